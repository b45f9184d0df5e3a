/*
 * Holds only a result code and message, with no payload.
 */
package com.melridex.shuji.xhs.bean;

public class PrePayBean {

    public int code;
    public String msg;
}
