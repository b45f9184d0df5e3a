/*
 * Holds a code, a message and two integers, coupon and status, both 0 when unset.
 */
package com.melridex.shuji.xhs.bean;

public class MyWalletBean {

    public int code;
    public String msg;
    public int coupon;
    public int status;
}
