/*
 * Holds a wallet balance: total and frozen amounts as strings, a withdrawable amount as a double,
 * and a list of income rows.
 */
package com.melridex.shuji.xhs.bean;

import java.util.List;

/**
 * Wallet balance with its income records. withdrawals is a number: it is passed on as a double.
 */
public class YaJinBean {
    private String all_money;
    private String frozen;
    /**
     * A double, so a missing key reads 0.0; binary floating point cannot hold 0.1 exactly, so
     * format to two places when showing it.
     */
    private double withdrawals;
    private List<DataBean> data;

    public String getAll_money() {
        return all_money;
    }

    public String getFrozen() {
        return frozen;
    }

    public double getWithdrawals() {
        return withdrawals;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String user_nickname;
        private String user_money;
        /**
         * A string; compare it with equals.
         */
        private String user_type;

        public String getUser_nickname() {
            return user_nickname;
        }

        public String getUser_money() {
            return user_money;
        }

        public String getUser_type() {
            return user_type;
        }
    }
}
