/*
 * Holds a server response for one package detail: a code and msg status pair, plus a DataBean with
 * the package's descriptive fields and a list of EvaBean reviews. Every member is a plain field
 * whose getter and setter only read or write it, with no checks, so any value stays null until
 * something sets it. Nearly all values are kept as String, including prices, counts and flags, so
 * callers must parse them before doing arithmetic or comparisons. Only EvaBean implements
 * Serializable; the outer bean and DataBean do not, so only single review entries can be passed
 * through Java serialization, such as an Intent extra.
 */
package com.melridex.shuji.xhs.bean.taocan;

import java.io.Serializable;
import java.util.List;

public class TaocanDetailBean {

    /**
     * Payload of the response; null until set, so callers check it before reading any package
     * field.
     */
    private DataBean data;
    /**
     * Status code kept as text, so a check must compare strings rather than numbers.
     */
    private String code;
    /**
     * Message text that accompanies code, stored unchanged.
     */
    private String msg;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Package details; not Serializable, so it cannot be put into an Intent or Bundle as a
     * Serializable, even though its eva entries can.
     */
    public static class DataBean {

        private String id;
        private String book_pachage_name;
        private String book_pachage_cat_id;
        /**
         * Price stored as a String; convert it, for example with Double.parseDouble, before
         * arithmetic, and expect a NumberFormatException on non-numeric text.
         */
        private String book_pachage_price;
        private String book_pachage_ready_day;
        /**
         * Timestamp kept as text in whatever format was stored; no parsing or conversion happens
         * here.
         */
        private String create_time;
        private String book_pachage_sub;
        /**
         * Flag kept as a String rather than a boolean, so it is tested by string comparison.
         */
        private String is_recommended;
        private String status;
        private String user_book_id;
        private String book_daily_price;
        private String book_register;
        private String every_register;
        private String contents;
        private String pachage_image;
        /**
         * Typed Object, unlike the String fields around it, so its runtime type depends on what
         * was stored and callers must check it before casting.
         */
        private Object book_read_people;
        private String read_people;
        private String service_num;
        /**
         * Reviews attached to the package; null until set and possibly empty.
         */
        private List<EvaBean> eva;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBook_pachage_name() {
            return book_pachage_name;
        }

        public void setBook_pachage_name(String book_pachage_name) {
            this.book_pachage_name = book_pachage_name;
        }

        public String getBook_pachage_cat_id() {
            return book_pachage_cat_id;
        }

        public void setBook_pachage_cat_id(String book_pachage_cat_id) {
            this.book_pachage_cat_id = book_pachage_cat_id;
        }

        public String getBook_pachage_price() {
            return book_pachage_price;
        }

        public void setBook_pachage_price(String book_pachage_price) {
            this.book_pachage_price = book_pachage_price;
        }

        public String getBook_pachage_ready_day() {
            return book_pachage_ready_day;
        }

        public void setBook_pachage_ready_day(String book_pachage_ready_day) {
            this.book_pachage_ready_day = book_pachage_ready_day;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getBook_pachage_sub() {
            return book_pachage_sub;
        }

        public void setBook_pachage_sub(String book_pachage_sub) {
            this.book_pachage_sub = book_pachage_sub;
        }

        public String getIs_recommended() {
            return is_recommended;
        }

        public void setIs_recommended(String is_recommended) {
            this.is_recommended = is_recommended;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getUser_book_id() {
            return user_book_id;
        }

        public void setUser_book_id(String user_book_id) {
            this.user_book_id = user_book_id;
        }

        public String getBook_daily_price() {
            return book_daily_price;
        }

        public void setBook_daily_price(String book_daily_price) {
            this.book_daily_price = book_daily_price;
        }

        public String getBook_register() {
            return book_register;
        }

        public void setBook_register(String book_register) {
            this.book_register = book_register;
        }

        public String getEvery_register() {
            return every_register;
        }

        public void setEvery_register(String every_register) {
            this.every_register = every_register;
        }

        public String getContents() {
            return contents;
        }

        public void setContents(String contents) {
            this.contents = contents;
        }

        public String getPachage_image() {
            return pachage_image;
        }

        public void setPachage_image(String pachage_image) {
            this.pachage_image = pachage_image;
        }

        public Object getBook_read_people() {
            return book_read_people;
        }

        public void setBook_read_people(Object book_read_people) {
            this.book_read_people = book_read_people;
        }

        public String getRead_people() {
            return read_people;
        }

        public void setRead_people(String read_people) {
            this.read_people = read_people;
        }

        public String getService_num() {
            return service_num;
        }

        public void setService_num(String service_num) {
            this.service_num = service_num;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made through it change this bean.
         */
        public List<EvaBean> getEva() {
            return eva;
        }

        /**
         * Keeps the given list reference, so later changes by the caller show up here.
         */
        public void setEva(List<EvaBean> eva) {
            this.eva = eva;
        }

        /**
         * One review entry; it declares no serialVersionUID, so Java derives one from the class
         * shape and adding or removing fields changes it.
         */
        public static class EvaBean implements Serializable {

            private String id;
            private String order_id;
            private String user_id;
            private String book_id;
            private String user_content;
            private String create_time;
            /**
             * Rating kept as a String, so display code must parse it before numeric use.
             */
            private String book_star;
            private String type;
            private String user_nickname;
            private String userimg;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getOrder_id() {
                return order_id;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getBook_id() {
                return book_id;
            }

            public void setBook_id(String book_id) {
                this.book_id = book_id;
            }

            public String getUser_content() {
                return user_content;
            }

            public void setUser_content(String user_content) {
                this.user_content = user_content;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getBook_star() {
                return book_star;
            }

            public void setBook_star(String book_star) {
                this.book_star = book_star;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getUser_nickname() {
                return user_nickname;
            }

            public void setUser_nickname(String user_nickname) {
                this.user_nickname = user_nickname;
            }

            public String getUserimg() {
                return userimg;
            }

            public void setUserimg(String userimg) {
                this.userimg = userimg;
            }
        }
    }
}
