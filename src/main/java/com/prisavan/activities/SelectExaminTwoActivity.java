package com.prisavan.activities;

/**
 * 选择考试（特殊模板）
 */
public class SelectExaminTwoActivity extends SelectExaminActivity {
}
