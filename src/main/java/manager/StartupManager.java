/*
 * Eager singleton running one startup check that may prompt the user to enable notifications
 * through MainActivity's dialog.
 */
package manager;

import android.content.Context;

import com.prisavan.activities.MainActivity;

import storage.AppStorage;

/**
 * 启动时的检查
 */
public class StartupManager {
    private static final StartupManager INSTANCE = new StartupManager();

    public static StartupManager getInstance() {
        return INSTANCE;
    }

    /**
     * 首页启动时：通知未开启且用户未关闭过提示，则提示开启通知
     */
    public void init(Context context) {
        // Any other context, including the Application, makes init do nothing.
        if (context instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) context;
            // Both conditions must hold, so once saveNoticeDialogClosed has run, this check no
            // longer shows the prompt.
            if (!mainActivity.areNotificationsEnabled(context)
                    && !AppStorage.getInstance().isNoticeDialogClosed(context)) {
                mainActivity.showNotificationDialog();
            }
        }
    }
}
