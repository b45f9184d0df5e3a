/*
 * Holds a plan order's bill: name, price, ready days and the create and end times, all as strings.
 */
package com.melridex.shuji.xhs.bean;

/**
 * Bill of a plan order.
 */
public class TaoCanPayDetailBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String book_pachage_name;
        private String book_pachage_price;
        private String book_pachage_ready_day;
        /**
         * Times are strings here, while PayDetailBean keeps its times as ints; parse them before
         * any date arithmetic.
         */
        private String create_time;
        private String end_time;

        public String getBook_pachage_name() {
            return book_pachage_name;
        }

        public String getBook_pachage_price() {
            return book_pachage_price;
        }

        public String getBook_pachage_ready_day() {
            return book_pachage_ready_day;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getEnd_time() {
            return end_time;
        }
    }
}
