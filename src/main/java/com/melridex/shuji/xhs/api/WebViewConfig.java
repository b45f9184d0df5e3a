/*
 * Full page addresses kept as literals rather than built from ApiConfig.baseUrl. The first two are
 * identical strings, and all three differ only in the route after '#'.
 */
package com.melridex.shuji.xhs.api;

public class WebViewConfig {
    public final static String Notice_WebView_Url = "https://m.bookapp.example/themes/simpleboot3/mifeng/dist/index.html#/member/withdraw_notice";
    //    vip 规定
    public final static String VIP_Notice_WebView_Url = "https://m.bookapp.example/themes/simpleboot3/mifeng/dist/index.html#/member/withdraw_notice";
    //    用户帮助
    public final static String User_Help_Url = "https://m.bookapp.example/themes/simpleboot3/mifeng/dist/index.html#/member/help";
}
