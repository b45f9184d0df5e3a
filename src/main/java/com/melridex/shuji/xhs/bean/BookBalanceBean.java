/*
 * Holds a response whose data pairs a user status flag with one book record and one address
 * record. Prices stay strings, so callers parse them before doing arithmetic. data, book and space
 * are null unless set.
 */
package com.melridex.shuji.xhs.bean;

public class BookBalanceBean {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public boolean user_status;
        public BookBean book;
        public SpaceBean space;

        public static class BookBean {

            public int id;
            public String book_name;
            public String author;
            public String press;
            public String publication_time;
            public String book_title;
            public String book_com;
            public String book_img;
            public String weekly_price;
            public String daily_price;
        }

        public static class SpaceBean {

            public int id;
            public String area;
            public String user_space;
            public String mobile;
            public String true_name;
        }
    }
}
