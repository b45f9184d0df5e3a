package com.melridex.shuji.xhs.bean.order;

/**
 * Price of an order after the chosen coupons.
 */
public class OrderJsPriceBean {
    private int code;
    /**
     * money is a string as sent; parse it before doing any arithmetic with it.
     */
    private String money;

    public int getCode() {
        return code;
    }

    public String getMoney() {
        return money;
    }
}
