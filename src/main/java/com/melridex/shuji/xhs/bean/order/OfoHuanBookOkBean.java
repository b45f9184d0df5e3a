/*
 * Read-only holder for one returned book order, with a numeric code beside its data: the book, the
 * reading days, the times, the money and status, where the book was picked up and returned, and an
 * optional comment. The fields have no setters, so values only arrive by means that write private
 * fields directly, and any field left unfilled reads as null, or 0 for the ints.
 */
package com.melridex.shuji.xhs.bean.order;

/**
 * A returned book order, with its comment when there is one.
 */
public class OfoHuanBookOkBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String book_name;
        private String author;
        private String book_img;
        private String read_day;
        private String create_time;
        private String end_time;
        /**
         * Money and status stay strings as received, so any number parsing or formatting falls to
         * whoever reads them.
         */
        private String deal_money;
        private String deal_status;
        private String get_book_space;
        private String back_book_space;
        private int eva_status;
        /**
         * Null whenever no comment was filled in, so readers of getEva_details must allow for
         * null; eva_status sits beside it as a separate int.
         */
        private EvaDetailsBean eva_details;

        public String getBook_name() {
            return book_name;
        }

        public String getAuthor() {
            return author;
        }

        public String getBook_img() {
            return book_img;
        }

        public String getRead_day() {
            return read_day;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getDeal_money() {
            return deal_money;
        }

        public String getDeal_status() {
            return deal_status;
        }

        public String getGet_book_space() {
            return get_book_space;
        }

        public String getBack_book_space() {
            return back_book_space;
        }

        public int getEva_status() {
            return eva_status;
        }

        public EvaDetailsBean getEva_details() {
            return eva_details;
        }

        /**
         * The comment's own text and time, kept apart from the order's create_time above.
         */
        public static class EvaDetailsBean {
            private String user_content;
            private String create_time;

            public String getUser_content() {
                return user_content;
            }

            public String getCreate_time() {
                return create_time;
            }
        }
    }
}
