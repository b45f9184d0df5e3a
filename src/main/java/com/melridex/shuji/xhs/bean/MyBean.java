package com.melridex.shuji.xhs.bean;

/**
 * Profile reply; code 10001 means the token is no longer valid.
 */
public class MyBean {
    /**
     * The fields are public; compare code with 10001 before trusting data.
     */
    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public String avatar;
        public String username;
        public String signature;
        public String user_type;
    }
}
