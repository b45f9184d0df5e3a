/*
 * Carries an int code and a DataBean with one BookBean, holding the image, name, subtitle and
 * price, and a list of SpaceBean entries, each holding an id, area, name and mobile. All fields
 * are read-only here and null until filled from outside.
 */
package com.melridex.shuji.xhs.bean.taocan;

import java.util.List;

/**
 * Plan to order and the user's address (space[0]).
 */
public class TaocanOrderBean {
    /**
     * code is an int here, unlike the String code in TaocanIndexBean, so compare it as a number.
     */
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private BookBean book;
        /**
         * getSpace().get(0) throws IndexOutOfBoundsException on an empty list and
         * NullPointerException when the list is unset, so check both before reading the first
         * entry.
         */
        private List<SpaceBean> space;

        public BookBean getBook() {
            return book;
        }

        public List<SpaceBean> getSpace() {
            return space;
        }

        public static class BookBean {
            private String pachage_image;
            private String book_pachage_name;
            private String book_pachage_sub;
            /**
             * The price is text, so it must be parsed before any calculation.
             */
            private String book_pachage_price;

            public String getPachage_image() {
                return pachage_image;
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
        }

        public static class SpaceBean {
            private String id;
            private String area;
            private String true_name;
            private String mobile;

            public String getId() {
                return id;
            }

            public String getArea() {
                return area;
            }

            public String getTrue_name() {
                return true_name;
            }

            public String getMobile() {
                return mobile;
            }
        }
    }
}
