/*
 * Wraps a list of book orders, each a flat DataBean of Strings plus an int eva_status. Only
 * getters are declared, so the list and every field stay null (eva_status 0) until they are filled
 * from outside.
 */
package com.melridex.shuji.xhs.bean.order;

import java.util.List;

/**
 * Book (offline) orders of one state.
 */
public class OfoBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String book_name;
        private String author;
        private String book_img;
        private String create_time;
        private String read_day;
        /**
         * deal_money, daily_price and weekly_price are Strings, so any arithmetic on them needs
         * parsing first. That parsing fails on null or non-numeric text.
         */
        private String deal_money;
        private String daily_price;
        private String weekly_price;
        private String deal_status;
        /**
         * eva_status is an int here, while OfoWaitHuanBookBean and OfoWaitPayBean hold it as a
         * String, so code that moves it between them must convert it.
         */
        private int eva_status;

        public String getId() {
            return id;
        }

        public String getBook_name() {
            return book_name;
        }

        public String getAuthor() {
            return author;
        }

        public String getBook_img() {
            return book_img;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getRead_day() {
            return read_day;
        }

        public String getDeal_money() {
            return deal_money;
        }

        public String getDaily_price() {
            return daily_price;
        }

        public String getWeekly_price() {
            return weekly_price;
        }

        public String getDeal_status() {
            return deal_status;
        }

        public int getEva_status() {
            return eva_status;
        }
    }
}
