/*
 * Holds a book list response: a code, a message, an integer total, and rows describing each book.
 * Each row has prices as strings, location text and an integer s_id.
 */
package com.melridex.shuji.xhs.bean;

import java.util.List;

public class Borrowbooklist {

    public int code;
    public String msg;
    public int total;
    public List<DataBean> data;

    public static class DataBean {

        public int id;
        public String author;
        public String book_name;
        public String book_sub;
        public String book_title;
        public String book_com;
        public String weekly_price;
        public String daily_price;
        public String book_img;
        public String isbn;
        public String dist;
        public String location;
        public int s_id;
    }
}
