/*
 * Holds a cabinet's reply to a return: code and msg, with a data object naming the opened cell.
 */
package com.melridex.shuji.xhs.bean;

/**
 * Cabinet socket reply to a return: the cell (row, column) that opened.
 */
public class HuanShuOkBean {
    private int code;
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
        /**
         * Row and column arrive as strings, and data is null when the reply lacks it, so check
         * before reading either.
         */
        private String book_row;
        private String book_column;

        public String getBook_row() {
            return book_row;
        }

        public String getBook_column() {
            return book_column;
        }
    }
}
