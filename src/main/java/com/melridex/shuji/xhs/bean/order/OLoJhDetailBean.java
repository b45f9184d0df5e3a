/*
 * Models a response whose data groups one details record, an untyped eva value, an integer
 * isApply, a list of books and a list of server_num entries. Every field is private and reached
 * only through its getter and setter. No accessor copies or checks anything, so getters hand back
 * the same list and object references that were set. Fields never set read as null, or as 0 for
 * the int ones.
 */
package com.melridex.shuji.xhs.bean.order;

import java.util.List;

/**
 * Outer wrapper holding code, msg and the data payload. code reads 0 until set, which cannot be
 * told apart from a real 0.
 */
public class OLoJhDetailBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Payload container. It is a static nested class, so it can be created without an instance of
     * the outer class.
     */
    public static class DataBean {

        private DetailsBean details;
        /**
         * eva is typed Object, so whatever is stored is kept as is. Readers must check its runtime
         * type before casting.
         */
        private Object eva;
        /**
         * A plain int that reads 0 when never set.
         */
        private int isApply;
        private List<BookBean> book;
        private List<ServerNumBean> server_num;

        public DetailsBean getDetails() {
            return details;
        }

        public void setDetails(DetailsBean details) {
            this.details = details;
        }

        public Object getEva() {
            return eva;
        }

        public void setEva(Object eva) {
            this.eva = eva;
        }

        public int getIsApply() {
            return isApply;
        }

        public void setIsApply(int isApply) {
            this.isApply = isApply;
        }

        /**
         * Returns the stored list itself, not a copy. Adding or removing items through the result
         * changes this bean, and the result is null when the list was never set.
         */
        public List<BookBean> getBook() {
            return book;
        }

        public void setBook(List<BookBean> book) {
            this.book = book;
        }

        /**
         * Like getBook, this returns the live list or null; callers that iterate should check for
         * null first.
         */
        public List<ServerNumBean> getServer_num() {
            return server_num;
        }

        public void setServer_num(List<ServerNumBean> server_num) {
            this.server_num = server_num;
        }

        /**
         * Details record. Every value, including the price, the counts and both statuses, is kept
         * as a string, so numeric checks need parsing first and fail on text that is not a number.
         */
        public static class DetailsBean {

            private String book_pachage_name;
            private String pachage_image;
            private String book_pachage_price;
            private String service_num;
            private String remainder;
            private String deal_status;

            public String getBook_pachage_name() {
                return book_pachage_name;
            }

            public void setBook_pachage_name(String book_pachage_name) {
                this.book_pachage_name = book_pachage_name;
            }



            /**
             * Price as text. Parse it before comparing or summing, since string order differs from
             * numeric order ("10" sorts before "9").
             */
            public String getBook_pachage_price() {
                return book_pachage_price;
            }

            public void setBook_pachage_price(String book_pachage_price) {
                this.book_pachage_price = book_pachage_price;
            }

            public String getService_num() {
                return service_num;
            }

            public void setService_num(String service_num) {
                this.service_num = service_num;
            }

            /**
             * Declared between methods. Java lets every method see an instance field wherever it
             * is written in the class body, so this placement changes nothing.
             */
            private String book_register;

            public String getBook_register() {
                return book_register;
            }

            public void setBook_register(String book_register) {
                this.book_register = book_register;
            }
            public String getPachage_image() {
                return pachage_image;
            }

            public void setPachage_image(String pachage_image) {
                this.pachage_image = pachage_image;
            }

            /**
             * Reads a field declared further down the class. Textual order does not limit access
             * to instance fields from methods.
             */
            public String getBook_pachage_sub() {
                return book_pachage_sub;
            }

            public void setBook_pachage_sub(String book_pachage_sub) {
                this.book_pachage_sub = book_pachage_sub;
            }

            public String getRemainder() {
                return remainder;
            }

            public void setRemainder(String remainder) {
                this.remainder = remainder;
            }

            /**
             * Status held as a string, so compare it with equals, not ==.
             */
            public String getDeal_status() {
                return deal_status;
            }

            public void setDeal_status(String deal_status) {
                this.deal_status = deal_status;
            }
            /**
             * Placed after the accessors that use it; the position has no effect on behaviour.
             */
            private String book_pachage_sub;
            /**
             * A second status string, separate from deal_status. The two are set and read
             * independently, and nothing keeps them in step.
             */
            private String order_status;

            public String getOrder_status() {
                return order_status;
            }

            public void setOrder_status(String order_status) {
                this.order_status = order_status;
            }
        }

        /**
         * One entry of the server_num list. back_time, ems_code, express and courier_number are
         * typed Object and hold whatever was stored with no type check.
         */
        public static class ServerNumBean {
            private String add_time;
            private String apply_time;
            private Object back_time;
            private String status;
            private String order_id;
            private Object ems_code;
            private Object express;
            private String pachage_order_id;
            private Object courier_number;

            public String getAdd_time() {
                return add_time;
            }

            /**
             * The only int field in this entry. It reads 0 when unset, so 0 cannot be told apart
             * from an absent value.
             */
            private int server_batch;

            public void setAdd_time(String add_time) {
                this.add_time = add_time;
            }

            public String getApply_time() {
                return apply_time;
            }

            public void setApply_time(String apply_time) {
                this.apply_time = apply_time;
            }

            public int getServer_batch() {
                return server_batch;
            }

            public void setServer_batch(int server_batch) {
                this.server_batch = server_batch;
            }

            /**
             * Returns the Object as stored. The caller must check its type, and null, before use.
             */
            public Object getBack_time() {
                return back_time;
            }

            public void setBack_time(Object back_time) {
                this.back_time = back_time;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getOrder_id() {
                return order_id;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public Object getEms_code() {
                return ems_code;
            }

            public void setEms_code(Object ems_code) {
                this.ems_code = ems_code;
            }

            public Object getExpress() {
                return express;
            }

            public void setExpress(Object express) {
                this.express = express;
            }

            /**
             * Id kept as a string; two ids match only through equals, so "1" and "01" differ.
             */
            public String getPachage_order_id() {
                return pachage_order_id;
            }

            public void setPachage_order_id(String pachage_order_id) {
                this.pachage_order_id = pachage_order_id;
            }

            public Object getCourier_number() {
                return courier_number;
            }

            public void setCourier_number(Object courier_number) {
                this.courier_number = courier_number;
            }
        }

        /**
         * Book entry in which every field, including book_id, is a string, so the id compares by
         * text.
         */
        public static class BookBean {

            private String book_img;
            private String book_id;
            private String book_name;
            private String author;

            public String getBook_img() {
                return book_img;
            }

            public void setBook_img(String book_img) {
                this.book_img = book_img;
            }

            public String getBook_name() {
                return book_name;
            }

            public void setBook_name(String book_name) {
                this.book_name = book_name;
            }

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            /**
             * Returns the id text as set, or null when never set.
             */
            public String getBook_id() {
                return book_id;
            }

            public void setBook_id(String book_id) {
                this.book_id = book_id;
            }
        }
    }
}
