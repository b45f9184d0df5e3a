/*
 * Holds a prepay reply: code, msg and a data object with the app id, partner id, prepay id, nonce
 * and timestamp strings.
 */
package com.melridex.shuji.xhs.bean;

/**
 * Prepay reply for WeChat Pay; data is copied into the pay request.
 */
public class WxPayBean {
    private int code;
    private String msg;
    /**
     * Null when the reply has no data; check it before copying fields, or the copy throws
     * NullPointerException.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }
    }
}
