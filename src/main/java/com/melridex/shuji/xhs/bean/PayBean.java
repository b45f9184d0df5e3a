/*
 * Holds a code, a message and a num string.
 */
package com.melridex.shuji.xhs.bean;

public class PayBean {

    public int code;
    public String msg;
    public String num;
}
