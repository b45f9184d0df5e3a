/*
 * Shows one book's detail page in a WebView, with the day and week prices from the launching
 * intent shown natively beside it, and lets the page call back into the app through a JavaScript
 * bridge named "myObj". initViews binds the views. initDatas reads the book ids, prices and
 * optional "type" extra, sets caching, storage and JavaScript on the WebView, tags the User-Agent
 * and loads the detail URL. When the page calls borrowBook, the wallet endpoint is queried with
 * the stored token and the answer decides which screen opens next. The launching intent's book
 * extras are copied into the order screen's intent, and the shared mMyWalletBean and intent fields
 * are overwritten on each call.
 */
package com.melridex.shuji.xhs.activity.orderactivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.library.base.BaseActivity;
import com.example.library.utils.L;
import com.example.library.utils.SPUtils;
import com.example.library.utils.T;
import com.google.gson.Gson;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.activity.myactivity.CertificationActivity;
import com.melridex.shuji.xhs.activity.myactivity.wallet.deposit.SelectDepositActivity;
import com.melridex.shuji.xhs.bean.Borrowbooklist;
import com.melridex.shuji.xhs.bean.MyWalletBean;
import com.melridex.shuji.xhs.view.WebViewLayout;
import com.melridex.shuji.xhs.view.dialogfragment.BottomDialogFragment;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

public class XiangqingActivity extends BaseActivity {

    private ImageView mBack_img;
    private ImageView mClick_img;
    private TextView dayprice;
    private TextView weekprice;
    private TextView go_borrow;
    private WebViewLayout mWebView;
    private WebSettings mSettings;
    /**
     * Null when the extra is absent; only the value "2" changes the URL that is loaded.
     */
    private String type;
    private MyWalletBean mMyWalletBean;
    private Intent intent;
    private Borrowbooklist.DataBean borrowbooklist;
    /**
     * Appended to the app's internal files directory to form the WebView app-cache path.
     */
    private static final String APP_CACHE_DIRNAME = "/webcache";
    /**
     * Both ids default to 0 when the extra is missing, and 0 is then sent in the page URL.
     */
    private int mBookid;
    private int mBooksid;


    @Override
    public void initViews(Bundle savedInstanceState) {
        // initDatas dereferences dayprice, weekprice and mWebView, so they must be bound before it
        // runs.
        setContentView(R.layout.activity_xiangqing);
        dayprice = (TextView) findViewById(R.id.dayprice_text);
        weekprice = (TextView) findViewById(R.id.weekprice_text);
        go_borrow = (TextView) findViewById(R.id.go_borrow);
        mWebView = findViewById(R.id.xiangqing_web);


    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface", "ObsoleteSdkInt", "JavascriptInterface"})
    @Override
    public void initDatas() {
        // Only SmBookAdapter passes "type"; BorrowBookFragment passes none.
        type = getIntent().getStringExtra("type");
        // The price strings are shown exactly as the caller passed them, with no formatting.
        dayprice.setText(getIntent().getStringExtra("dayprice"));
        weekprice.setText(getIntent().getStringExtra("weekprice"));
        mBookid = getIntent().getIntExtra("bookid", 0);
        mBooksid = getIntent().getIntExtra("booksid", 0);
        // Uses the settings object held by WebViewLayout, so every settings call below acts on the
        // same view that loads the page.
        mSettings = mWebView.mSettings;

        mWebView.setTitleText("书籍详情");
        mWebView.setTitleVisibility(true);

        // The title bar's back button closes the whole activity and does not step back through the
        // page's history.
        mWebView.setWebViewCallBack(new WebViewLayout.WebViewCallBack() {
            @Override
            public void backOnclick() {
                finish();
            }
        });

        // 设置setCacheMode
        mSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
//         开启DOM storage API功能
        mSettings.setDomStorageEnabled(true);
//         开启database storage API功能
        mSettings.setDatabaseEnabled(true);
//         设置AppCace缓存路径
        String cachePath = this.getFilesDir().getAbsolutePath() + APP_CACHE_DIRNAME;
        // Resolves to the app's files directory plus "/webcache", for example
        // ".../files/webcache", and is only logged here.
        Log.i("cachePath", cachePath);
        mSettings.setAppCachePath(cachePath);
//         开启AppCace功能
        mSettings.setAppCacheEnabled(true);
        // The database path is only read for logging; nothing else uses it.
        String path = mSettings.getDatabasePath();
        Log.i("databasepath", path);

        // 默认字符编码
        mSettings.setDefaultTextEncodingName("utf-8");
        //开启JavaScript支持
        mSettings.setJavaScriptEnabled(true);
        //代码设置背景
        mWebView.setBackgroundColor(Color.argb(0, 0, 0, 0));
        // The page reaches this object as window.myObj; only methods marked @JavascriptInterface
        // can be called from script.
        mWebView.AddJavascriptInterface(new JavaScriptObject(this), "myObj");


        String ua = mSettings.getUserAgentString();
        // Keeps the default User-Agent and appends ";userAgent/xhs-and", so the page and server
        // can see the request comes from this app's WebView.
        mSettings.setUserAgentString(ua + ";userAgent/xhs-and");


        // The string literal comes first, so a null type safely takes the else branch. With bookid
        // 12, booksid 3 and type "2", the query becomes "?id=12&bbh=1&s_id=3&type=2", and without
        // type "&type=" is left off. The query sits after the '#', so the page reads it from the
        // hash route.
        if ("2".equals(type)) {
            Log.e("ggggmBookid", mBookid + "");
            Log.e("mBooksid", mBooksid + "");
            mWebView.loadUrl("https://m.bookapp.example/themes/simpleboot3/mifeng/dist/index.html#/borrow_book/borrow_info?id=" + mBookid + "&bbh=1" + "&s_id=" + mBooksid + "&type=" + type);

        } else {
            Log.e("ggggmBookid", mBookid + "");
            Log.e("mBooksid", mBooksid + "");
            mWebView.loadUrl("https://m.bookapp.example/themes/simpleboot3/mifeng/dist/index.html#/borrow_book/borrow_info?id=" + mBookid + "&bbh=1" + "&s_id=" + mBooksid);

        }

    }
    /**
     * Declared as an inner class so its methods can reach the activity's fragment manager, fields
     * and intent.
     */
    public class JavaScriptObject {
        Context mContxt;

        public JavaScriptObject(Context mContxt) {
            this.mContxt = mContxt;
        }

        @JavascriptInterface
        public void login()
        {
            Toast.makeText(mContxt, "", Toast.LENGTH_SHORT).show();

            // Opens the same bottom dialog, with the same argument, that borrowBook shows when no
            // token is stored.
            BottomDialogFragment bottomDialogFragment = new BottomDialogFragment(1);
            bottomDialogFragment.show(getSupportFragmentManager(), BottomDialogFragment.class.getName());

        }
        /**
         * Asks the server for the wallet state and routes on the member status it answers with
         * code 1: 1 and 5 open the order screen, 2 opens deposit selection, 3 opens certification,
         * and 4 or any other status only shows the server message; code 0 shows its message.
         */
        @JavascriptInterface
        public void borrowBook() {

            // The token comes from SPUtils under the key "token", and it defaults to "" when none
            // is saved. It is sent as the User-Token header together with Device-Type "android".
            OkGo.post("https://m.bookapp.example//mifeng/mem/mem_wallet")
                    .headers("User-Token", (String) SPUtils.get(XiangqingActivity.this, "token", ""))
                    .headers("Device-Type", "android")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {

                            L.e(s + "lwcoupon");

                            // The stored token is checked again once the response arrives. When it
                            // is empty, the body is never parsed and the login dialog opens
                            // instead.
                            if ("".equals((String) SPUtils.get(XiangqingActivity.this, "token", ""))) {
                                Toast.makeText(XiangqingActivity.this, "亲，还没有登陆哦！", Toast.LENGTH_SHORT).show();
                                BottomDialogFragment bottomDialogFragment = new BottomDialogFragment(1);
                                bottomDialogFragment.show(getSupportFragmentManager(), BottomDialogFragment.class.getName());


                            } else {
                                // Gson fills code, status and msg from the body, so a body that is
                                // not valid JSON makes fromJson throw.
                                mMyWalletBean = new Gson().fromJson(s, MyWalletBean.class);
                                // mem_wallet answers code 1 with the member status in "status" (as
                                // MyWalletActivity reads it); the branches below go by that status.
                                if (mMyWalletBean.code == 1) mMyWalletBean.code = mMyWalletBean.status;
                                // Because of the remap above, code 1 with status 0 also ends up
                                // here. For example {code:1,status:0,msg:"x"} only shows "x".
                                if (mMyWalletBean.code == 0) {
                                    T.showShort(XiangqingActivity.this, mMyWalletBean.msg);

                                } else {
                                    Log.e("Code______", ""+mMyWalletBean.code);

                                    // Codes other than 0 and 1 are not remapped and go through
                                    // these same branches directly. The intent copies the
                                    // launching intent's bookid, booksid (default 0), names,
                                    // author and both prices.
                                    if (mMyWalletBean.code == 1) {
                                        intent = new Intent(XiangqingActivity.this, PlaceOrderActivity.class);
                                        intent.putExtra("bookid", getIntent().getIntExtra("bookid", 0));
                                        intent.putExtra("booksid", getIntent().getIntExtra("booksid", 0));
                                        intent.putExtra("bookname", getIntent().getStringExtra("bookname"));
                                        intent.putExtra("booktitle", getIntent().getStringExtra("booktitle"));
                                        intent.putExtra("booksub", getIntent().getStringExtra("booksub"));
                                        intent.putExtra("bookauthor", getIntent().getStringExtra("bookauthor"));
                                        intent.putExtra("dayprice", getIntent().getStringExtra("dayprice"));
                                        intent.putExtra("weekprice", getIntent().getStringExtra("weekprice"));
                                        startActivity(intent);
                                    } else if (mMyWalletBean.code == 2) {
                                        // Shows a fixed message instead of the server's msg, then
                                        // opens deposit selection.
                                        T.showShort(XiangqingActivity.this, "您未缴纳押金");
                                        startActivity(new Intent(XiangqingActivity.this, SelectDepositActivity.class));
                                    } else if (mMyWalletBean.code == 3) {
                                        // Shows the server message, then opens the certification
                                        // screen.
                                        T.showShort(XiangqingActivity.this, mMyWalletBean.msg);
                                        startActivity(new Intent(XiangqingActivity.this, CertificationActivity.class));
                                    } else if (mMyWalletBean.code == 4) {
                                        // Status 4 only shows the server message and leaves the
                                        // user on this page.
                                        T.showShort(XiangqingActivity.this, mMyWalletBean.msg);
                                    } else if (mMyWalletBean.code == 5) {
                                        // Builds the same intent as status 1, so statuses 1 and 5
                                        // lead to the same order screen with the same extras.
                                        intent = new Intent(XiangqingActivity.this, PlaceOrderActivity.class);
                                        intent.putExtra("bookid", getIntent().getIntExtra("bookid", 0));
                                        intent.putExtra("booksid", getIntent().getIntExtra("booksid", 0));
                                        intent.putExtra("bookname", getIntent().getStringExtra("bookname"));
                                        intent.putExtra("booktitle", getIntent().getStringExtra("booktitle"));
                                        intent.putExtra("booksub", getIntent().getStringExtra("booksub"));
                                        intent.putExtra("bookauthor", getIntent().getStringExtra("bookauthor"));
                                        intent.putExtra("dayprice", getIntent().getStringExtra("dayprice"));
                                        intent.putExtra("weekprice", getIntent().getStringExtra("weekprice"));
                                        startActivity(intent);
                                    }else {
                                        // Any other value, for example code 7, only shows the
                                        // server message.
                                        T.showShort(XiangqingActivity.this, mMyWalletBean.msg);

                                    }
                                }
                            }

                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);

                            // On a failed request, the exception message is logged and also shown
                            // to the user as a short toast.
                            L.e(e.getMessage() + "lwcouponerr");
                            T.showShort(XiangqingActivity.this, e.getMessage());

                        }
                    });

        }
    }


    /**
     * No native click handlers are set here; interaction runs through the title callback and the
     * JavaScript bridge.
     */
    @Override
    public void clickEvents() {

    }

}
