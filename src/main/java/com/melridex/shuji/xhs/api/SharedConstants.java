/*
 * String constants shared across the app: four base addresses for images and uploads, then key
 * names and one mutable flag. No two key constants share a value, so each names a distinct entry
 * wherever they serve as keys.
 */
package com.melridex.shuji.xhs.api;

/**
 * 本地键值key
 * 用户资料相关
 */

public class SharedConstants {
    public static final String img = "https://images.bookapp.example/";
    /**
     * Same upload path as imgHeaderIconsdf below, but on a different host.
     */
    public static final String imgHeaderIcon = "https://m.mirror.example/upload/";
    public static final String imgHeaderIconsdf = "https://m.bookapp.example/upload/";
    /**
     * Unlike the three bases above it has no trailing slash, so a path appended to it must start
     * with '/'.
     */
    public static final String imgHeaderIcons = "https://m.bookapp.example";
    /**
     * 用户昵称
     */
    public static final String NICKNAME = "nickname";
    public static final String HEADER_PIC = "header_pic";
    public static final String USERID = "userid";
    public static final String CERTIFICATE_NUM = "certificate";
    public static final String COOKIE = "cookie";
    /**
     * 用户性别
     */
    public static final String GENDER = "gender";
    public static final String MAKEMONKEY = "makemonkey";
    /**
     * 密码
     */
    public static final String MY_PWD = "my_pwd";
    /**
     * Not final, unlike its neighbours, so any class can reassign it at run time, and reads of it
     * are not inlined at compile time.
     */
    public static String MY_TYPE = "my_type";
    /**
     * 手机号,登录id
     */
    public static final String USER_PHONE = "userphone";
    public static final String DENGLU = "denglu";
    /**
     * 用户ID
     */
    public static final String UID = "uid";
    /**
     * 个性化签名
     */
    public static final String SIGN = "sign";
    public static final String TEXT_NUM = "text";
    /**
     * 翻译数
     */
    public static final String TRANSLATE_NUM = "translate";
    /**
     * BIRTHDAY:用户生日
     */
    public static final String BIRTHDAY = "birthday";
    public static final String AGE = "age";
    /**
     * The key text is the upper-case name itself, while most keys here are lower-case.
     */
    public static final String USER_NAME = "USER_NAME";
    public static final String USER_PASSWORD = "USER_PASSWORD";
    /**
     * Mutable static flag with no initializer, so it starts false and keeps its value only in
     * memory for the life of the process; nothing here stores it.
     */
    public static boolean IS_LOGIN;
    public static final String SP_KEY_RONGYUN_NAME = "rongyun_name";
    public static final String RONGIM_TOKEN = "rong_token";
    public static final String ZAIXIANTIME = "zaixiantime";
    public static final String MY_LATITUDE = "Latitude";
    public static final String MY_LONGITUDE = "Longitude";
    public static final String GOURP_INIT = "GOURP_INIT";
    public static final String IMAGEURI = "ImageUri";
    /**
     * The key value is the bare string id.
     */
    public static final String YIYUANID = "id";
    public static final String CITY = "city";
    public static final String CITYS = "citys";
    public static final String LOCATION = "location";
    public static final String USER_SEARCH_HISTORY = "user_search_history";//历史搜索
    public static final String MY_CITY = "mycity";
    public static final String USER_CITY = "user_city";
    public static final String USER_BROWSE_CITY = "user_brow_city";
    public static final String USER_CITYID = "user_cityid";
    public static final String IS_REFRESH_USER_CITY = "Refresh_USER_CITY";
    /**
     * 是否第一次安装
     */
    public static final String IS_FIRST_INSTALL = "Is_first_install";
    /**
     * 判断是否记住密码
     */
    public static final String IS_PASSWORD_SAVA = "is_password_sava";
    /**
     * 手机型号
     */
    public static final String DEVICE = "device";
    public static final String REMEMBER_PWD = "remember_pwd";

    public static final String TEACH_LAN_ID = "teach_lan";
    public static final String LEARN_LAN_ID = "learn_lan";
}
