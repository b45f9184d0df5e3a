/*
 * Lets the user replace the account's phone number in two steps. First the user requests a
 * verification code for the new number, then submits the number and the code together. Both
 * buttons check the number field first, and each check rereads and trims the text. A successful
 * code request starts a 60-second countdown that keeps the code button disabled. A successful
 * change, as judged by the server's code field, hands the new number back to the caller as result
 * 3 and closes the screen. The stored login token is sent as a header on the change request and as
 * a form parameter on the code request.
 */
package com.melridex.shuji.xhs.activity.myactivity;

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
import com.example.library.utils.SPUtils;
import com.example.library.utils.T;
import com.example.library.utils.utilslibrary.DialogCallback;
import com.google.gson.Gson;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.bean.ErrorBean;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

//修改手机
public class ChangeMobileActivity extends BaseActivity {

    private EditText mMobile_et;
    private Button mMobile_bt;
    private ImageView mBack_click;
    private ImageView mMBack_img;
    private Button mCode_bt;
    private EditText mCode_et;
    /**
     * A new timer is created on each successful code request, and only the timer's own onFinish
     * reads this field.
     */
    private McountTimer mMcountTimer;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_change_mobile);
        mMBack_img = (ImageView) findViewById(R.id.back_img);
        mMBack_img.setVisibility(View.VISIBLE);
        mBack_click = (ImageView) findViewById(R.id.back_img_click);
        TextView action_text = findViewById(R.id.action_text);
        action_text.setText("个人信息");
        mMobile_et = findViewById(R.id.mobile_et);
        mMobile_bt = findViewById(R.id.save_mobile_bt);
        mCode_bt = findViewById(R.id.change_mobile_code_bt);
        mCode_et = findViewById(R.id.code_et);
    }

    @Override
    public void initDatas() {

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

        mMobile_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in this order: empty number, number format, empty code. The first
                // check that fails shows its toast and returns, so no request is sent.
                if (EmptyUtils.isEmpty(mMobile_et.getText().toString().trim())) {
                    T.showShort(ChangeMobileActivity.this, "手机号不能为空");
                    return;
                }
                if (!RegexUtils.isMobileExact(mMobile_et.getText().toString().trim())) {
                    T.showShort(ChangeMobileActivity.this, "手机号码格式不对");
                    return;
                }
                if (TextUtils.isEmpty(mCode_et.getText().toString().trim())) {
                    T.showShort(ChangeMobileActivity.this, "验证码不能为空");
                    return;
                }
                // The token comes from preferences with an empty-string default, so without a
                // stored token the User-Token header is still sent, just empty.
                OkGo.post("https://api.bookclub.example//mifeng/mem/mem_mobile").headers("Device-Type", "android").headers
                        ("User-Token", (String) SPUtils.get(ChangeMobileActivity.this, "token", ""))
                        .params("mobile", mMobile_et.getText().toString().trim()).params("code", mCode_et.getText().toString().trim())
                        .execute(new DialogCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                L.e(s + "lw");
                                ErrorBean errorBean = new Gson().fromJson(s,ErrorBean.class);
                                // Only code 1 counts as success. Any other value shows the
                                // server's msg and leaves the screen open for another try.
                                if (errorBean.code==1){
                                    Intent intent = new Intent();
                                    intent.putExtra("mobile",mMobile_et.getText().toString().trim());
                                    // The caller receives result code 3 with the trimmed number
                                    // under "mobile". The number is reread from the field here, at
                                    // response time, not at click time.
                                    setResult(3,intent);
                                    finish();
                                    overridePendingTransition(R.anim.pop_in, R.anim.pop_out);
                                }else {
                                    T.showShort(ChangeMobileActivity.this,errorBean.msg);

                                }
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                // The parent's error handling runs first, and then the message is
                                // only logged, so nothing more is shown by this class.
                                super.onError(call, response, e);
                                L.e(e.getMessage() + "lw");
                            }
                        });
            }
        });

        mCode_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These are the same number checks as the save button, but there is no code check,
                // because the code is what this request asks for.
                if (EmptyUtils.isEmpty(mMobile_et.getText().toString().trim())) {
                    T.showShort(ChangeMobileActivity.this, "手机号不能为空");
                    return;
                }
                if (!RegexUtils.isMobileExact(mMobile_et.getText().toString().trim())) {
                    T.showShort(ChangeMobileActivity.this, "手机号码格式不对");
                    return;
                }
                // The number is sent as "username", and type "change_mobile" tags what the code is
                // for.
                OkGo.post("https://api.bookclub.example/user/verification_code/send").params("username",
                        mMobile_et.getText().toString().trim()).params("type", "change_mobile").params
                        ("token", (String) SPUtils.get(ChangeMobileActivity.this, "token", ""))
                        .execute(new DialogCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                L.e(s + "lw");
                                // The countdown starts in onSuccess without reading the response
                                // body, so any response delivered there begins it. It lasts 60000
                                // ms and ticks every 1000 ms.
                                mMcountTimer = new McountTimer(60000, 1000);
                                mMcountTimer.start();

                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                                L.e(e.getMessage() + "lw");
                            }
                        });
            }
        });

    }

    /**
     * The countdown drives the code button's label and enabled state.
     */
    private class McountTimer extends CountDownTimer {

        public McountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division floors the remaining time, so 59400 ms is shown as 59 seconds.
            mCode_bt.setText("重新发送(" + millisUntilFinished / 1000 + "秒)");
            // Disabling the button on every tick keeps it locked for the whole countdown, which
            // blocks further code requests until onFinish.
            mCode_bt.setEnabled(false);
        }

        @Override
        public void onFinish() {
            // Re-enabling the button here is the only way the user can request another code after
            // a countdown.
            mCode_bt.setEnabled(true);
            mCode_bt.setText("重新发送");
            mMcountTimer.cancel();
        }
    }
}
