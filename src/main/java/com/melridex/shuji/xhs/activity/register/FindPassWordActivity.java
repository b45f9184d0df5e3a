/*
 * Runs the first step of resetting a password. It checks the phone number, asks the server to send
 * an SMS code of type "forget", and locks the resend button for sixty seconds with a countdown
 * timer. The Next button only checks that both fields are filled, then passes the mobile and code
 * to FindPassWord2Activity. The code is not checked on this screen; it is only sent with the reset
 * request on the next one.
 */
package com.melridex.shuji.xhs.activity.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.library.base.BaseActivity;
import com.example.library.utils.EmptyUtils;
import com.example.library.utils.L;
import com.example.library.utils.RegexUtils;
import com.example.library.utils.T;
import com.example.library.utils.utilslibrary.DialogCallback;
import com.google.gson.Gson;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.bean.SendMessageBean;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

public class FindPassWordActivity extends BaseActivity {
    private ImageView mBack_img;
    private ImageView mBack_click;
    private TextView mAction_tv;
    private Button mSecurity_bt;
    private EditText mFind_mobile_et;
    private EditText mCode_et;
    private Button mNext_bt;
    /**
     * The field onFinish cancels; it is replaced each time a new countdown is created.
     */
    private McountTimer mMcountTimer;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_find_pass_word);

        mBack_img = (ImageView) findViewById(R.id.back_img);
        mAction_tv = (TextView) findViewById(R.id.action_text);
        mAction_tv.setText("找回密码");
        mBack_img.setVisibility(View.VISIBLE);
        mBack_click = (ImageView) findViewById(R.id.back_img_click);

        mSecurity_bt = (Button) findViewById(R.id.find_security_code_bt);
        mFind_mobile_et = (EditText) findViewById(R.id.find_mobile_edittext);
        mCode_et = (EditText) findViewById(R.id.find_code_edittext);
        mNext_bt = (Button) findViewById(R.id.find_pass_word_bt);

    }

    @Override
    public void clickEvents() {
        mBack_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.pop_in, R.anim.pop_out);
            }
        });

        mSecurity_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//              手机号是否为空判断
                if (TextUtils.isEmpty(mFind_mobile_et.getText().toString())) {
                    T.showShort(FindPassWordActivity.this, "手机号码不能为空");
                    return;
                }

                //        手机号判断是否正确
                if (!RegexUtils.isMobileExact(mFind_mobile_et.getText().toString()) && ((mFind_mobile_et.getText().toString()).length() != 11)) {
                    T.showShort(FindPassWordActivity.this, "手机号码不合法");
                } else {
                    OkGo.post("https://m.bookapp.example/user/verification_code/send")
                            .params("username", mFind_mobile_et.getText().toString())
                            .params("type", "forget")
                            .execute(new DialogCallback(FindPassWordActivity.this) {
                                @Override
                                public void onSuccess(String s, Call call, Response response) {

                                    L.e(s + "lw");
                                    SendMessageBean sendMessageBean = new Gson().fromJson(s, SendMessageBean.class);
                                    // Code 0 shows a fixed failure message and starts no
                                    // countdown. Any other code starts the countdown, and only
                                    // code 1 shows the success message.
                                    if (sendMessageBean.code == 0) {
                                        T.showShort(FindPassWordActivity.this, "发送失败");
                                    } else {
                                        //点击获取验证码过一分钟后恢复点击状态
                                        mMcountTimer = new McountTimer(60000, 1000);
                                        mMcountTimer.start();
                                        if (sendMessageBean.code == 1) {
                                            T.showShort(FindPassWordActivity.this, "发送成功");
                                        }

                                        mMcountTimer = new McountTimer(60000, 1000);
                                        mMcountTimer.start();
                                    }
                                }

                                @Override
                                public void onError(Call call, Response response, Exception e) {
                                    super.onError(call, response, e);
                                    // Uses the same text matching as the reset step: connection
                                    // failures and timeouts get readable messages, and anything
                                    // else shows the raw exception.
                                    if (e.toString().contains("java.net.ConnectException: Failed to connect")) {
                                        T.showShort(FindPassWordActivity.this, "网络连接失败，请检查网络。");
                                    } else if (e.toString().contains("java.net.SocketTimeoutException")) {
                                        T.showShort(FindPassWordActivity.this, "网络连接超时，请检查网络。");
                                    } else {
                                        T.showShort(FindPassWordActivity.this, "onError=====" + e.toString());
                                    }
                                }

                            });

                }
            }
        });

        mNext_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only checks that both fields are filled; the mobile is not validated again and
                // the code is not compared against anything here.
                if (EmptyUtils.isEmpty(mFind_mobile_et.getText().toString())) {
                    T.showShort(FindPassWordActivity.this, "请输入手机号");
                } else if (EmptyUtils.isEmpty(mCode_et.getText().toString())) {
                    T.showShort(FindPassWordActivity.this, "请输入验证码");
                } else {
                    // The keys "mobile" and "code" must match the keys FindPassWord2Activity reads
                    // in its initDatas.
                    Intent intent = new Intent(FindPassWordActivity.this, FindPassWord2Activity.class);
                    intent.putExtra("mobile", mFind_mobile_et.getText().toString());
                    intent.putExtra("code", mCode_et.getText().toString());
                    startActivity(intent);
                }

            }
        });


    }


    /**
     * All setup happens in initViews and clickEvents, so there is nothing to load here.
     */
    @Override
    public void initDatas() {

    }


    /**
     * A CountDownTimer with the total time and tick interval in milliseconds; 60000 and 1000 give
     * about one tick a second for a minute.
     */
    private class McountTimer extends CountDownTimer {
        public McountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * @param time 剩余时间，以毫秒为单位
         */

        @Override
        public void onTick(long time) {
            // Integer division truncates the remaining time, so 59,800 ms shows 59 seconds. The
            // button is disabled again on every tick.
            mSecurity_bt.setText("重新发送(" + time / 1000 + "秒)");
            mSecurity_bt.setEnabled(false);


        }

        /**
         * 计时结束时调用
         */
        @Override
        public void onFinish() {
            // Re-enables the button once time runs out, and changes its label to the plain resend
            // text.
            mSecurity_bt.setEnabled(true);
            mSecurity_bt.setText("重新发送");
            mMcountTimer.cancel();
        }
    }
}
