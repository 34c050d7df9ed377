/*
 * Default-template home page whose only added behaviour saves a notice-permission flag to
 * preferences.
 */
package com.prisavan.fragments;

import android.preference.PreferenceManager;

/**
 * 首页（默认模板）
 */
public class HomeFragment extends BaseFragment {
    /**
     * 同步通知权限状态（"1" 已开启，"0" 未开启）
     */
    public void syncNoticeAuthority(String isOpenNoticeAuthority) {
        // Needs the fragment to be attached, since getActivity supplies the context for the
        // preferences.
        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                .putString("isOpenNoticeAuthority", isOpenNoticeAuthority).apply();
    }
}
