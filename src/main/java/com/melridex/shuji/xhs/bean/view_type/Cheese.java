package com.melridex.shuji.xhs.bean.view_type;

/**
 * One section of an order list; the title names the section type.
 */
public class Cheese {
    private String title;

    /**
     * No setter, so the title, and with it the section type, is fixed once built.
     */
    public Cheese(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
