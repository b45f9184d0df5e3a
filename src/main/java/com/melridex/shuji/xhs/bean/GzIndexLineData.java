/*
 * Wraps a single line_data string behind a getter and setter. It is null until set.
 */
package com.melridex.shuji.xhs.bean;

public class GzIndexLineData {
    private String line_data;

    public String getLine_data() {
        return line_data;
    }

    public void setLine_data(String line_data) {
        this.line_data = line_data;
    }
}
