/*
 * Shows a membership-notice screen in a WebViewLayout whose header back button finishes the
 * activity. It loads the same withdraw_notice URL as DrawNoticeActivity. initViews finds the view,
 * and initDatas sets the title, requests the page, then configures encoding, JavaScript, caching
 * and storage. It also registers the "myObj" bridge, whose kefu() opens the customer-service
 * bottom dialog. Here loadUrl is issued before those settings and the bridge are applied.
 */
package com.melridex.shuji.xhs.activity.notice_webview;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;

import com.example.library.base.BaseActivity;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.view.WebViewLayout;
import com.melridex.shuji.xhs.view.dialogfragment.UserBottomDialogFragment;

/**
 * 会员须知
 */
public class DrawNotice_Vip_Activity extends BaseActivity {

    private WebViewLayout mWebView;
    private WebSettings mSettings;
    private static final String APP_CACHE_DIRNAME = "/webcache";


    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_xiangqing);
        mWebView = (WebViewLayout) findViewById(R.id.xiangqing_web);

    }

    @Override
    public void initDatas() {
        // This takes the layout's own WebSettings, so it needs mWebView from initViews. Later
        // setters change that same WebView.
        mSettings = mWebView.mSettings;
        mWebView.setTitleText("会员须知");
        mWebView.setTitleVisibility(true);
        mWebView.setWebViewCallBack(new WebViewLayout.WebViewCallBack() {
            @Override
            public void backOnclick() {
                finish();
            }
        });
        mWebView.loadUrl("https://m.bookapp.example/themes/simpleboot3/mifeng/dist/index.html#/member/withdraw_notice");
        mSettings.setDefaultTextEncodingName("utf-8");
        mSettings.setJavaScriptEnabled(true);

        //设置缓存
        mSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mSettings.setDomStorageEnabled(true);
        mSettings.setDatabaseEnabled(true);

        // This is the app's private files directory plus "/webcache".
        String cachePath = this.getFilesDir().getAbsolutePath() + APP_CACHE_DIRNAME;
        Log.i("cachePath", cachePath);

        mSettings.setAppCachePath(cachePath);
        mSettings.setAppCacheEnabled(true);
        Log.i("databasepath", mSettings.getDatabasePath());

        // Page scripts can call myObj.kefu(), the only method here marked @JavascriptInterface.
        mWebView.AddJavascriptInterface(new JavaScriptObject(this), "myObj");

        //        获取useragent
        String userAgent = mSettings.getUserAgentString();
        // The suffix is appended to the existing agent string, so the default text stays intact.
        mSettings.setUserAgentString(userAgent + ";userAgent/xhs-and");
    }

    @Override
    public void clickEvents() {

    }

    //自定义JavaScript类 并取名为 myObj
    public class JavaScriptObject {
        Context mContxt;

        public JavaScriptObject(Context mContxt) {
            this.mContxt = mContxt;
        }

        //客服弹窗
        @JavascriptInterface
        public void kefu() {
            // The dialog is shown through the outer activity's fragment manager and tagged with
            // its class name.
            new UserBottomDialogFragment().show(getSupportFragmentManager(), UserBottomDialogFragment.class.getName());

        }
    }

}
