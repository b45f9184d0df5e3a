/*
 * Holds a response with a code, a message and a list of address entries, each with owner and
 * contact fields and integer timestamps.
 */
package com.melridex.shuji.xhs.bean;

import java.util.List;

public class AddressListBean {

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
