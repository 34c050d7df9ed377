/*
 * Shows one TextView with a fixed title as the entire screen; SelectExaminTwoActivity inherits
 * this unchanged.
 */
package com.prisavan.activities;

import android.os.Bundle;
import android.widget.TextView;

/**
 * 选择考试（考试的选择不在本代码中）
 */
public class SelectExaminActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setText("选择考试");
        setContentView(textView);
    }
}
