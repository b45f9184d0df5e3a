package com.melridex.shuji.xhs.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melridex.shuji.R;

/**
 * A web page under a title bar with a back arrow. Screens configure the page through mSettings,
 * add their JavaScript bridge and hear the back arrow through WebViewCallBack.
 */
public class WebViewLayout extends LinearLayout {

    public interface WebViewCallBack {
        void backOnclick();
    }

    /** The page's settings; changes apply to the page shown here. */
    public WebSettings mSettings;

    private final View titleBar;
    private final TextView titleText;
    private final WebView webView;
    private WebViewCallBack callBack;

    @SuppressLint("SetJavaScriptEnabled")
    public WebViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // attachToRoot is true, so the inflated views become children of this layout and the ids
        // below are found here.
        LayoutInflater.from(context).inflate(R.layout.web_view_layout, this, true);
        titleBar = findViewById(R.id.web_view_layout_title_bar);
        titleText = (TextView) findViewById(R.id.web_view_layout_title);
        webView = (WebView) findViewById(R.id.web_view_layout_web);
        // Links open inside this page rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        mSettings = webView.getSettings();
        // JavaScript runs for every page loaded here, together with any object added through
        // AddJavascriptInterface.
        mSettings.setJavaScriptEnabled(true);
        findViewById(R.id.web_view_layout_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // If a screen sets no callback, the back arrow does nothing.
                if (callBack != null) {
                    callBack.backOnclick();
                }
            }
        });
    }

    public void setTitleText(String title) {
        titleText.setText(title);
    }

    public void setTitleVisibility(boolean visible) {
        // GONE removes the bar from the layout, so the page takes its height.
        titleBar.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setWebViewCallBack(WebViewCallBack callBack) {
        this.callBack = callBack;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void AddJavascriptInterface(Object object, String name) {
        // The object reaches the page's JavaScript from the next page load on, so add it before
        // loadUrl.
        webView.addJavascriptInterface(object, name);
    }

    /** Colours the page as well as the layout (a transparent colour shows the layout behind the page). */
    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        // webView is set only in the constructor; this check covers a call made before it is
        // found.
        if (webView != null) {
            webView.setBackgroundColor(color);
        }
    }
}
