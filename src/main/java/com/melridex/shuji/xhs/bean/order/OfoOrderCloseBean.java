/*
 * Models a response carrying one order record in data. Every field of that record is a string
 * except back_space_id, which is typed Object, so ids, prices, times and statuses need parsing
 * before numeric use. Each private field has a getter and setter that only read or assign it, with
 * no checks. Fields never set read as null.
 */
package com.melridex.shuji.xhs.bean.order;

/**
 * Outer wrapper with code, msg and data. code reads 0 until set.
 */
public class OfoOrderCloseBean {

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
     * Order record. It is a static nested class, so it can be built without an instance of the
     * outer class.
     */
    public static class DataBean {

        /**
         * The identifiers here are strings, so two ids match only through equals, and "7" and "07"
         * count as different.
         */
        private String id;
        private String s_id;
        private String book_id;
        /**
         * end_time, read_day and create_time are strings. Convert them before any date or day
         * arithmetic.
         */
        private String end_time;
        private String read_day;
        /**
         * round_code and code_img are plain text, passed through unchanged by their accessors.
         */
        private String round_code;
        private String code_img;
        /**
         * The prices and deal_money are strings. Parse them before any sum, and expect failure on
         * text that is not a number.
         */
        private String weekly_price;
        private String daily_price;
        private String sell_price;
        /**
         * Both status values are strings; compare them with equals rather than ==.
         */
        private String pay_status;
        private String deal_status;
        private String book_name;
        private String author;
        private String book_sub;
        private String book_title;
        private String book_com;
        private String book_img;
        private String deal_money;
        private String create_time;
        /**
         * Contact name and phone are stored as given, with no format check.
         */
        private String comp_name;
        private String comp_phone;
        private String user_space;
        /**
         * Typed Object, so a stored value of any type is kept as is. Readers check the runtime
         * type, and null, before casting.
         */
        private Object back_space_id;
        private String back_book_space;

        /**
         * Returns the id text, or null when never set.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getS_id() {
            return s_id;
        }

        public void setS_id(String s_id) {
            this.s_id = s_id;
        }

        public String getBook_id() {
            return book_id;
        }

        public void setBook_id(String book_id) {
            this.book_id = book_id;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getRead_day() {
            return read_day;
        }

        public void setRead_day(String read_day) {
            this.read_day = read_day;
        }

        public String getRound_code() {
            return round_code;
        }

        public void setRound_code(String round_code) {
            this.round_code = round_code;
        }

        public String getCode_img() {
            return code_img;
        }

        public void setCode_img(String code_img) {
            this.code_img = code_img;
        }

        public String getWeekly_price() {
            return weekly_price;
        }

        public void setWeekly_price(String weekly_price) {
            this.weekly_price = weekly_price;
        }

        public String getDaily_price() {
            return daily_price;
        }

        public void setDaily_price(String daily_price) {
            this.daily_price = daily_price;
        }

        /**
         * The sell price is a string like the other prices; convert it before comparing amounts.
         */
        public String getSell_price() {
            return sell_price;
        }

        public void setSell_price(String sell_price) {
            this.sell_price = sell_price;
        }

        public String getPay_status() {
            return pay_status;
        }

        public void setPay_status(String pay_status) {
            this.pay_status = pay_status;
        }

        public String getDeal_status() {
            return deal_status;
        }

        public void setDeal_status(String deal_status) {
            this.deal_status = deal_status;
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

        public String getBook_sub() {
            return book_sub;
        }

        public void setBook_sub(String book_sub) {
            this.book_sub = book_sub;
        }

        public String getBook_title() {
            return book_title;
        }

        public void setBook_title(String book_title) {
            this.book_title = book_title;
        }

        public String getBook_com() {
            return book_com;
        }

        public void setBook_com(String book_com) {
            this.book_com = book_com;
        }

        public String getBook_img() {
            return book_img;
        }

        public void setBook_img(String book_img) {
            this.book_img = book_img;
        }

        /**
         * The amount is returned as text. A caller adding amounts must parse each one, or "5"+"3"
         * concatenates to "53".
         */
        public String getDeal_money() {
            return deal_money;
        }

        public void setDeal_money(String deal_money) {
            this.deal_money = deal_money;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getComp_name() {
            return comp_name;
        }

        public void setComp_name(String comp_name) {
            this.comp_name = comp_name;
        }

        public String getComp_phone() {
            return comp_phone;
        }

        public void setComp_phone(String comp_phone) {
            this.comp_phone = comp_phone;
        }

        public String getUser_space() {
            return user_space;
        }

        public void setUser_space(String user_space) {
            this.user_space = user_space;
        }

        /**
         * Returns the stored object untouched, which may be null or of any type.
         */
        public Object getBack_space_id() {
            return back_space_id;
        }

        /**
         * Accepts any object, so a wrong type is not caught here and shows up only when a reader
         * casts it.
         */
        public void setBack_space_id(Object back_space_id) {
            this.back_space_id = back_space_id;
        }

        /**
         * A string counterpart kept alongside back_space_id. The two are set separately and
         * nothing keeps them consistent.
         */
        public String getBack_book_space() {
            return back_book_space;
        }

        public void setBack_book_space(String back_book_space) {
            this.back_book_space = back_book_space;
        }
    }
}
