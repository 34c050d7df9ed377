/*
 * Read-only model of an ad list. Each ListBean describes one ad's image, link, title, course id
 * and placement strings, plus an optional AppPage naming an in-app target by adType and module.
 * There are no setters or constructors, so values arrive only through reflective filling such as
 * Gson.
 */
package com.prisavan.bean;

import android.text.TextUtils;

import java.util.List;

/**
 * 广告列表
 */
public class ADMData {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String img;
        private String link;
        private String title;
        private String courseid;
        private String urlType;
        private String position;
        private AppPage appPage;

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getLink() {
            return link;
        }

        public String getTitle() {
            return title;
        }

        public String getCourseid() {
            return courseid;
        }

        public boolean isEmptyCourseid() {
            // True for both a null and an empty course id, so callers need no separate null check.
            return TextUtils.isEmpty(courseid);
        }

        public String getUrlType() {
            return urlType;
        }

        public String getPosition() {
            return position;
        }

        public AppPage getAppPage() {
            return appPage;
        }
    }

    /**
     * 广告要打开的应用内页面
     */
    public static class AppPage {
        private String adType;
        private String module;

        public String getAdType() {
            return adType;
        }

        public String getModule() {
            return module;
        }
    }
}
