/*
 * Shows an order's details as a web page inside WebViewLayout and lets that page call back into
 * the app. initDatas reads the order id; configures caching, storage, JavaScript and the user
 * agent; registers JavaScriptObject under the name myObj; and then loads the page with the order
 * id and stored token in its URL hash. The page's gopay call asks the server for the order's
 * status. The returned code decides between a toast and a confirmation dialog that opens
 * OrderPayActivity for the same order id. initDatas relies on mWebView having been bound in
 * initViews.
 */
package com.melridex.shuji.xhs.activity.orderactivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.library.base.BaseActivity;
import com.example.library.utils.L;
import com.example.library.utils.SPUtils;
import com.example.library.utils.T;
import com.example.library.utils.utilslibrary.DialogCallback;
import com.google.gson.Gson;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.bean.PrePayBean;
import com.melridex.shuji.xhs.view.WebViewLayout;
import com.melridex.shuji.xhs.view.dialogfragment.BottomDialogFragment;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

/*
 *描述   订单详情界面
 */
public class OrderDetailsActivity extends BaseActivity {

    private WebViewLayout mWebView;
    /**
     * This is taken from WebViewLayout's mSettings field in initDatas, and every web setting below
     * goes through it.
     */
    private WebSettings mSettings;
    private String mOrder_id;
    /**
     * Both confirm dialogs reuse this field to start OrderPayActivity. The local intent in
     * initDatas shadows it.
     */
    private Intent intent;
    /**
     * Holds the last status response parsed in gopay.
     */
    private PrePayBean prePayBean;
    private MaterialDialog.Builder builder;
    private MaterialDialog dialog;

    /**
     * Appended to the app's private files directory to form the web cache path, for example
     * "<files dir>/webcache".
     */
    private static final String APP_CACHE_DIRNAME = "/webcache";

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_xiangqing);
        mWebView = findViewById(R.id.xiangqing_web);

    }
    @Override
    public void initDatas() {
        Intent intent = getIntent();
        mOrder_id = intent.getStringExtra("orderid");

        mSettings = mWebView.mSettings;
        mWebView.setTitleText("订单详情"); //设置 标题
        mWebView.setTitleVisibility(true); //显示标题
        mWebView.setWebViewCallBack(new WebViewLayout.WebViewCallBack() {
            /**
             * 实现返回键监听
             */
            @Override
            public void backOnclick() {
                finish();
            }
        });
        /**
         * 设置缓存，js可用
         */
        mSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mSettings.setDomStorageEnabled(true);
        mSettings.setDatabaseEnabled(true);
        String cachePath = getFilesDir().getAbsolutePath() + APP_CACHE_DIRNAME;
        Log.i("cachePath",cachePath);
        mSettings.setAppCachePath(cachePath);
        mSettings.setAppCacheEnabled(true);
        Log.i("databasepath", mSettings.getDatabasePath());
        mSettings.setDefaultTextEncodingName("utf-8");
        mSettings.setJavaScriptEnabled(true);
        // The colour is fully transparent (alpha 0), so whatever lies behind the web view shows
        // through until the page paints.
        mWebView.setBackgroundColor(Color.argb(0, 0, 0, 0));

        /**
         * webview设置userAgent自定义
         */
        String userAgent = mSettings.getUserAgentString();
        // The suffix is appended to the default agent string rather than replacing it. The page
        // therefore sees the platform's usual agent plus this marker.
        userAgent +=  ";userAgent/xhs-and";
        mSettings.setUserAgentString(userAgent);

        // The object is registered before loadUrl, so the page's scripts can reach it as
        // window.myObj from the first load. Only methods marked @JavascriptInterface are callable
        // from the page.
        mWebView.AddJavascriptInterface(new JavaScriptObject(OrderDetailsActivity.this), "myObj");

        // Falls back to an empty token when none is stored, which makes the URL end in "&token=".
        String token = (String) SPUtils.get(this,"token","");
        //加载订单详情页
        String url = "https://m.bookrent.example/themes/simpleboot3/mifeng/dist/index.html#/order/order_info?id="+mOrder_id+"&token="+token;
        mWebView.loadUrl(url);

    }

    @Override
    public void clickEvents() {

    }
    /**
     * 创建js与app交互类
     */
    public class JavaScriptObject {
        Context mContxt;

        public JavaScriptObject(Context mContxt) {
            this.mContxt = mContxt;
        }

        /**
         * 跳转去登录
         */
        @JavascriptInterface
        public void login(){
            // Calls from the JS bridge arrive on a WebView background thread, so the work is
            // handed to the UI thread: it closes the tracked activities through killAll and then
            // opens the login sheet.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    killAll();
                    new BottomDialogFragment(1).show(getSupportFragmentManager(),BottomDialogFragment.class.getName());
                }
            });
        }

        /**
         * This runs on the bridge's background thread and only starts the request; the result is
         * handled in the callback. Codes 1 and 5 both open the same confirmation dialog. Codes 0,
         * 2, 3 and 4, and any other code, show the server's message as a toast.
         */
        @JavascriptInterface
        public void gopay() {


            OkGo.post("https://m.bookrent.example/mifeng/mem/vip_user_status")
                    .params("id", mOrder_id)
                    .headers("User-Token", (String) SPUtils.get(OrderDetailsActivity.this, "token", ""))
                    .headers("Device-Type", "android")
                    .execute(new DialogCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            L.e(s+"kx");

                            // The parsed bean is kept in prePayBean, and its code field alone
                            // selects the branch.
                            prePayBean = new Gson().fromJson(s, PrePayBean.class);
                            if (prePayBean.code == 0){
                                T.showShort(OrderDetailsActivity.this,prePayBean.msg);
                            }else if (prePayBean.code == 1){

                                //弹出弹框
                                builder = new MaterialDialog.Builder(OrderDetailsActivity.this);
                                dialog = builder.build();
                                //设置按钮
                                builder.content("确认归还书籍并支付租金")
                                        .positiveText("确定")
                                        .positiveColor(Color.parseColor("#f23030"))
                                        .negativeText("取消")
                                        .positiveColor(Color.parseColor("#f23030"))
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                Log.e("book_order_id5555+++","" + mOrder_id);
                                                // The positive button opens OrderPayActivity with
                                                // the same order id. This screen is not finished, so
                                                // backing out of payment returns to the details
                                                // page.
                                                intent = new Intent(OrderDetailsActivity.this, OrderPayActivity.class);
                                                intent.putExtra("orderid", mOrder_id);
                                                startActivity(intent);
                                            }



                                        })
                                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                // Cancel only dismisses the dialog: no request is
                                                // sent and the order id is not passed on.
                                                dialog.dismiss();
                                            }
                                        })

                                        .show();
                            }else if (prePayBean.code == 2){
                                T.showShort(OrderDetailsActivity.this,prePayBean.msg);
                            }else if (prePayBean.code == 3){
                                T.showShort(OrderDetailsActivity.this,prePayBean.msg);
                            }else if (prePayBean.code == 4){
                                T.showShort(OrderDetailsActivity.this,prePayBean.msg);
                            }else if (prePayBean.code == 5){
                                //弹出弹框
                                builder = new MaterialDialog.Builder(OrderDetailsActivity.this);
                                dialog = builder.build();

                                //设置按钮
                                builder.content("确认归还书籍并支付租金")
                                        .positiveText("确定")
                                        .positiveColor(Color.parseColor("#f23030"))
                                        .negativeText("取消")
                                        .positiveColor(Color.parseColor("#f23030"))
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                                intent = new Intent(OrderDetailsActivity.this, OrderPayActivity.class);
                                                intent.putExtra("orderid", mOrder_id);
                                                startActivity(intent);
                                            }



                                        })
                                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                dialog.dismiss();
                                            }
                                        })

                                        .show();
                            }else {
                                T.showShort(OrderDetailsActivity.this,prePayBean.msg);
                            }

                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            // The exception's message is shown as a toast after the parent
                            // callback has run.
                            T.showShort(OrderDetailsActivity.this,e.getMessage());
                        }
                    });
        }
    }
}
