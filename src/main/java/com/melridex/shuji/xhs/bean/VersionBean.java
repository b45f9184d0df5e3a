/*
 * Holds a version name, a url and versionCode, the last kept as a string.
 */
package com.melridex.shuji.xhs.bean;

public class VersionBean {

    public String versionName;
    public String url;
    public String versionCode;
}
