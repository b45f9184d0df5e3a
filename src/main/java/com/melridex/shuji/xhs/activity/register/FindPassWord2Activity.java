/*
 * Runs the second step of resetting a password. It takes the mobile number and verification code
 * from the previous screen through the intent extras "mobile" and "code". On click, the two typed
 * passwords are compared, then posted together with type "forget" to the reset endpoint. A
 * response code of 0 only shows the server message; any other code shows it and opens
 * LoginActivity.
 */
package com.melridex.shuji.xhs.activity.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.library.base.BaseActivity;
import com.example.library.utils.L;
import com.example.library.utils.T;
import com.example.library.utils.utilslibrary.DialogCallback;
import com.google.gson.Gson;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.bean.FindPassWord2Bean;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

public class FindPassWord2Activity extends BaseActivity {
    private EditText mFind2_pw;
    private EditText mFind2_pw_repeat;
    private Button mFind2_bt;
    /**
     * Both are set from the intent in initDatas, are null if the extra is missing, and are posted
     * unchanged.
     */
    private String mMobile;
    private String mCode;
    private ImageView mClick;
    private String mPw;
    private String mPwRepeat;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_find_pass_word2);
        mFind2_pw = (EditText) findViewById(R.id.find2_pw_edittext);
        mFind2_pw_repeat = (EditText) findViewById(R.id.find2_pw_repeat_edittext);
        mFind2_bt = (Button) findViewById(R.id.find2_bt);

        ImageView imageView = (ImageView) findViewById(R.id.back_img);
        // The arrow image and the tappable back area are separate views, and only mClick gets the
        // click listener.
        mClick = (ImageView) findViewById(R.id.back_img_click);
        imageView.setImageResource(R.drawable.return_arrow);

    }

    @Override
    public void initDatas() {
        Intent intent = getIntent();
        mMobile = intent.getStringExtra("mobile");
        mCode = intent.getStringExtra("code");
        mClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Called right after finish so the closing transition uses the pop_in and pop_out
                // animations.
                overridePendingTransition(R.anim.pop_in, R.anim.pop_out);
            }
        });
    }

    @Override
    public void clickEvents() {
        mFind2_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPw = mFind2_pw.getText().toString();
                mPwRepeat = mFind2_pw_repeat.getText().toString();
                // Checked before emptiness: "abc" and "abd" show the mismatch message, while two
                // empty fields are equal and fall through to the empty check.
                if (!mPw.equals(mPwRepeat)) {
                    T.showShort(FindPassWord2Activity.this, "两次密码输入不一致");
                } else {
                        if (TextUtils.isEmpty(mPw)) {
                            T.showShort(FindPassWord2Activity.this, "密码不能为空");
                        } else if (TextUtils.isEmpty(mPwRepeat)) {
                            T.showShort(FindPassWord2Activity.this, "确认密码不能为空");
                        } else {
                            // Both the password and its repeat are sent, together with the mobile
                            // and code from the previous screen.
                            OkGo.post("https://m.bookapp.example/user/login/passwordReset")
                                    .params("username", mMobile)
                                    .params("code", mCode)
                                    .params("type", "forget")
                                    .params("password", mPw)
                                    .params("re_password", mPwRepeat)
                                    .execute(new DialogCallback(FindPassWord2Activity.this) {
                                        @Override
                                        public void onSuccess(String s, Call call, Response response) {
                                            L.e(s + "lw");
                                            FindPassWord2Bean findPassWord2Bean = new Gson().fromJson(s, FindPassWord2Bean.class);
                                            // On code 0 the user stays here to retry. On any other
                                            // code, LoginActivity is started but this activity is
                                            // not finished.
                                            if (findPassWord2Bean.code == 0) {
                                                T.showShort(FindPassWord2Activity.this, findPassWord2Bean.msg);
                                            } else {
                                                T.showShort(FindPassWord2Activity.this, findPassWord2Bean.msg);
                                                startActivity(new Intent(FindPassWord2Activity.this, LoginActivity.class));
                                            }
                                        }

                                        @Override
                                        public void onError(Call call, Response response, Exception e) {
                                            super.onError(call, response, e);
                                            // Matches on the exception's text: a
                                            // SocketTimeoutException shows the timeout message,
                                            // and anything unmatched shows the raw exception
                                            // string.
                                            if (e.toString().contains("java.net.ConnectException: Failed to connect")) {
                                                T.showShort(FindPassWord2Activity.this, "网络连接失败，请检查网络。");
                                            } else if (e.toString().contains("java.net.SocketTimeoutException")) {
                                                T.showShort(FindPassWord2Activity.this, "网络连接超时，请检查网络。");
                                            } else {
                                                T.showShort(FindPassWord2Activity.this, "onError=====" + e.toString());
                                            }
                                        }
                                    });
                        }
                    }
            }
        });
    }

    /**
     * Returns true only when the string has at least one digit and one letter and consists only of
     * ASCII letters and digits. "abc123" gives true, "abc" and "abc12!" give false, and "" gives
     * false because the regex needs at least one character.
     */
    public boolean isLetterDigit(String str) {
        boolean isDigit = false;//定义一个boolean值，用来表示是否包含数字

        boolean isLetter = false;//定义一个boolean值，用来表示是否包含字母
        for (int i = 0; i < str.length(); i++) {   //循环遍历字符串
            if (Character.isDigit(str.charAt(i))) {     //用char包装类中的判断数字的方法判断每一个字符
                isDigit = true;
            }
            if (Character.isLetter(str.charAt(i))) {   //用char包装类中的判断字母的方法判断每一个字符
                isLetter = true;
            }
        }
        String regex = "^[a-zA-Z0-9]+$";

        // 同时包含数字和字母，且只由字母数字组成
        boolean isRight = isDigit && isLetter && str.matches(regex);
        return isRight;
    }
}
