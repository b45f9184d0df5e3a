package com.melridex.shuji.xhs.bean;

import java.util.List;

/**
 * The user's coupons, one row per coupon kind with its count in num.
 */
public class CouponListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Times are unix seconds as strings.
     */
    public static class DataBean {
        private String coupon_name;
        /**
         * These are unix seconds as text; parse them and multiply by 1000 for milliseconds, e.g.
         * "1500000000" becomes 1500000000000.
         */
        private String create_time;
        private String expire_time;
        /**
         * num is a count sent as text; parse it before comparing.
         */
        private String num;
        private String type;
        private boolean select;

        public String getCoupon_name() {
            return coupon_name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getExpire_time() {
            return expire_time;
        }

        public String getNum() {
            return num;
        }

        public String getType() {
            return type;
        }

        public boolean getSelect() {
            return select;
        }
    }
}
