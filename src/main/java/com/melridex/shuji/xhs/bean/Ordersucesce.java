package com.melridex.shuji.xhs.bean;

/**
 * Reply to placing an order: code (or status) 1 is success and order_id names the order.
 */
public class Ordersucesce {
    /**
     * Success may come in code or in status; check both, since whichever field is absent stays 0.
     */
    private int code;
    private int status;
    private String msg;
    private String order_id;

    public int getCode() {
        return code;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getOrder_id() {
        return order_id;
    }
}
