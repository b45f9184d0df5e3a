/*
 * Holds a code, a message and data, all as plain values.
 */
package com.melridex.shuji.xhs.bean;

public class CommentBean {

    public int code;
    public String msg;
    public String data;
}
