/*
 * Shows the user-help web page in a WebViewLayout whose header back button finishes the activity.
 * initViews finds the view. initDatas sets the title, requests the help URL, then applies
 * encoding, JavaScript, caching and storage settings and extends the user agent. Unlike the notice
 * screens, no JavaScript bridge is registered.
 */
package com.melridex.shuji.xhs.activity.notice_webview;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebSettings;

import com.example.library.base.BaseActivity;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.view.WebViewLayout;

/**
 * 用户帮助
 */
public class UserHelpActivity extends BaseActivity {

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
        // This uses the layout's WebSettings, so it requires mWebView from initViews.
        mSettings = mWebView.mSettings;
        mWebView.setTitleText("用户帮助");
        mWebView.setTitleVisibility(true);
        mWebView.setWebViewCallBack(new WebViewLayout.WebViewCallBack() {
            @Override
            public void backOnclick() {
                finish();
            }
        });
        // The page is requested before the settings that follow are set.
        mWebView.loadUrl("https://m.bookapp.example/themes/simpleboot3/mifeng/dist/index.html#/member/help");
        mSettings.setDefaultTextEncodingName("utf-8");
        mSettings.setJavaScriptEnabled(true);

        //设置缓存
        mSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mSettings.setDomStorageEnabled(true);
        mSettings.setDatabaseEnabled(true);

        String cachePath = this.getFilesDir().getAbsolutePath() + APP_CACHE_DIRNAME;
        Log.i("cachePath", cachePath);

        mSettings.setAppCachePath(cachePath);
        mSettings.setAppCacheEnabled(true);
        Log.i("databasepath", mSettings.getDatabasePath());

        //        获取useragent
        String userAgent = mSettings.getUserAgentString();
        // The marker is appended, keeping the default agent text.
        mSettings.setUserAgentString(userAgent + ";userAgent/xhs-and");
    }

    @Override
    public void clickEvents() {

    }


}
