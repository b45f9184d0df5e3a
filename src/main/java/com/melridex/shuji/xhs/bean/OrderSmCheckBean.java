/*
 * Holds a plan order's detail reply: code, msg and a list whose first element is the order, with
 * its package name, price, creation time, order number and contact name and mobile.
 */
package com.melridex.shuji.xhs.bean;

import java.util.List;

/**
 * Plan order detail; data holds the one order.
 */
public class OrderSmCheckBean {
    private int code;
    private String msg;
    /**
     * A list even for one order: callers read element 0 and must check for null or empty first, or
     * the read throws.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String user_space;
        private String book_pachage_name;
        private String book_pachage_price;
        /**
         * A raw string; its format is not fixed by this class.
         */
        private String create_time;
        private String order_num;
        private String true_name;
        private String mobile;

        public String getUser_space() {
            return user_space;
        }

        public String getBook_pachage_name() {
            return book_pachage_name;
        }

        public String getBook_pachage_price() {
            return book_pachage_price;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getOrder_num() {
            return order_num;
        }

        public String getTrue_name() {
            return true_name;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
