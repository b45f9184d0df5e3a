package com.melridex.shuji.xhs.bean;

/**
 * Reply to "book put back" at a cabinet cell; code 1 means the return is done.
 */
public class FangHaoLeBean {
    /**
     * Only code 1 ends the return; any other value, including a missing code (0), means it is not
     * done.
     */
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
