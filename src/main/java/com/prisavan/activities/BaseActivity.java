/*
 * Base for screens. In onCreate it fills context and requestTag, builds a main-thread Handler that
 * forwards every message to the overridable handleMessage, and registers itself in App.activities.
 * onDestroy closes the loading dialog and unregisters the screen. Subclasses also get one reusable
 * loading dialog and shortcuts for toasts and two-button dialogs.
 */
package com.prisavan.activities;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.widget.ProgressBar;

import com.prisavan.App;
import com.prisavan.R;
import com.prisavan.view.CommonDialog;
import com.prisavan.view.CustomToast;

/**
 * 界面基类：加载框、提示、对话框，以及把消息交给 handleMessage 的主线程 Handler
 */
public class BaseActivity extends FragmentActivity {
    protected Context context;
    /**
     * 本界面发出的请求所带的标记
     */
    protected String requestTag;
    protected Handler uiHandler;
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The simple class name, for example "SelectSubjectActivity" for that screen.
        requestTag = getClass().getSimpleName();
        uiHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                BaseActivity.this.handleMessage(msg);
            }
        };
        // Added after setup so App.exitApp can finish every screen that is still open.
        App.activities.add(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before destruction so the dialog window does not outlive the activity.
        dismissLoadingDialog();
        App.activities.remove(this);
        super.onDestroy();
    }

    protected void handleMessage(Message msg) {
    }

    public void showLoadingDialog(boolean cancelable) {
        // Created once and reused; later calls only update whether it is cancelable.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setContentView(new ProgressBar(this));
        }
        loadingDialog.setCancelable(cancelable);
        // Skips showing twice, and skips showing on a finishing activity, where showing a dialog
        // can fail.
        if (!loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        // Does nothing if the dialog was never created or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showToast(int resId) {
        CustomToast.makeText(this, getString(resId), CustomToast.LENGTH_SHORT).show();
    }

    public void showAlertDialog(String title, String message,
                                String leftText, CommonDialog.OnButtonClickListener leftListener,
                                String rightText, CommonDialog.OnButtonClickListener rightListener) {
        new CommonDialog(this, title, message, leftText, leftListener, rightText, rightListener).show();
    }

    /**
     * 请求失败时的提示
     */
    public void onRequestFailed() {
        showToast(R.string.network_error);
    }

    public void refreshData() {
    }
}
