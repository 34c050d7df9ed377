/*
 * Eager singleton over default shared preferences holding two entries: a one-shot jump target
 * stored as JSON, and a flag recording that the notification prompt was closed.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.prisavan.bean.JumpParam;

/**
 * 本地保存的应用状态
 */
public class AppStorage {
    private static final String KEY_JUMP_PARAM = "jump_param";
    private static final String KEY_NOTICE_DIALOG_CLOSED = "notice_dialog_closed";
    private static final AppStorage INSTANCE = new AppStorage();

    public static AppStorage getInstance() {
        return INSTANCE;
    }

    /**
     * 取出待跳转的页面，取出后即删除；没有时为 null
     */
    public JumpParam getJumpParam(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String json = prefs.getString(KEY_JUMP_PARAM, null);
        if (json == null) {
            return null;
        }
        // Removed before parsing so the target is consumed once; for example, stored {"type":3}
        // returns type 3 now and null on the next call.
        prefs.edit().remove(KEY_JUMP_PARAM).apply();
        return new Gson().fromJson(json, JumpParam.class);
    }

    public void saveNoticeDialogClosed(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(KEY_NOTICE_DIALOG_CLOSED, true).apply();
    }

    public boolean isNoticeDialogClosed(Context context) {
        // False until saveNoticeDialogClosed has been called.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_NOTICE_DIALOG_CLOSED, false);
    }

    /**
     * 退出时清除待跳转的页面
     */
    public void clearOnExit(Context context) {
        // Clears the same key that getJumpParam consumes, so no jump carries over to the next
        // launch.
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(KEY_JUMP_PARAM).apply();
    }
}
