/*
 * Has the same shape as the address list response: a code, a message and address entries with
 * contact fields and integer update and creation times.
 */
package com.melridex.shuji.xhs.bean;

import java.util.List;

public class AddressUpdatePreBean {

    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {

        public int id;
        public int user_id;
        public String area;
        public String user_space;
        public String mobile;
        public String true_name;
        public int update_time;
        public int create_time;
    }
}
