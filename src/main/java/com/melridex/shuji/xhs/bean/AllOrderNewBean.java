package com.melridex.shuji.xhs.bean;

import java.util.List;

/**
 * One page of the borrow-order list: book orders, plan orders and the page count.
 */
public class AllOrderNewBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * total counts pages, not rows; use it to stop paging.
         */
        private int total;
        private List<BookBean> book;
        /**
         * The element type is left open, so callers get untyped entries.
         */
        private List<?> pachage;

        public int getTotal() {
            return total;
        }

        public List<BookBean> getBook() {
            return book;
        }

        public List<?> getPachage() {
            return pachage;
        }

        /**
         * A book order row; the list screen only counts and pages these rows.
         */
        public static class BookBean {
        }
    }
}
