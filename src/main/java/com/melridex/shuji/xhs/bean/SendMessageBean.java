/*
 * Holds a code, a message and a sign string.
 */
package com.melridex.shuji.xhs.bean;

public class SendMessageBean {

    public int code;
    public String msg;
    public String sign;
}
