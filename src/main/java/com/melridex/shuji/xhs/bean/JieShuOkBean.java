package com.melridex.shuji.xhs.bean;

/**
 * Cabinet socket reply to a borrow: still_id is the cell the book came from.
 */
public class JieShuOkBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * still_id is text; data stays null when the reply leaves it out, so check data before
         * reading still_id.
         */
        private String still_id;

        public String getStill_id() {
            return still_id;
        }
    }
}
