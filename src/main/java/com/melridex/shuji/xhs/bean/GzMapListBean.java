/*
 * Holds cabinets and merchants near a position as a code and a flat list of rows, each carrying
 * its coordinates as one string. Callers split location on the comma to get latitude, then
 * longitude, both still strings to parse.
 */
package com.melridex.shuji.xhs.bean;

import java.util.List;

/**
 * Cabinets and merchants near a position, for the map and its list.
 */
public class GzMapListBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * location is "lat,lng"; status "2" cabinet, "3" merchant; is_available "0" disabled.
     */
    public static class DataBean {
        private String id;
        private String user_space;
        private String space_name;
        /**
         * Example: "31.23,121.47" splits into "31.23" and "121.47"; a value without a comma yields
         * one part, so check the split length before reading the second.
         */
        private String location;
        private String status;
        private String is_available;
        private String still;
        private String borrow;
        /**
         * A string; parse it before sorting by distance.
         */
        private String distance;

        public String getId() {
            return id;
        }

        public String getUser_space() {
            return user_space;
        }

        public String getSpace_name() {
            return space_name;
        }

        public String getLocation() {
            return location;
        }

        public String getStatus() {
            return status;
        }

        public String getIs_available() {
            return is_available;
        }

        public String getStill() {
            return still;
        }

        public String getBorrow() {
            return borrow;
        }

        public String getDistance() {
            return distance;
        }
    }
}
