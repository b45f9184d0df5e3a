/*
 * Holds the user's default delivery address as a code plus one data object with id, name, mobile
 * and area.
 */
package com.melridex.shuji.xhs.bean.order;

/**
 * The user's default delivery address.
 */
public class OLoContinueBAddressBean {
    private int code;
    /**
     * A single object, not a list; null when the reply lacks data, so check it before reading
     * fields.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String true_name;
        private String mobile;
        private String area;

        public String getId() {
            return id;
        }

        public String getTrue_name() {
            return true_name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getArea() {
            return area;
        }
    }
}
