/*
 * Holds the data for borrowing the next plan: a book list of plans and a space list of addresses,
 * both read by their first element. Each plan row carries its id, name, subtitle, price, ready
 * days and creation time as strings.
 */
package com.melridex.shuji.xhs.bean;

import java.util.List;

/**
 * The plan to borrow next (book[0]) and the user's address (space[0]).
 */
public class TaoCanJyDetailBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Callers read index 0; a null or empty list throws on that read, so check it first.
         */
        private List<BookBean> book;
        /**
         * Same rule as the book list: check for null and size before reading element 0.
         */
        private List<SpaceBean> space;

        public List<BookBean> getBook() {
            return book;
        }

        public List<SpaceBean> getSpace() {
            return space;
        }

        public static class BookBean {
            private String id;
            private String book_pachage_name;
            private String book_pachage_sub;
            private String book_pachage_price;
            /**
             * Ready days as a string; parse it to an int before arithmetic, such as "7" to 7.
             */
            private String book_pachage_ready_day;
            /**
             * A raw string; its format is not fixed by this class.
             */
            private String create_time;

            public String getId() {
                return id;
            }

            public String getBook_pachage_name() {
                return book_pachage_name;
            }

            public String getBook_pachage_sub() {
                return book_pachage_sub;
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
        }

        public static class SpaceBean {
            private String id;
            private String true_name;
            private String mobile;
            private String area;

            public String getId() {
                return id;
            }

            public String getTrue_name() {
                return true_name;
            }

            public String getMobile() {
                return mobile;
            }

            public String getArea() {
                return area;
            }
        }
    }
}
