/*
 * Second registration step: shows the phone number received from RegisterActivity, requests an SMS
 * verification code for it as soon as click handlers are set up, and allows a resend after a
 * 60-second countdown. The submit button posts phone, password, nickname and the typed code; a
 * reply code of 1 stores the returned token under "token" in SPUtils, the key LoginActivity also
 * writes. Both send paths share one reply rule: code 0 reports failure, any other code starts a
 * new McountTimer that disables the resend button while ticking and re-enables it on finish.
 * initDatas must fill the fields before clickEvents runs, since every request reads them.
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
import com.example.library.utils.L;
import com.example.library.utils.SPUtils;
import com.example.library.utils.T;
import com.example.library.utils.utilslibrary.DialogCallback;
import com.google.gson.Gson;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.bean.RegisterBean;
import com.melridex.shuji.xhs.bean.SendMessageBean;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

public class RegisterCheckActivity extends BaseActivity {
    private Button mRegister_check_bt;
    private EditText mRegister_check_et;
    private Button mRegister_check_sure_bt;
    private TextView mRegister_num;
    /**
     * Replaced by a new instance on each send whose reply code is not 0; McountTimer.onFinish
     * reads this field.
     */
    private McountTimer mMcountTimer;
    /**
     * Filled from Intent extras in initDatas; each is null when the starting Intent lacks that
     * extra.
     */
    private String mMobile;
    private String mNick;
    private String mPw;
    private ImageView mBack_click;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register_check);

        //点击之后60秒后重新发送
        mRegister_check_bt = (Button) findViewById(R.id.register_check_bt);

        mRegister_check_et = (EditText) findViewById(R.id.register_check_et);

        mRegister_check_sure_bt = (Button) findViewById(R.id.register_check_sure_bt);

        mRegister_num = (TextView) findViewById(R.id.register_num);

        // Same split as in RegisterActivity: back_img only shows the arrow and back_img_click
        // takes the taps.
        ImageView back = (ImageView) findViewById(R.id.back_img);
        back.setImageResource(R.drawable.return_arrow);
        mBack_click = (ImageView) findViewById(R.id.back_img_click);

    }

    @Override
    public void initDatas() {
        Intent intent = getIntent();
        mMobile = intent.getStringExtra("mobile");
        mNick = intent.getStringExtra("nick");
        mPw = intent.getStringExtra("pw");
        // Displays the number that the code requests below are sent for.
        mRegister_num.setText(mMobile);

    }

    @Override
    public void clickEvents() {
        //点击返回
        mBack_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // overridePendingTransition follows finish() so pop_in and pop_out replace the
                // default closing animation.
                overridePendingTransition(R.anim.pop_in,R.anim.pop_out);
            }
        });
        mRegister_check_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Manual resend: the same request and reply handling as the automatic send below,
                // with type "reg" in both.
                OkGo.<String>post("https://m.app.example/user/verification_code/send")
                        .params("username", mMobile)
                        .params("type", "reg")
                        .execute(new DialogCallback(RegisterCheckActivity.this) {
                            @Override
                            public void onSuccess(String json, Call call, Response response) {
                                L.e(json+"lw");

                                SendMessageBean sendmessagebean = new Gson().fromJson(json, SendMessageBean.class);
                                // Code 0 returns before any timer starts, so the button stays
                                // enabled for an immediate retry; any non-zero code starts the
                                // countdown, but only code 1 shows the success toast, so a code of
                                // 2 would disable the button for 60 s with no message.
                                if (sendmessagebean.code==0){
                                    T.showShort(RegisterCheckActivity.this,"发送失败");
                                    return;
                                }
                                //倒计时60秒
                                mMcountTimer = new McountTimer(60000, 1000);
                                mMcountTimer.start();
                                if(sendmessagebean.code==1){
                                    T.showShort(RegisterCheckActivity.this,"发送成功");
                                }
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);

                                // Same toString matching as in LoginActivity: class name plus
                                // message, checked for connect failure, then timeout, else the raw
                                // text is shown.
                                if (e.toString().contains("java.net.ConnectException: Failed to connect")) {
                                    T.showShort(RegisterCheckActivity.this, "网络连接失败，请检查网络。");
                                } else if (e.toString().contains("java.net.SocketTimeoutException")) {
                                    T.showShort(RegisterCheckActivity.this, "网络连接超时，请检查网络。");
                                } else {
                                    T.showShort(RegisterCheckActivity.this, "onError=====" + e.toString());
                                }
                            }
                        });
            }
        });


        //进入页面即发送验证码
        OkGo.<String>post("https://m.app.example/user/verification_code/send")
                .params("username", mMobile)
                .params("type", "reg")
                .execute(new DialogCallback(RegisterCheckActivity.this) {
                    // Automatic send: it fires each time clickEvents runs, with no tap needed, and
                    // its reply rules match the resend handler above.
                    @Override
                    public void onSuccess(String json, Call call, Response response) {
                        L.e(json+"lw");
                        SendMessageBean sendmessagebean = new Gson().fromJson(json, SendMessageBean.class);
                        if (sendmessagebean.code==0){
                            T.showShort(RegisterCheckActivity.this,"发送失败");
                            return;
                        }
                        //倒计时60秒
                        mMcountTimer = new McountTimer(60000, 1000);
                        mMcountTimer.start();
                        if(sendmessagebean.code==1){
                            T.showShort(RegisterCheckActivity.this,"发送成功");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);

                        if (e.toString().contains("java.net.ConnectException: Failed to connect")) {
                            T.showShort(RegisterCheckActivity.this, "网络连接失败，请检查网络。");
                        } else if (e.toString().contains("java.net.SocketTimeoutException")) {
                            T.showShort(RegisterCheckActivity.this, "网络连接超时，请检查网络。");
                        } else {
                            T.showShort(RegisterCheckActivity.this, "onError=====" + e.toString());
                        }
                    }
                });


        mRegister_check_sure_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the code is checked here; phone, password and nickname were checked in
                // RegisterActivity and are not checked again.
                if (TextUtils.isEmpty(mRegister_check_et.getText().toString().trim())){
                    T.showShort(RegisterCheckActivity.this,"请先输入验证码");
                    return;
                }

                //请求接口
                OkGo.<String>post("https://m.app.example/user/register/doregister")
                        .headers("Device-Type", "android")
                        .params("username",mMobile)
                        .params("password",mPw)
                        .params("nickname",mNick)
                        .params("code",mRegister_check_et.getText().toString().trim())
                        .execute(new DialogCallback(RegisterCheckActivity.this){
                            @Override
                            public void onSuccess(String json, Call call, Response response) {

                                RegisterBean registerbean= new Gson().fromJson(json, RegisterBean.class);
                                // Code 0 shows the server's message, code 1 shows a toast and
                                // saves the token, and other codes do nothing; no navigation
                                // follows either case.
                                if (registerbean.code==0){
                                    T.showShort(RegisterCheckActivity.this,registerbean.msg);
                                    return;
                                }else if(registerbean.code==1){
                                    T.showShort(RegisterCheckActivity.this,"注册成功");
                                    String token=registerbean.token;
                                    SPUtils.put(RegisterCheckActivity.this,"token",token);

                                }

                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                // Registration failures add no toast of their own here; only the
                                // superclass handling runs.
                                super.onError(call, response, e);

                            }
                        });
            }
        });
    }

    //重新发送按钮的倒计时
    private class McountTimer extends CountDownTimer {
        /**
         * Pass-through constructor; the send callbacks supply 60000 ms total and 1000 ms per tick.
         */
        public McountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the seconds: 59,400 ms left shows "重新发送(59秒)", and 999 ms
            // left would show 0.
            mRegister_check_bt.setText("重新发送(" + millisUntilFinished / 1000 + "秒)");
            // Disabled on each tick, not at start, so the button stays clickable only until the
            // first tick, which CountDownTimer delivers right after start().
            mRegister_check_bt.setEnabled(false);

        }

        @Override
        public void onFinish() {
            // Restores the button so another code can be requested, and replaces the countdown
            // text with the plain resend label.
            mRegister_check_bt.setEnabled(true);
            mRegister_check_bt.setText("重新发送");
            //记得要取消
            mMcountTimer.cancel();
        }
    }
}
