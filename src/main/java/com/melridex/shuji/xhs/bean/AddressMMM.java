package com.melridex.shuji.xhs.bean;

/**
 * Reply to an address edit; code 0 means it failed and msg says why.
 */
public class AddressMMM {
    /**
     * code stays 0 when the reply has no code field, which reads the same as failure.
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
