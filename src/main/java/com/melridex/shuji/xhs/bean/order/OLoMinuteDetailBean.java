/*
 * Holds one delivery as a single data object: its books as a list plus the shipping fields, all as
 * Strings. Nothing in the class writes these fields, so every getter returns null until they are
 * filled from outside.
 */
package com.melridex.shuji.xhs.bean.order;

import java.util.List;

/**
 * One delivery of a plan order: its books and shipping state (fields null until set).
 */
public class OLoMinuteDetailBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * This list is null, not empty, when it was never set, so check it before iterating.
         */
        private List<BookBean> book;
        private String express;
        private String ems_code;
        /**
         * The times are plain Strings with no format enforced here, so any comparison or display
         * must parse them itself.
         */
        private String apply_time;
        private String back_time;
        private String add_time;

        public List<BookBean> getBook() {
            return book;
        }

        public String getExpress() {
            return express;
        }

        public String getEms_code() {
            return ems_code;
        }

        public String getApply_time() {
            return apply_time;
        }

        public String getBack_time() {
            return back_time;
        }

        public String getAdd_time() {
            return add_time;
        }

        public static class BookBean {
            private String book_name;

            public String getBook_name() {
                return book_name;
            }
        }
    }
}
