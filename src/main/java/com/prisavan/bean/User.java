/*
 * Account data with empty-string defaults, so a visitor User created by App.getUser yields empty
 * strings rather than null.
 */
package com.prisavan.bean;

/**
 * 用户，未登录时各项为空（游客）
 */
public class User {
    private String uid = "";
    private String sessionid = "";
    private String nickname = "";
    private String username = "";

    public String getUid() {
        return uid;
    }

    public String getSessionid() {
        return sessionid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUsername() {
        return username;
    }
}
