/*
 * One bottom-bar entry: an icon resource, a label and a type string.
 */
package com.prisavan.bean;

import java.io.Serializable;

/**
 * 底部栏目
 */
public class MainBarList implements Serializable {
    private int iconRes;
    private String name;
    /**
     * 栏目类型，与后台一致为字符串
     */
    private String type;

    public MainBarList(int iconRes, String name, int type) {
        this.iconRes = iconRes;
        this.name = name;
        // Stored as text, for example 3 becomes "3", to match MainBarAdapter's string comparison.
        this.type = String.valueOf(type);
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
