/*
 * Carries an int code and one order with its price and status fields and a list of CouponBean
 * entries. The order fields have getters only, so they read null until filled. CouponBean, by
 * contrast, has setters for most fields and a select flag, so a coupon list can be changed in
 * place, for example when the user picks a coupon.
 */
package com.melridex.shuji.xhs.bean.order;

import java.util.List;

/**
 * A returned book waiting for payment, with the user's usable coupons.
 */
public class OfoWaitPayBean {
    private int code;
    /**
     * data is null until it is filled, so check getData() before reading the order.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String book_name;
        private String book_title;
        private String author;
        private String book_img;
        private String create_time;
        /**
         * deal_money is a String, so any price shown after coupons must be parsed from it first.
         */
        private String deal_money;
        private String deal_status;
        private String eva_status;
        /**
         * The coupon list is null when never set, so check it before building rows from it.
         */
        private List<CouponBean> coupon;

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

        public String getCreate_time() {
            return create_time;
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

        public List<CouponBean> getCoupon() {
            return coupon;
        }

        /**
         * One coupon kind (num of them); the coupon dialog also builds one row per coupon.
         */
        public static class CouponBean {
            private String id;
            private String cid;
            private String coupon_name;
            private String create_time;
            private String expire_time;
            /**
             * num has no setter, unlike most other fields, and it is a String. Building one row
             * per coupon therefore means parsing it: "3" gives three rows, while null or
             * non-numeric text makes Integer.parseInt throw.
             */
            private String num;
            private String type;
            /**
             * select is false until setSelect(true) is called, so a newly filled coupon starts
             * unselected.
             */
            private boolean select;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCid() {
                return cid;
            }

            public void setCid(String cid) {
                this.cid = cid;
            }

            public String getCoupon_name() {
                return coupon_name;
            }

            public void setCoupon_name(String coupon_name) {
                this.coupon_name = coupon_name;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getExpire_time() {
                return expire_time;
            }

            public void setExpire_time(String expire_time) {
                this.expire_time = expire_time;
            }

            public String getNum() {
                return num;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            /**
             * The getter is named getSelect rather than isSelect, so call it by that name.
             */
            public boolean getSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
