/*
 * Hosts the open-bookshelf web page in a WebViewLayout, with the "open_result" intent extra
 * appended to the page URL. The page calls open_wx through the "myObj" JavaScript bridge, which
 * stores type and s_id and opens the QR scanner. The scanned text comes back in onActivityResult
 * and is passed with the stored type and s_id to NewBorrowActivity. The fields type_ and s_id_
 * carry that state between the bridge call and the result.
 */
package com.melridex.shuji.xhs.activity.activitynew;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;

import com.example.library.base.BaseActivity;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.activity.activitynew.webview.NewBorrowActivity;
import com.melridex.shuji.xhs.view.WebViewLayout;
import com.melridex.shuji.zxing.activity.CaptureActivity;

public class OpenBookActivity extends BaseActivity {

    private WebViewLayout mWebView;
    private WebSettings mSettings;
    /**
     * refresh is the tail appended to the page URL; type_ and s_id_ are set by the page and read
     * when the scan returns.
     */
    String refresh,s_id_,type_;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_xiangqing);
        Intent  intent = getIntent();
        refresh = intent.getStringExtra("open_result");
        mWebView = (WebViewLayout) findViewById(R.id.xiangqing_web);

    }

    @Override
    public void initDatas() {
        mSettings = mWebView.mSettings;
        mWebView.setTitleText("开放式书柜");
        mWebView.setTitleVisibility(true);
        mWebView.setWebViewCallBack(new WebViewLayout.WebViewCallBack() {
            @Override
            public void backOnclick() {
                finish();
            }
        });
        // The cache is bypassed, so each load fetches the page again; DOM storage and JavaScript
        // are needed by the page and its bridge calls.
        mSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 缓存模式
        mSettings.setDomStorageEnabled(true);// 开启DOM
        Log.i("databasepath", mSettings.getDatabasePath());
        mSettings.setDefaultTextEncodingName("utf-8");// 设置编码格式
        mSettings.setJavaScriptEnabled(true);// 支持JS
        // A fully transparent background lets the layout behind show where the page draws nothing.
        mWebView.setBackgroundColor(Color.argb(0, 0, 0, 0));
        mWebView.AddJavascriptInterface(new JavaScriptObject(this), "myObj");
        String userAgent = mSettings.getUserAgentString();
        mSettings.setUserAgentString(userAgent + ";userAgent/xhs-and");
        Log.e("rrrr",refresh);
        // refresh is appended directly with no separator added, so it has to carry its own, such
        // as a leading "?".
        mWebView.loadUrl("https://m.bookshelf.example/themes/simpleboot3/mifeng/zujie/scanQRcode.html"+refresh);
    }

    public class JavaScriptObject {

        Context mContxt;

        @SuppressLint("JavascriptInterface")
        public JavaScriptObject(Context mContxt) {
            super();
            this.mContxt = mContxt;
        }

        //调摄像头
        @JavascriptInterface
        public void open_wx(String type,String s_id){
            // Called from page JavaScript through the bridge, which on Android runs on a thread
            // other than the UI thread; it stores both values and then opens the scanner with
            // request code 1.
            type_ = type;
            Log.e("type_",type_);
            s_id_ = s_id;
            Log.e("s_id_",s_id_);
            Intent intent = new Intent(OpenBookActivity.this, CaptureActivity.class);
            startActivityForResult(intent, 1);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1, the scanner launch, is handled; a missing result intent or a
        // missing "result" extra does nothing.
        switch (requestCode) {
            case 1:
                //处理扫描结果
                if (data != null) {
                    String result = data.getStringExtra("result");
                    if(result != null){
                        Log.e("222", result);
                        Log.e("2222", type_);
                        Log.e("22222", s_id_);
                        // The scanned text goes as code_result, together with the type and s_id
                        // from the last bridge call.
                        startActivity(new Intent(OpenBookActivity.this,NewBorrowActivity.class).putExtra("code_result",result).putExtra("type",type_).putExtra("s_id",s_id_));
                    }
                }
                break;
        }
    }

    @Override
    public void clickEvents() {

    }
}
