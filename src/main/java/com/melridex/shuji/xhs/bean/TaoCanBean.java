/*
 * Holds a plan's detail: name, subtitle and price strings, the plan's books, and a comment list
 * typed List<?>, so its elements have no fixed type here.
 */
package com.melridex.shuji.xhs.bean;

import java.util.List;

/**
 * Plan detail: the plan, its books and its comments (eva).
 */
public class TaoCanBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String book_pachage_name;
        private String book_pachage_sub;
        /**
         * A string; parse it before any arithmetic.
         */
        private String book_pachage_price;
        private List<BookBean> book;
        /**
         * This class gives the elements no type, so a caller can count them but needs its own
         * conversion to read any field.
         */
        private List<?> eva;

        public String getBook_pachage_name() {
            return book_pachage_name;
        }

        public String getBook_pachage_sub() {
            return book_pachage_sub;
        }

        public String getBook_pachage_price() {
            return book_pachage_price;
        }

        public List<BookBean> getBook() {
            return book;
        }

        public List<?> getEva() {
            return eva;
        }

        /**
         * book_id and s_id are ints: the book page reads them as int extras.
         */
        public static class BookBean {
            /**
             * book_id and s_id are ints, unlike the string ids in other replies; a missing value
             * reads 0, which a caller cannot tell from a real id 0.
             */
            private int book_id;
            private int s_id;
            private String book_name;
            private String book_title;
            private String book_sub;
            private String author;
            private String book_img;

            public int getBook_id() {
                return book_id;
            }

            public int getS_id() {
                return s_id;
            }

            public String getBook_name() {
                return book_name;
            }

            public String getBook_title() {
                return book_title;
            }

            public String getBook_sub() {
                return book_sub;
            }

            public String getAuthor() {
                return author;
            }

            public String getBook_img() {
                return book_img;
            }
        }
    }
}
