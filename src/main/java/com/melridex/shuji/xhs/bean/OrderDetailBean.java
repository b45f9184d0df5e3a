/*
 * Holds one order record with its number, book text, string prices and money, an integer deal
 * status, three integer times and the recipient's name, area, mobile and space. String amounts
 * must be parsed before any calculation.
 */
package com.melridex.shuji.xhs.bean;

public class OrderDetailBean {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public int id;
        public String order_num;
        public String book_name;
        public String book_com;
        public String book_img;
        public String weekly_price;
        public String daily_price;
        public int deal_status;
        public String lease_day;
        public int create_time;
        public int start_time;
        public int end_time;
        public String deal_money;
        public String true_name;
        public String area;
        public String mobile;
        public String user_space;
    }
}
