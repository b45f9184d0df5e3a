/*
 * First registration step: collects phone, password and nickname, requires each to be non-empty,
 * and hands all three untrimmed to RegisterCheckActivity as Intent extras "mobile", "pw" and
 * "nick", which that screen reads back by the same keys. No network request is made here. Typing
 * in the phone field schedules a delayed scroll to the bottom, and the back arrow closes the
 * screen with a custom transition.
 */
package com.melridex.shuji.xhs.activity.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.example.library.base.BaseActivity;
import com.example.library.utils.T;
import com.melridex.shuji.R;

public class RegisterActivity extends BaseActivity {

    private Button mNext_bt;
    private EditText mMobile_edittext;
    private EditText mPw_edittext;
    private EditText mNick_edittext;
    private ScrollView mRegister_scrollview;
    private ImageView mBack;
    private ImageView mBack_click;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register);
        //手机号输入框
        mMobile_edittext = (EditText) findViewById(R.id.register_mobile_edittext);
        //ScrollView
        mRegister_scrollview = (ScrollView) findViewById(R.id.register_scrollview);
        //设置密码输入框
        mPw_edittext = (EditText) findViewById(R.id.register_password_edittext);
        //设置昵称输入框
        mNick_edittext= (EditText) findViewById(R.id.register_nichen_edittext);
        //点击下一步
        mNext_bt = (Button) findViewById(R.id.register_next_bt);

        //返回按钮的箭头
        mBack = (ImageView) findViewById(R.id.back_img);
        // The arrow and its click target are separate views: back_img only shows the drawable,
        // while back_img_click is the one that receives taps.
        mBack.setImageResource(R.drawable.return_arrow);
        mBack_click = (ImageView) findViewById(R.id.back_img_click);

    }

    @Override
    public void initDatas() {

    }

    @Override
    public void clickEvents() {
        //点击返回
        mBack_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // overridePendingTransition is called right after finish() so pop_in and pop_out
                // replace the default closing animation.
                overridePendingTransition(R.anim.pop_in,R.anim.pop_out);
            }
        });

        mMobile_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Only the phone field triggers the scroll, not the password or nickname fields;
                // each edit posts a new 300 ms scroll.
                changeScrollView();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mNext_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike login these checks do not trim, so a value of only spaces passes and is
                // forwarded as typed.
                if(TextUtils.isEmpty(mMobile_edittext.getText().toString())){
                    T.showShort(RegisterActivity.this,"请输入手机号码");
                    return;
                }
                if(TextUtils.isEmpty(mPw_edittext.getText().toString())){
                    T.showShort(RegisterActivity.this,"请输入密码");
                    return;
                }
                if(TextUtils.isEmpty(mNick_edittext.getText().toString())){
                    T.showShort(RegisterActivity.this,"请输入昵称");
                    return;
                }
                // The extra keys must match what RegisterCheckActivity.initDatas reads; renaming
                // one side makes that screen get null for the value.
                Intent in=new Intent(RegisterActivity.this,RegisterCheckActivity.class);
                in.putExtra("mobile",mMobile_edittext.getText().toString());
                in.putExtra("pw",mPw_edittext.getText().toString());
                in.putExtra("nick",mNick_edittext.getText().toString());
                startActivity(in);
            }
        });
    }

    //输入时延迟300毫秒把ScrollView滚动到底部
    private void changeScrollView() {

        // Same delayed scroll as in LoginActivity: the handler uses the UI thread's Looper and the
        // offset is limited to the bottom of the content.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                mRegister_scrollview.scrollTo(0, mRegister_scrollview.getHeight());
            }
        }, 300);

    }
}
