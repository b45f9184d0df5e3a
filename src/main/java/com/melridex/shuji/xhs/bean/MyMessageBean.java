/*
 * Holds a code, a message and a list of entries. Each entry has integer ids and creation time plus
 * string text and status.
 */
package com.melridex.shuji.xhs.bean;

import java.util.List;

public class MyMessageBean {

    public int code;
    public String msg;
    public List<DataBean> data;
    public static class DataBean {
        public int id;
        public int user_id;
        public int create_time;
        public String message;
        public String status;
    }
}
