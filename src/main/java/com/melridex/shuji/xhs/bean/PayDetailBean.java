/*
 * Holds the rent bill for a returned book: name, money, read days and prices as strings, start and
 * end as int seconds, and the user's coupon and address lists.
 */
package com.melridex.shuji.xhs.bean;

import java.util.List;

/**
 * Rent bill of a returned book. start_time and end_time are unix seconds.
 */
public class PayDetailBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String book_name;
        private String money;
        private String read_day;
        private String daily_price;
        private String weekly_price;
        /**
         * Int seconds; multiply by 1000L before building a java.util.Date, which counts
         * milliseconds: 1,500,000,000 s becomes 1,500,000,000,000 ms, while multiplying by the int
         * 1000 would overflow. A missing value reads 0, the epoch.
         */
        private int start_time;
        private int end_time;
        /**
         * Each coupon row carries only a num string; the list is null when the reply omits it.
         */
        private List<CouponBean> coupon;
        /**
         * Null when omitted; check it and its size before reading element 0.
         */
        private List<SpaceBean> space;

        public String getBook_name() {
            return book_name;
        }

        public String getMoney() {
            return money;
        }

        public String getRead_day() {
            return read_day;
        }

        public String getDaily_price() {
            return daily_price;
        }

        public String getWeekly_price() {
            return weekly_price;
        }

        public int getStart_time() {
            return start_time;
        }

        public int getEnd_time() {
            return end_time;
        }

        public List<CouponBean> getCoupon() {
            return coupon;
        }

        public List<SpaceBean> getSpace() {
            return space;
        }

        public static class CouponBean {
            private String num;

            public String getNum() {
                return num;
            }
        }

        /**
         * The user's default address.
         */
        public static class SpaceBean {
            private String id;
            private String true_name;
            private String area;
            private String mobile;

            public String getId() {
                return id;
            }

            public String getTrue_name() {
                return true_name;
            }

            public String getArea() {
                return area;
            }

            public String getMobile() {
                return mobile;
            }
        }
    }
}
