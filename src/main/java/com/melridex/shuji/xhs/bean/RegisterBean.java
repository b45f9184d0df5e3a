/*
 * Has the same fields as LoginBean: code, message, token, user id string, nickname, avatar and
 * url.
 */
package com.melridex.shuji.xhs.bean;

public class RegisterBean {

    public int code;
    public String msg;
    public String token;
    public String user_id;
    public String user_nickname;
    public String avatar;
    public String url;
}
