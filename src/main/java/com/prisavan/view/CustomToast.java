/*
 * Thin wrapper over Toast: makeText builds the platform toast and show displays it, with
 * LENGTH_SHORT mirroring Toast's own constant.
 */
package com.prisavan.view;

import android.content.Context;
import android.widget.Toast;

/**
 * 统一样式的提示
 */
public class CustomToast {
    public static final int LENGTH_SHORT = Toast.LENGTH_SHORT;
    private final Toast toast;

    /**
     * Private so that instances come only from makeText.
     */
    private CustomToast(Toast toast) {
        this.toast = toast;
    }

    public static CustomToast makeText(Context context, CharSequence text, int duration) {
        return new CustomToast(Toast.makeText(context, text, duration));
    }

    public void show() {
        toast.show();
    }
}
