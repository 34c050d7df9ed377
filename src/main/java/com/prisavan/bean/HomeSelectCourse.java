/*
 * Describes one exam category with its template settings, subjects and bottom-bar items. It and
 * CourseListBean are Serializable, and MainBarList is too, because subject lists travel through
 * Intent extras.
 */
package com.prisavan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页选中的考试，以及它的科目与底部栏目
 */
public class HomeSelectCourse implements Serializable {
    private int categoryId;
    private int templateId;
    private int isShowUnit;
    private List<CourseListBean> courseList;
    private List<MainBarList> appTabbarList;

    public int getCategoryId() {
        return categoryId;
    }

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public void setIsShowUnit(int isShowUnit) {
        this.isShowUnit = isShowUnit;
    }

    public List<CourseListBean> getCourseList() {
        return courseList;
    }

    public List<MainBarList> getAppTabbarList() {
        return appTabbarList;
    }

    public void setAppTabbarList(List<MainBarList> appTabbarList) {
        this.appTabbarList = appTabbarList;
    }

    public boolean isEmptyBarList() {
        // Treats a missing list the same as an empty one, so callers can skip a null check.
        return appTabbarList == null || appTabbarList.isEmpty();
    }

    /**
     * 科目
     */
    public static class CourseListBean implements Serializable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
