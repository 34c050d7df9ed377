/*
 * Builds a two-button dialog entirely in the constructor. The title and message appear only when
 * non-empty. Each button is either hidden, or wired to close the dialog and then notify its
 * listener with ITEM_LEFT or ITEM_RIGHT.
 */
package com.prisavan.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.prisavan.R;

/**
 * 通用对话框：可选的标题与内容，左右两个按钮，点击任一按钮后关闭
 */
public class CommonDialog extends Dialog {
    /**
     * Passed to OnButtonClickListener.onClick so a single listener can serve both buttons.
     */
    public static final int ITEM_LEFT = 0;
    public static final int ITEM_RIGHT = 1;

    public CommonDialog(Context context, String title, String message,
                        String leftText, OnButtonClickListener leftListener,
                        String rightText, OnButtonClickListener rightListener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_common);
        showText(R.id.dialog_title_tv, title);
        showText(R.id.dialog_message_tv, message);
        bindButton(R.id.dialog_left_btn, ITEM_LEFT, leftText, leftListener);
        bindButton(R.id.dialog_right_btn, ITEM_RIGHT, rightText, rightListener);
    }

    private void showText(int viewId, String text) {
        // With empty text, the view keeps whatever visibility the layout gives it.
        if (!TextUtils.isEmpty(text)) {
            TextView textView = findViewById(viewId);
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }

    private void bindButton(int viewId, final int dialogItem, String text, final OnButtonClickListener listener) {
        TextView button = findViewById(viewId);
        // An empty label hides the button and attaches no click handler.
        if (TextUtils.isEmpty(text)) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(text);
        button.setOnClickListener(v -> {
            // Closes before notifying, and a null listener still closes the dialog.
            dismiss();
            if (listener != null) {
                listener.onClick(dialogItem, v);
            }
        });
    }

    public interface OnButtonClickListener {
        void onClick(int dialogItem, View view);
    }
}
