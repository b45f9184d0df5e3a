/*
 * Holds the parsed book-detail reply as a wrapper whose data object carries the book's text fields
 * and its list of reader comments. No constructor or setter exists in any of these classes, so
 * each value is whatever a reflective JSON mapper wrote into the private fields. A key missing
 * from the reply leaves its String or List null. Getters are plain reads with no parsing, so
 * callers receive prices and dates exactly as the raw strings from the reply.
 */
package com.melridex.shuji.xhs.bean;

import java.util.List;

/**
 * Book detail reply: the book's fields and its comments (eva).
 */
public class BookDetails {
    /**
     * Null when the reply has no data object, so callers must check it before reading any book
     * field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String book_id;
        private String book_name;
        private String book_title;
        private String book_img;
        private String book_com;
        private String author;
        private String press;
        private String publication_time;
        /**
         * Kept as a string, not a number; a caller doing arithmetic must parse it and handle an
         * empty or non-numeric value itself.
         */
        private String daily_price;
        private String weekly_price;
        /**
         * Null when the reply omits the key, so check it before iterating or asking its size.
         */
        private List<EvaBean> eva;

        public String getBook_id() {
            return book_id;
        }

        public String getBook_name() {
            return book_name;
        }

        public String getBook_title() {
            return book_title;
        }

        public String getBook_img() {
            return book_img;
        }

        public String getBook_com() {
            return book_com;
        }

        public String getAuthor() {
            return author;
        }

        public String getPress() {
            return press;
        }

        public String getPublication_time() {
            return publication_time;
        }

        public String getDaily_price() {
            return daily_price;
        }

        public String getWeekly_price() {
            return weekly_price;
        }

        public List<EvaBean> getEva() {
            return eva;
        }

        /**
         * One reader comment.
         */
        public static class EvaBean {
            private String userimg;
            private String user_nickname;
            private String user_content;
            private String create_time;

            public String getUserimg() {
                return userimg;
            }

            public String getUser_nickname() {
                return user_nickname;
            }

            public String getUser_content() {
                return user_content;
            }

            public String getCreate_time() {
                return create_time;
            }
        }
    }
}
