/*
 * Shows the withdrawal-notice web page inside a WebViewLayout whose header back button finishes
 * the activity. initViews inflates the layout and finds the view. initDatas then configures the
 * WebSettings for caching, DOM storage, database, encoding and JavaScript, and registers a
 * JavaScript bridge named "myObj". It loads the URL only after all settings are applied. The
 * bridge lets the page open a customer-service bottom dialog.
 */
package com.melridex.shuji.xhs.activity.notice_webview;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;

import com.example.library.base.BaseActivity;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.view.WebViewLayout;
import com.melridex.shuji.xhs.view.dialogfragment.UserBottomDialogFragment;

/**
 * 提现须知
 */

public class DrawNoticeActivity extends BaseActivity {
    private static final String APP_CACHE_DIRNAME = "/webcache";
    private WebViewLayout mWebView;
    private WebSettings mSettings;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_xiangqing);
        mWebView = (WebViewLayout) findViewById(R.id.xiangqing_web);
    }

    @Override
    public void initDatas() {
        // The settings object comes from the layout's own field, so initDatas needs mWebView from
        // initViews. Every setting below applies to that one WebView.
        mSettings = mWebView.mSettings;
        mWebView.setTitleText("提现须知");
        mWebView.setTitleVisibility(true);
        mWebView.setWebViewCallBack(new WebViewLayout.WebViewCallBack() {
            @Override
            public void backOnclick() {
                finish();
            }
        });

        //设置缓存
        mSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mSettings.setDomStorageEnabled(true);
        mSettings.setDatabaseEnabled(true);

        // The app-cache directory is the app's private files directory with "/webcache" appended.
        String cachePath = this.getFilesDir().getAbsolutePath() + APP_CACHE_DIRNAME;
        Log.i("cachePath", cachePath);

        mSettings.setAppCachePath(cachePath);
        mSettings.setAppCacheEnabled(true);
        Log.i("databasepath", mSettings.getDatabasePath());

        mSettings.setDefaultTextEncodingName("utf-8");
        mSettings.setJavaScriptEnabled(true);

//      注册对象并取名
        mWebView.setBackgroundColor(Color.argb(0, 0, 0, 0));
        // Page scripts reach the bridge as window.myObj. Only methods marked @JavascriptInterface,
        // here kefu(), are callable from the page.
        mWebView.AddJavascriptInterface(new JavaScriptObject(this), "myObj");

//      获取useragent
        String userAgent = mSettings.getUserAgentString();
        // The marker is appended to the default agent rather than replacing it, so the standard
        // browser identification stays in the string.
        mSettings.setUserAgentString(userAgent + ";userAgent/xhs-and");

        mWebView.loadUrl("https://m.bookapp.example/themes/simpleboot3/mifeng/dist/index.html#/member/withdraw_notice");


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
            // Because the bridge is an inner class, it uses the enclosing activity's fragment
            // manager. The dialog's class name serves as the fragment tag.
            new UserBottomDialogFragment().show(getSupportFragmentManager(), UserBottomDialogFragment.class.getName());

        }
    }

}
