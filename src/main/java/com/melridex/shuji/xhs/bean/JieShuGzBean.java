package com.melridex.shuji.xhs.bean;

/**
 * Content of a cabinet's QR code: cabinet id, code timestamp and action ("1" opens).
 */
public class JieShuGzBean {
    /**
     * action is text, so test it with equals("1").
     */
    private String action;
    private String address_id;
    private String timestamp;

    public String getAction() {
        return action;
    }

    public String getAddress_id() {
        return address_id;
    }

    /**
     * The timestamp is kept as the text read from the code.
     */
    public String getTimestamp() {
        return timestamp;
    }
}
