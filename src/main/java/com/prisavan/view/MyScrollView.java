/*
 * Plain ScrollView subclass; the Context-and-AttributeSet constructor is the one that layout
 * inflation uses.
 */
package com.prisavan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 各栏目页面的滚动容器
 */
public class MyScrollView extends ScrollView {
    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
