package com.melridex.shuji.xhs.bean;

/**
 * Plain code/msg reply; most screens read the fields directly.
 */
public class ErrorBean {
    /**
     * The fields are public, so screens read code and msg without getters.
     */
    public int code;
    public String msg;

    public int getCode() {
        return code;
    }
}
