/*
 * Mutable holder pairing two display names with two id strings and an all_state string, each read
 * and written through its own accessor. Every field starts as null. Because the ids are strings,
 * callers compare them with equals rather than ==.
 */
package com.melridex.shuji.xhs.bean;

public class GzIndexFilter {
    private String catName;
    private String lineName;
    private String cat_id;
    private String line_id;
    private String all_state;

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public String getLineName() {
        return lineName;
    }

    public void setLineName(String lineName) {
        this.lineName = lineName;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getLine_id() {
        return line_id;
    }

    public void setLine_id(String line_id) {
        this.line_id = line_id;
    }

    public String getAll_state() {
        return all_state;
    }

    public void setAll_state(String all_state) {
        this.all_state = all_state;
    }
}
