/*
 * Records a requested main-screen tab in the shared App.jumpTag, and switches to that tab at once
 * when the caller is the main screen itself.
 */
package utils;

import android.content.Context;

import com.prisavan.App;
import com.prisavan.activities.MainActivity;
import com.prisavan.bean.JumpParam;

/**
 * 应用内跳转到首页的栏目
 */
public class JumpHelper {
    private static final JumpHelper INSTANCE = new JumpHelper();

    public static JumpHelper getInstance() {
        return INSTANCE;
    }

    /**
     * 记下要打开的栏目；在首页时立即切换（切换后重建底部栏并清除跳转）
     */
    public void jump(Context context, JumpParam param) {
        // Set even when the caller is another screen, so the tab stays pending until the main
        // screen acts on it.
        App.jumpTag = param.getType();
        if (context instanceof MainActivity) {
            ((MainActivity) context).switchFragment(param.getType());
        }
    }
}
