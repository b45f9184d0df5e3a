/*
 * Edits the user's signature. The "sign" extra prefills the field, and Save checks the trimmed
 * text and then posts it with the stored token. On a reply with code 1, the text is saved under
 * the "sign" preference, returned as result 2 under "sign", and the screen closes. Otherwise the
 * server's msg is shown, and the user can edit the text and try again.
 */
package com.melridex.shuji.xhs.activity.myactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.library.base.BaseActivity;
import com.example.library.utils.EmptyUtils;
import com.example.library.utils.SPUtils;
import com.example.library.utils.T;
import com.example.library.utils.utilslibrary.DialogCallback;
import com.google.gson.Gson;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.bean.ErrorBean;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

public class ChangeSignActivity extends BaseActivity {

    private ImageView mBack_img;
    private TextView mTextView;
    private ImageView mBack_click;
    private Button mSign_bt;
    private EditText mSign_et;
    /**
     * Holds the trimmed signature from the last Save click, which the response callback reads
     * later.
     */
    private String mString;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_change_sign);
        mBack_img = findViewById(R.id.back_img);
        mBack_img.setVisibility(View.VISIBLE);
        mTextView = findViewById(R.id.action_text);
        mTextView.setText("个人信息");
        mBack_click = findViewById(R.id.back_img_click);

        Intent intent = getIntent();
        String sign = intent.getStringExtra("sign");
        mSign_bt = findViewById(R.id.save_sign_bt);
        mSign_et = findViewById(R.id.change_sign_et);
        mSign_et.setText(sign);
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
        mSign_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mString = mSign_et.getText().toString().trim();
                // The limit is 50 chars after trimming and is checked before the empty check, so
                // 51 characters fail and 50 pass.
                if (mString.length()>50){
                    T.showShort(ChangeSignActivity.this,"签名长度仅限50个字");
                    return;
                }
                if (EmptyUtils.isEmpty(mString)){
                    T.showShort(ChangeSignActivity.this,"签名不能为空");
                    return;
                }

                OkGo.post("https://api.bookclub.example//mifeng/mem/mem_signature").headers("User-Token",(String) SPUtils.get(ChangeSignActivity.this,"token","")).headers
                        ("Device-Type","android").params("signature",mString).execute(new DialogCallback
                        (ChangeSignActivity.this) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        ErrorBean errorBean = new Gson().fromJson(s,ErrorBean.class);
                        // The reply is always parsed into ErrorBean, and only code 1 means
                        // success.
                        if (errorBean.code==1){
                            Intent intent = new Intent();
                            intent.putExtra("sign",mString);
                            // Preferences and the returned intent get the same trimmed text, so
                            // local readers and the caller see the same value.
                            SPUtils.put(ChangeSignActivity.this,"sign",mString);
                            setResult(2,intent);
                            finish();
                            overridePendingTransition(R.anim.pop_in, R.anim.pop_out);
                        }else {
                            T.showShort(ChangeSignActivity.this,errorBean.msg);
                        }


                    }
                });
            }
        });
    }
}
