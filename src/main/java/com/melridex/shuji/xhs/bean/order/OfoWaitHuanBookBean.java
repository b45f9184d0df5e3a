/*
 * Carries code, msg and one order whose data adds a code image, a round code and a list of
 * NearbyBean entries. Each entry holds a space name, a user space and a borrow value, all Strings.
 * Only getters exist, so everything reads null, or 0 for code, until it is filled from outside.
 */
package com.melridex.shuji.xhs.bean.order;

import java.util.List;

/**
 * A borrowed book waiting to be returned, with the return points nearby.
 */
public class OfoWaitHuanBookBean {
    private int code;
    /**
     * Nothing here links msg to code, so callers choose which one to check or show.
     */
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String book_id;
        private String book_name;
        private String book_title;
        private String author;
        private String book_img;
        private String code_img;
        private String read_day;
        private String create_time;
        private String round_code;
        private String deal_money;
        private String deal_status;
        /**
         * eva_status is a String here but an int in OfoBean and OfoWaitCommentBean, so an unset
         * value is null rather than 0.
         */
        private String eva_status;
        /**
         * This list is null when never set, and it keeps the order it was given in, since nothing
         * here sorts or filters it.
         */
        private List<NearbyBean> nearby;

        public String getBook_id() {
            return book_id;
        }

        public String getBook_name() {
            return book_name;
        }

        public String getBook_title() {
            return book_title;
        }

        public String getAuthor() {
            return author;
        }

        public String getBook_img() {
            return book_img;
        }

        public String getCode_img() {
            return code_img;
        }

        public String getRead_day() {
            return read_day;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getRound_code() {
            return round_code;
        }

        public String getDeal_money() {
            return deal_money;
        }

        public String getDeal_status() {
            return deal_status;
        }

        public String getEva_status() {
            return eva_status;
        }

        public List<NearbyBean> getNearby() {
            return nearby;
        }

        public static class NearbyBean {
            private String space_name;
            private String user_space;
            /**
             * borrow is text, not a boolean or a number, so any test on it compares or parses
             * strings.
             */
            private String borrow;

            public String getSpace_name() {
                return space_name;
            }

            public String getUser_space() {
                return user_space;
            }

            public String getBorrow() {
                return borrow;
            }
        }
    }
}
