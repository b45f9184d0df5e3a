package com.melridex.shuji.xhs.upgrade;

/**
 * 功能：回调的请求码
 */
public interface RequestCode {
    /**
     * 调APP接收的请求码
     */
   int PHONE = 0b00000;    //调起电话授权的回调
    /**
     * Every code is a single distinct bit except PHONE, which is zero and so can never be tested
     * as a flag.
     */
    int LOCATION =0b00001;  //调起位置授权的回调
    int CAMERA = 0b00010;    //调起照相机的回调
    int AUDIO = 0b00100;    //调起录音机授权的回调
    int EXTERNAL = 0b01000;   //调起存储授权的回调
    int MORE = 0b10000;    //一次性申请多个权限的回调
}
