/*
 * Immutable wrapper around one category id, kept exactly as passed in.
 */
package com.prisavan.bean;

/**
 * 待进入的班级
 */
public class ClassInfo {
    private String categoryId;

    public ClassInfo(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryId() {
        return categoryId;
    }
}
