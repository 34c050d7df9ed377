/*
 * Base page that inflates a shared layout and puts the runtime class name in its title. Each
 * subclass therefore labels itself; for example, ClassFragment shows "ClassFragment".
 */
package com.prisavan.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisavan.R;

/**
 * 首页各栏目页面：共用一个可滚动的页面，标出是哪个栏目
 */
public class BaseFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here; the fragment manager inserts the returned view.
        View view = inflater.inflate(R.layout.fragment_plain, container, false);
        TextView titleView = view.findViewById(R.id.fragment_title_tv);
        titleView.setText(getClass().getSimpleName());
        return view;
    }
}
