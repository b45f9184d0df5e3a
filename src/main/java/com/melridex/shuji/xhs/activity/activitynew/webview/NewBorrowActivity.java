/*
 * Shows a book detail page in a WebView and gives that page a JavaScript bridge for paying. The
 * page URL is built from the barcode, type and s_id extras the activity was started with. The page
 * can call pay_wx to open the payment bottom sheet, or qrcode_wx, which saves book id, type and
 * sid in fields and opens the scanner with request code 1. When the scan returns, onActivityResult
 * reads user_ver from the result JSON and VxPay posts it with the saved fields to the coupon check
 * endpoint. qrcode_wx must therefore run before the scan result comes back, or VxPay sends null
 * fields.
 */
package com.melridex.shuji.xhs.activity.activitynew.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import com.example.library.base.BaseActivity;
import com.example.library.utils.L;
import com.example.library.utils.T;
import com.google.gson.Gson;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.activity.orderactivity.OrderCompleteActivity;
import com.melridex.shuji.xhs.bean.PayBean;
import com.melridex.shuji.xhs.view.WebViewLayout;
import com.melridex.shuji.xhs.view.dialogfragment.OpenPayBottomDialogFragment;
import com.melridex.shuji.zxing.activity.CaptureActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class NewBorrowActivity extends BaseActivity {

    private LinearLayout activity_xiangqing;
    private WebViewLayout mWebView;
    private WebSettings mSettings;
    /**
     * Scanned barcode from the "code_result" extra, used as the barCode query value.
     */
    String refresh;
    String type_;
    String url;
    String user_v;
    /**
     * type1, sid1 and book_id1 are set by qrcode_wx and only read later when the scanner result
     * arrives.
     */
    String type1;
    String sid1;
    String new_String;
    String book_id1;
    String s_id_;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_xiangqing);
        // A missing extra gives null, and string concatenation then puts the text "null" into the
        // URL.
        refresh = getIntent().getStringExtra("code_result");
        type_ = getIntent().getStringExtra("type");
        s_id_ = getIntent().getStringExtra("s_id");
        mWebView = findViewById(R.id.xiangqing_web);
        activity_xiangqing = findViewById(R.id.activity_xiangqing);
    }

    @Override
    public void initDatas() {
        // The settings object comes from the layout's own field, so the changes below apply to the
        // WebView it wraps.
        mSettings = mWebView.mSettings;
        mWebView.setTitleText("书籍详情");
        mWebView.setTitleVisibility(true);
        mWebView.setWebViewCallBack(new WebViewLayout.WebViewCallBack() {
            @Override
            public void backOnclick() {
                finish();
            }
        });
        //不使用缓存
        mSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mSettings.setDomStorageEnabled(true);//设置数据存储

        Log.i("databasepath", mSettings.getDatabasePath());

        mSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
        mSettings.setJavaScriptEnabled(true);
        mWebView.setBackgroundColor(Color.argb(0, 0, 0, 0));
        // The bridge object is handed over under the name "myObj", the name the page uses for
        // pay_wx and qrcode_wx.
        mWebView.AddJavascriptInterface(new JavaScriptObject(this), "myObj");
        String personUA = mSettings.getUserAgentString();
        // The page sees the default agent string followed by ";userAgent/xhs-and".
        mSettings.setUserAgentString(personUA + ";" + "userAgent/xhs-and");

        Log.e("111", refresh);
        // With barcode 123, type 2 and s_id 5 this gives detail.html?barCode=123&type=2&s_id=5;
        // the values are not URL-encoded.
        url = "https://m.bookshare.example/themes/simpleboot3/mifeng/zujie/detail.html?barCode=" + refresh + "&type=" + type_ + "&s_id=" + s_id_;
        mWebView.loadUrl(url);
    }

    @Override
    public void clickEvents() {
    }

    /**
     * super is not called, so the framework stores no view or fragment state for this activity.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one qrcode_wx uses; a cancelled scan with no data is ignored.
        if (requestCode == 1 && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // The scanner's "result" string is parsed as JSON; optString gives an empty string
            // when user_ver is absent.
            String new_String = bundle.getString("result");

            if (new_String != null) {
                try {
                    JSONObject object = new JSONObject(new_String);
                    user_v = object.optString("user_ver");
                    // The last three arguments are the fields stored by qrcode_wx before the
                    // scanner was opened.
                    VxPay(user_v, book_id1, type1, sid1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Posts the four values as form fields and reacts on the main thread to the server's answer.
     */
    public void VxPay(String user_v, String book_id1, String type1, String sid1) {
        // Log.e throws on a null message, so the arguments are logged through String.valueOf.
        Log.e("1_user_v", String.valueOf(user_v));
        Log.e("1_book_id", String.valueOf(book_id1));
        Log.e("1_type", String.valueOf(type1));
        Log.e("1_sid", String.valueOf(sid1));
        PostRequest post = OkGo.post("https://m.bookshare.example//mifeng/coupon/checkCoupon")
                .params("Device-Type", "android")
                .params("user_ver", user_v)
                .params("type", type1)
                .params("book_id", book_id1)
                .params("sid", sid1);
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                L.e(s + "lw");
                // A reply code of 1 means the coupon was applied; any other code shows the
                // server's msg.
                PayBean payBean = new Gson().fromJson(s, PayBean.class);
                if (payBean.code == 1) {
                    T.showShort(NewBorrowActivity.this, "抵扣成功");
                    // The order complete screen is opened on top, and this activity stays in the
                    // back stack.
                    Intent intent = new Intent(NewBorrowActivity.this, OrderCompleteActivity.class);
                    startActivity(intent);
                } else {
                    T.showShort(NewBorrowActivity.this, payBean.msg);
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                T.showShort(NewBorrowActivity.this, e.getMessage());
            }
        });

    }


    public class JavaScriptObject {
        Context mContxt;

        public JavaScriptObject(Context mContxt) {
            this.mContxt = mContxt;
        }

        @JavascriptInterface
        public void pay_wx(String a, String book_id, String type, String sid) {

            OpenPayBottomDialogFragment fragment = new OpenPayBottomDialogFragment(NewBorrowActivity.this, book_id, type, sid);
            fragment.show(getSupportFragmentManager(), OpenPayBottomDialogFragment.class.getName());
        }

        @JavascriptInterface
        public void qrcode_wx(String a, String book_id1, String type1, String sid1) {
            NewBorrowActivity.this.type1 = type1;
            NewBorrowActivity.this.sid1 = sid1;
            NewBorrowActivity.this.book_id1=book_id1;
            Intent intent = new Intent(NewBorrowActivity.this, CaptureActivity.class);
            startActivityForResult(intent, 1);
        }


    }

}
