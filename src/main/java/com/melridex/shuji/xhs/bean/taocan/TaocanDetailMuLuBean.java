/*
 * Wraps a String code and a DataBeanX whose total and data list hold a page of book entries, each
 * with an id, a name and an author. All fields are read-only here.
 */
package com.melridex.shuji.xhs.bean.taocan;

import java.util.List;

/**
 * One page of a plan's book list; code is "1" on success.
 */
public class TaocanDetailMuLuBean {
    /**
     * code is a String, so test it with "1".equals(getCode()); that also avoids a
     * NullPointerException when code is unset.
     */
    private String code;
    private DataBeanX data;

    public String getCode() {
        return code;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        /**
         * total is a separate int, and nothing ties it to data.size(). It reads 0 when never set.
         */
        private int total;
        private List<DataBean> data;

        public int getTotal() {
            return total;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String book_id;
            private String book_name;
            private String author;

            public String getBook_id() {
                return book_id;
            }

            public String getBook_name() {
                return book_name;
            }

            public String getAuthor() {
                return author;
            }
        }
    }
}
