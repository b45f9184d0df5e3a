/*
 * Holds one page of plan orders: total_page for paging and a list of orders with ids, image, name,
 * status, register flag, money and counts, all as strings.
 */
package com.melridex.shuji.xhs.bean.order;

import java.util.List;

/**
 * One page of plan orders.
 */
public class OLoBean {
    /**
     * An int that reads 0 when absent, which would mean no pages at all.
     */
    private int total_page;
    private List<DataBean> data;

    public int getTotal_page() {
        return total_page;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String p_id;
        private String pachage_image;
        private String book_pachage_name;
        /**
         * A string status; compare it with equals.
         */
        private String order_status;
        private String book_register;
        private String deal_money;
        /**
         * service_num and now_num are both strings; parse before comparing them, since as text
         * "10" sorts before "9".
         */
        private String service_num;
        private String now_num;

        public String getId() {
            return id;
        }

        public String getP_id() {
            return p_id;
        }

        public String getPachage_image() {
            return pachage_image;
        }

        public String getBook_pachage_name() {
            return book_pachage_name;
        }

        public String getOrder_status() {
            return order_status;
        }

        public String getBook_register() {
            return book_register;
        }

        public String getDeal_money() {
            return deal_money;
        }

        public String getService_num() {
            return service_num;
        }

        public String getNow_num() {
            return now_num;
        }
    }
}
