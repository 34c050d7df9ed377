/*
 * Stand-in for the GrowingIO analytics SDK, which no registry here serves. It sends nothing: it keeps
 * the user id the app sets.
 */
package com.growingio.android.sdk.collection;

public class GrowingIO {
    private static final GrowingIO INSTANCE = new GrowingIO();

    public String userId;

    public static GrowingIO getInstance() {
        return INSTANCE;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
