/*
 * Login screen: checks that the phone and password fields are non-blank after trimming, posts them
 * with OkGo as form parameters, and parses the JSON reply with Gson into LoginBean. A reply code
 * of 1 saves the returned token with SPUtils under the key "token", the same key
 * RegisterCheckActivity writes after registering, while code 0 shows the server's message. Typing
 * in the phone field schedules a delayed scroll to the bottom of the form, and two text links open
 * the register and password-recovery screens.
 */
package com.melridex.shuji.xhs.activity.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.library.base.BaseActivity;
import com.example.library.utils.L;
import com.example.library.utils.SPUtils;
import com.example.library.utils.T;
import com.example.library.utils.utilslibrary.DialogCallback;
import com.google.gson.Gson;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.bean.LoginBean;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

public class LoginActivity extends BaseActivity {

    private TextView mForget_tv;
    private Button mSure_bt;
    private EditText mLogin_edittext;
    private EditText mPw_edittext;
    private ScrollView mLogin_scrollview;
    private TextView mLogin_register;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        //scrollview
        mLogin_scrollview = (ScrollView) findViewById(R.id.login_scrollview);
        //手机号
        mLogin_edittext = (EditText) findViewById(R.id.login_mobile_edittext);
        //忘记密码
        mForget_tv = (TextView) findViewById(R.id.login_forget);
        //登录按钮
        mSure_bt = (Button) findViewById(R.id.login_sure);
        //密码
        mPw_edittext = (EditText) findViewById(R.id.login_password_edittext);
        //注册
        mLogin_register = (TextView) findViewById(R.id.login_register);
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void clickEvents() {
        //手机号输入框的监听
        mLogin_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // beforeTextChanged fires before every edit, deletions included, so each keystroke
                // posts its own delayed scroll.
                changeScrollView();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //登录按钮
        mSure_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks trim first, so a field holding only spaces counts as empty and no
                // request is sent; the first empty field found stops the click and only its toast
                // is shown.
                if (TextUtils.isEmpty(mLogin_edittext.getText().toString().trim())) {
                    T.showShort(LoginActivity.this, "请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(mPw_edittext.getText().toString().trim())) {
                    T.showShort(LoginActivity.this, "请输入密码");
                    return;
                }


                // The values sent are the trimmed texts, read again from the fields at send time;
                // the Device-Type header goes with both the login and the register request.
                OkGo.<String>post("https://m.app.example/user/login/dologin")
                        .headers("Device-Type", "android")
                        .params("username", mLogin_edittext.getText().toString().trim())
                        .params("password", mPw_edittext.getText().toString().trim())
                        .execute(new DialogCallback(LoginActivity.this) {
                            @Override
                            public void onSuccess(String json, Call call, Response response) {
                                LoginBean loginbean = new Gson().fromJson(json, LoginBean.class);
                                // Only codes 0 and 1 are handled; any other code leaves the screen
                                // unchanged with no message.
                                if (loginbean.code == 0) {
                                    T.showShort(LoginActivity.this, loginbean.msg);
                                    L.e(json + "lw");
                                } else if (loginbean.code == 1) {
                                    // Stored under the same "token" key RegisterCheckActivity
                                    // uses, so a later save from either screen overwrites this
                                    // one; no toast or navigation follows here.
                                    SPUtils.put(LoginActivity.this,"token",loginbean.token);
                                }
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);

                                // Matching uses the exception's toString, which is its class name
                                // followed by its message, e.g. a ConnectException whose message
                                // starts with "Failed to connect" hits the first branch; any other
                                // failure shows the raw exception text.
                                if (e.toString().contains("java.net.ConnectException: Failed to connect")) {
                                    T.showShort(LoginActivity.this, "网络连接失败，请检查网络。");
                                } else if (e.toString().contains("java.net.SocketTimeoutException")) {
                                    T.showShort(LoginActivity.this, "网络连接超时，请检查网络。");
                                } else {
                                    T.showShort(LoginActivity.this, "onError=====" + e.toString());
                                }
                            }


                        });
            }
        });
        //点击注册
        mLogin_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login screen is not finished, so it stays in the back stack under the
                // register screen.
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));

            }
        });

        //点击修改密码
        mForget_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, FindPassWordActivity.class));
            }
        });
    }

    //输入时延迟300毫秒把ScrollView滚动到底部
    private void changeScrollView() {

        // new Handler() binds to the calling thread's Looper; this runs from a TextWatcher on the
        // UI thread, so the scroll runs there too. Scrolling to y equal to the view's own height
        // aims past the top by a full viewport, and ScrollView limits the offset to its scroll
        // range, landing at the bottom.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                mLogin_scrollview.scrollTo(0, mLogin_scrollview.getHeight());
            }
        }, 300);

    }

    /**
     * The back key closes the screen and returns true so the event counts as consumed; every other
     * key gets the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //返回键直接关闭页面
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
