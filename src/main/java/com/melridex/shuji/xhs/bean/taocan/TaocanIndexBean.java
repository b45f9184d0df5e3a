/*
 * Wraps a String code and a DataBeanX that holds only the list of entries. Each entry is a flat
 * set of Strings: id, image, name, subtitle, the two register fields, two prices and read_people.
 * Only getters exist, so everything is null until filled from outside.
 */
package com.melridex.shuji.xhs.bean.taocan;

import java.util.List;

/**
 * The plans on offer; code is "1" on success.
 */
public class TaocanIndexBean {
    /**
     * Compare code with "1".equals(getCode()) rather than ==, because == on Strings tests identity
     * and a null code would throw if equals were called on it.
     */
    private String code;
    private DataBeanX data;

    public String getCode() {
        return code;
    }

    public DataBeanX getData() {
        return data;
    }

    /**
     * This wrapper holds only the list, so callers reach the entries through getData().getData(),
     * and both levels can be null.
     */
    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String id;
            private String pachage_image;
            private String book_pachage_name;
            private String book_pachage_sub;
            private String book_register;
            private String every_register;
            /**
             * Both prices are Strings, so parse them before doing any arithmetic or sorting by
             * price.
             */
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

            public String getBook_pachage_sub() {
                return book_pachage_sub;
            }

            public String getBook_register() {
                return book_register;
            }

            public String getEvery_register() {
                return every_register;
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
}
