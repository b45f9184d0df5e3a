/*
 * Groups three independent lists for one screen: PachageBean entries, BookBean entries and
 * RecommendBean entries, each a flat set of Strings. Only getters exist, so each list and field is
 * null until filled from outside. Nothing links the lists to each other, so any of them can be
 * null while the others hold data.
 */
package com.melridex.shuji.xhs.bean.order;

import java.util.List;

/**
 * Order tab: current plan orders, book orders and recommended plans.
 */
public class OrderIndexBean {
    private List<PachageBean> pachage;
    private List<BookBean> book;
    private List<RecommendBean> recommend;

    public List<PachageBean> getPachage() {
        return pachage;
    }

    public List<BookBean> getBook() {
        return book;
    }

    public List<RecommendBean> getRecommend() {
        return recommend;
    }

    public static class PachageBean {
        /**
         * Each PachageBean carries two ids, id and p_id, while RecommendBean has only id, so pick
         * the right one when passing an entry on.
         */
        private String id;
        private String p_id;
        private String pachage_image;
        private String book_pachage_name;
        private String order_status;
        private String book_register;
        private String deal_money;
        /**
         * service_num and now_num are separate Strings. Any comparison or ratio of the two needs
         * both parsed, and nothing here checks how they relate.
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

    /**
     * This BookBean is its own type, separate from OLoMinuteDetailBean.DataBean.BookBean, and it
     * has more fields, so the two can't be swapped.
     */
    public static class BookBean {
        private String id;
        private String book_name;
        private String author;
        private String book_img;
        private String create_time;
        /**
         * order_status is a String, so status tests here compare text.
         */
        private String order_status;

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

        public String getOrder_status() {
            return order_status;
        }
    }

    /**
     * RecommendBean shares pachage_image, book_pachage_name, book_register, book_daily_price,
     * book_pachage_price and read_people with TaocanIndexBean.DataBeanX.DataBean. It lacks that
     * type's book_pachage_sub and every_register, so the two types are not interchangeable.
     */
    public static class RecommendBean {
        private String id;
        private String pachage_image;
        private String book_pachage_name;
        private String book_register;
        private String book_daily_price;
        private String book_pachage_price;
        private String read_people;

        public String getId() {
            return id;
        }

        public String getPachage_image() {
            return pachage_image;
        }

        public String getBook_pachage_name() {
            return book_pachage_name;
        }

        public String getBook_register() {
            return book_register;
        }

        public String getBook_daily_price() {
            return book_daily_price;
        }

        public String getBook_pachage_price() {
            return book_pachage_price;
        }

        public String getRead_people() {
            return read_people;
        }
    }
}
