/*
 * Hosts a web page inside WebViewLayout and connects it to native code. initViews binds the
 * layout. initDatas then builds the page address from the stored token, wires the title bar's back
 * action to finish, loads the page, and configures the WebView's settings, caching and user agent.
 * Pages reach native code through the object registered as myObj. Its getpic decodes a Base64
 * image string through stringtoBitmap and writes it to external storage through saveBitmapToLocal,
 * and its kefu opens the bottom dialog.
 */
package com.melridex.shuji.xhs.activity.myactivity.promotion_sharing;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.Toast;

import com.example.library.base.BaseActivity;
import com.example.library.utils.SPUtils;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.view.WebViewLayout;
import com.melridex.shuji.xhs.view.dialogfragment.UserBottomDialogFragment;

import java.io.File;
import java.io.FileOutputStream;

public class PsActivity extends BaseActivity {

    private WebViewLayout mWebView;
    private WebSettings mSettings;
    // 路径
    public static final String FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/cache/pics";
    private static final String APP_CACHE_DIRNAME = "/webcache"; // web缓存目录

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_xiangqing);
        mWebView = (WebViewLayout) findViewById(R.id.xiangqing_web);
    }

    @Override
    public void initDatas() {
        // Uses the settings object the layout exposes, so the calls below change the same WebView
        // that loadUrl drives.
        mSettings = mWebView.mSettings;
        String token = (String) SPUtils.get(PsActivity.this, "token", "");
        // The stored login token, or the default when none is saved, travels as a query parameter
        // after the hash.
        String url = "https://m.app.example/webView/userAdmin/detail.html#/?type=android&token=" + token;
        mWebView.setTitleText("推广分成");
        mWebView.setTitleVisibility(true);
        mWebView.setWebViewCallBack(new WebViewLayout.WebViewCallBack() {
            @Override
            public void backOnclick() {
                PsActivity.this.finish();
            }
        });
        mWebView.loadUrl(url);

        // Registered under the name myObj, so page scripts call myObj.getpic(...) and myObj.kefu()
        // to reach the methods marked with JavascriptInterface.
        mWebView.AddJavascriptInterface(new JavaScriptObject(this), "myObj");
        mSettings.setDefaultTextEncodingName("utf-8");
        //支持与JS交互
        mSettings.setJavaScriptEnabled(true);
        // Alpha 0 makes the WebView background fully transparent, so whatever the layout draws
        // behind it shows through.
        mWebView.setBackgroundColor(Color.argb(0, 0, 0, 0));
        // 缓存模式如下：
        // LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据
        // LOAD_DEFAULT: （默认）根据cache-control决定是否从网络上取数据。
        // LOAD_NO_CACHE: 不使用缓存，只从网络获取数据.
        // LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
        mSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // 开启 DOM storage API 功能
        mSettings.setDomStorageEnabled(true);
        // 开启 database storage API 功能
        mSettings.setDatabaseEnabled(true);
        // The application cache lives under the app's private files directory, apart from the
        // pictures saved under FILE_PATH.
        String cacheDirPath = getFilesDir().getAbsolutePath() + APP_CACHE_DIRNAME;
        Log.i("cachePath", cacheDirPath);
        // 设置 Application Caches 缓存目录
        mSettings.setAppCachePath(cacheDirPath);
        // 开启 Application Caches 功能
        mSettings.setAppCacheEnabled(true);

        Log.i("databasepath", mSettings.getDatabasePath());
        String ua = mSettings.getUserAgentString();
        // Keeps the stock user agent string and appends a marker, so requests carry both.
        mSettings.setUserAgentString(ua + ";userAgent/xhs-and");
        mSettings.setLoadsImagesAutomatically(true);
        mSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

    }

    @Override
    public void clickEvents() {

    }

    public class JavaScriptObject {
        Context mContxt;

        @SuppressLint("JavascriptInterface")
        public JavaScriptObject(Context mContxt) {
            this.mContxt = mContxt;
        }

        @JavascriptInterface
        public void getpic(String picurl) {
            Log.e("ggggggg", picurl + "");
            // When decoding fails, a null bitmap reaches saveBitmapToLocal; compress then throws,
            // the catch there swallows it, and no toast appears.
            Bitmap bitmap = stringtoBitmap(picurl);
            saveBitmapToLocal("img.jpg", bitmap);
        }

        @JavascriptInterface
        public void kefu() {
            // Shows the shared bottom dialog, tagged with its class name.
            UserBottomDialogFragment dialogFragment = new UserBottomDialogFragment();
            dialogFragment.show(getSupportFragmentManager(), UserBottomDialogFragment.class.getName());
        }

    }

    // 保存图片到本地
    public void saveBitmapToLocal(String filename, Bitmap bitmap) {
        try {
            // With the fixed name passed from getpic, img.jpg under FILE_PATH is overwritten on
            // each call.
            File f = new File(FILE_PATH, filename);
            File parent = f.getParentFile();
            if (!parent.exists()) {
                // Creates every missing folder on the path, not just the last one.
                parent.mkdirs();
            }
            FileOutputStream out = new FileOutputStream(f);
            // Quality 100 is the highest JPEG setting.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            Toast.makeText(PsActivity.this, "图片保存成功！", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Bitmap stringtoBitmap(String imgString) {
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            // Input that is not valid Base64 throws IllegalArgumentException, caught below, which
            // leaves bitmap null; bytes that are not an image make decodeByteArray return null as
            // well.
            bitmapArray = Base64.decode(imgString, Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

}
