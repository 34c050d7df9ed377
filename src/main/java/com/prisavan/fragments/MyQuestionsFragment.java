/*
 * Question-set page created through newInstance, which stores the showBack flag in the fragment's
 * arguments so the flag survives recreation.
 */
package com.prisavan.fragments;

import android.os.Bundle;

/**
 * 我的题集
 */
public class MyQuestionsFragment extends BaseFragment {
    public static MyQuestionsFragment newInstance(boolean showBack) {
        MyQuestionsFragment fragment = new MyQuestionsFragment();
        Bundle args = new Bundle();
        args.putBoolean("showBack", showBack);
        fragment.setArguments(args);
        return fragment;
    }
}
