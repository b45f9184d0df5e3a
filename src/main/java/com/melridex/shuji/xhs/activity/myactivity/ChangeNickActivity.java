/*
 * Edits the user's nickname. The current value arrives as the "nick" extra and prefills the field.
 * Save validates the trimmed text and posts it with the stored token. When the server replies with
 * code 1, the new name is returned to the caller as result 1 under "nick" and the screen closes;
 * any other code shows the server's message.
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
import com.example.library.utils.L;
import com.example.library.utils.SPUtils;
import com.example.library.utils.T;
import com.example.library.utils.utilslibrary.DialogCallback;
import com.google.gson.Gson;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.bean.ErrorBean;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

//修改昵称
public class ChangeNickActivity extends BaseActivity {

    private ImageView mBack_img;
    private TextView mAction_tv;
    private ImageView mBack_click;
    private EditText mNick_et;
    private Button mSave_bt;
    /**
     * Holds the trimmed nickname from the latest Save click. The response callback reads this
     * field, not the edit text.
     */
    private String mString;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_change_nick);
        mBack_img = (ImageView) findViewById(R.id.back_img);
        mAction_tv = (TextView) findViewById(R.id.action_text);
        mAction_tv.setText("修改昵称");
        mBack_img.setVisibility(View.VISIBLE);
        mBack_click = (ImageView) findViewById(R.id.back_img_click);
        mNick_et = findViewById(R.id.change_nick_et);
        mSave_bt = findViewById(R.id.save_nick_bt);
        Intent intent = getIntent();
        String nick = intent.getStringExtra("nick");
        mNick_et.setText(nick);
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
        mSave_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mString = mNick_et.getText().toString().trim();
                // Length is checked before emptiness and counts Java chars after trimming, so
                // eleven characters are rejected while exactly ten pass.
                if (mString.length()>10){
                    T.showShort(ChangeNickActivity.this,"昵称长度仅限10个字");
                    return;
                }
                if (EmptyUtils.isEmpty(mString)) {
                    T.showShort(ChangeNickActivity.this, "昵称不能为空");
                    return;
                }
                // The nickname is sent as the user_nickname form field. The account is identified
                // only by the User-Token header, whose value defaults to an empty string.
                OkGo.post("https://api.bookclub.example//mifeng/mem/mem_nickname").headers("User-Token", (String) SPUtils.get(ChangeNickActivity.this, "token", "")).headers
                        ("Device-Type", "android").params("user_nickname", mString).execute(new DialogCallback
                        (ChangeNickActivity.this) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        L.e(s+"lw");
                        ErrorBean errorBean = new Gson().fromJson(s,ErrorBean.class);
                        if (errorBean.code==1){
                            Intent intent = new Intent();
                            intent.putExtra("nick",mString);
                            // The new nickname is stored in preferences as well as returned, so
                            // screens that read "user_nickname" locally see it without a reload.
                            SPUtils.put(ChangeNickActivity.this,"user_nickname",mString);
                            // Result code 1 is distinct from the 2 used by the signature screen
                            // and the 3 used by the phone screen.
                            setResult(1,intent);
                            finish();
                            overridePendingTransition(R.anim.pop_in, R.anim.pop_out);
                        }else {
                            T.showShort(ChangeNickActivity.this,errorBean.msg);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The error is logged after the parent's handling, and nothing extra is
                        // shown here.
                        super.onError(call, response, e);
                        L.e(e.getMessage()+"lw");
                    }
                });
            }
        });
    }
}
