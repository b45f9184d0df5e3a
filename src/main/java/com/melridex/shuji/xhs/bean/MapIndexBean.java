/*
 * Holds the service points shown on the map as a list of rows, each with company name and phone,
 * space names and a location string.
 */
package com.melridex.shuji.xhs.bean;

import java.util.List;

/**
 * Service points for the map.
 */
public class MapIndexBean {
    /**
     * Null when the reply omits data; callers must check it before iterating the points.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * location is "lat,lng".
     */
    public static class DataBean {
        private String comp_name;
        private String comp_phone;
        private String user_space;
        private String space_name;
        private String location;

        public String getComp_name() {
            return comp_name;
        }

        public String getComp_phone() {
            return comp_phone;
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
    }
}
