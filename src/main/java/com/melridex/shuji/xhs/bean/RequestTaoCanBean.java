package com.melridex.shuji.xhs.bean;

/**
 * Reply to ordering a plan delivery: order_id of the new order.
 */
public class RequestTaoCanBean {
    private int code;
    private String msg;
    /**
     * order_id stays null when the reply leaves it out.
     */
    private String order_id;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getOrder_id() {
        return order_id;
    }
}
