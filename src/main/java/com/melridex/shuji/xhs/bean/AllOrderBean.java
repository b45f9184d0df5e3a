/*
 * Holds an order list response: a code and message, three integer counters, and order rows. Each
 * row carries book text, string prices, an integer deal status and a boolean evaluation flag.
 */
package com.melridex.shuji.xhs.bean;

import java.util.List;

public class AllOrderBean {

    public int code;
    public String msg;
    public int all_book;
    public int in_deal;
    public int deal_comp;
    public List<DataBean> data;

    public static class DataBean {

        public int id;
        public String book_name;
        public String author;
        public String book_sub;
        public String book_title;
        public String book_com;
        public String sell_price;
        public String weekly_price;
        public String daily_price;
        public int deal_status;
        public String book_img;
        public int book_id;
        public boolean eva_status;
    }
}
