/*
 * Holds a result code, a message and an avatar_url string.
 */
package com.melridex.shuji.xhs.bean;

public class ImgPassBean {

    public int code;
    public String msg;
    public String avatar_url;
}
