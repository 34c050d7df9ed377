/*
 * Read back from saved JSON, once, through AppStorage.getJumpParam.
 */
package com.prisavan.bean;

/**
 * 待跳转的页面
 */
public class JumpParam {
    /**
     * 要打开的底部栏目类型
     */
    private int type;

    public int getType() {
        return type;
    }
}
