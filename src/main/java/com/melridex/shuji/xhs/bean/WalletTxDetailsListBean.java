/*
 * Holds a list of wallet records, each with a user name, time and money amount as strings.
 */
package com.melridex.shuji.xhs.bean;

import java.util.List;

/**
 * Withdrawal (or frozen money) records.
 */
public class WalletTxDetailsListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String user_name;
        private String create_time;
        /**
         * Money as text; parse it to a decimal type before summing records.
         */
        private String money;

        public String getUser_name() {
            return user_name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getMoney() {
            return money;
        }
    }
}
