package com.melridex.shuji.xhs.bean;

/**
 * Reply to an identity certification.
 */
public class RenZhengBean {
    /**
     * code stays 0 when the reply has no code field.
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
