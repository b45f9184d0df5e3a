/*
 * Holds profile data. username is typed Object, so a value of any type can sit there, and readers
 * must check its runtime type before casting.
 */
package com.melridex.shuji.xhs.bean;

public class PersonnalMessageBean {

    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {

        public boolean type;
        public Object username;
        public String sex;
        public String mobile;
        public String birthday;
        public String signature;
        public String avatar;
    }
}
