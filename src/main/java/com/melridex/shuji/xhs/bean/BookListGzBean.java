/*
 * Holds a search reply: a numeric code plus a data object whose case_book list names each place
 * holding the book, with its status, availability, stock counts and distance. Values are kept as
 * the reply gives them; nothing here converts, sorts or filters the rows.
 */
package com.melridex.shuji.xhs.bean;

import java.util.List;

/**
 * Search reply: the cabinets and merchants (case_book) that hold the book searched for.
 */
public class BookListGzBean {
    /**
     * An int field, so a missing code reads as 0 and cannot be told apart from a real 0.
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
        private List<CaseBookBean> case_book;

        public List<CaseBookBean> getCase_book() {
            return case_book;
        }

        /**
         * status "2" is a cabinet, "3" a merchant; is_available "0" means disabled.
         */
        public static class CaseBookBean {
            private String id;
            private String user_space;
            private String space_name;
            /**
             * status and is_available are strings, so compare them with equals, such as
             * "2".equals(getStatus()), never with ==.
             */
            private String status;
            private String is_available;
            private String still;
            private String borrow;
            /**
             * A string with no unit fixed here; parse it before comparing, since as text "10"
             * sorts before "9".
             */
            private String distance;

            public String getId() {
                return id;
            }

            public String getUser_space() {
                return user_space;
            }

            public String getSpace_name() {
                return space_name;
            }

            public String getStatus() {
                return status;
            }

            public String getIs_available() {
                return is_available;
            }

            public String getStill() {
                return still;
            }

            public String getBorrow() {
                return borrow;
            }

            public String getDistance() {
                return distance;
            }
        }
    }
}
