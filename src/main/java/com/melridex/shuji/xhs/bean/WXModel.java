/*
 * Pairs a key with a value set by the constructor. Both fields are public and not final, so they
 * can be reassigned later.
 */
package com.melridex.shuji.xhs.bean;

public class WXModel {
    public String key;
    public String value;

    public WXModel(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
