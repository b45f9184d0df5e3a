/*
 * Holds only a result code and message; code defaults to 0.
 */
package com.melridex.shuji.xhs.bean;

public class FindPassWord2Bean {

    public int code;
    public String msg;
}
