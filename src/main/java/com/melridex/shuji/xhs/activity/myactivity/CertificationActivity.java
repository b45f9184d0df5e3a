/*
 * Collects a real name and an ID card number, checks them locally with RegexUtils.isIDCard18, then
 * posts both with the stored user token to the member verification endpoint. A successful reply
 * shows the server message and, when the "99" extra holds "99" or "199", opens PreDepositActivity
 * with that same value and closes. With any other value the screen stays open after the message. A
 * refused reply only shows the server message.
 */
package com.melridex.shuji.xhs.activity.myactivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.library.base.BaseActivity;
import com.example.library.utils.L;
import com.example.library.utils.RegexUtils;
import com.example.library.utils.SPUtils;
import com.example.library.utils.T;
import com.example.library.utils.utilslibrary.DialogCallback;
import com.google.gson.Gson;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.bean.RenZhengBean;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 认证
 */

public class CertificationActivity extends BaseActivity {

    /**
     * Read from the "code" extra and only written to the log after a successful reply.
     */
    String code;


    private ImageView mBack_img;
    private ImageView mBack_click;
    private Button mCertification_bt;
    private EditText mCername;
    private EditText mCeridcard;
    /**
     * Decides whether a successful verification moves on to PreDepositActivity.
     */
    String type;
    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_certification);
        mBack_img= (ImageView) findViewById(R.id.back_img);
        // The back listener sits on this view, while back_img is only made visible.
        mBack_click= (ImageView) findViewById(R.id.back_img_click);
        mBack_img.setVisibility(View.VISIBLE);
        TextView mtv= (TextView) findViewById(R.id.action_text);
        mtv.setText("个人信息");

        mCertification_bt= (Button) findViewById(R.id.certification_bt);
        mCername= (EditText) findViewById(R.id.cer_name_et);
        mCeridcard= (EditText) findViewById(R.id.cer_idcard_et);
        code = getIntent().getStringExtra("code");
        // Null when the launcher passes no "99" extra.
        type = getIntent().getStringExtra("99");
    }

    @Override
    public void initDatas() {

    }

    /**
     * 个人信息认证
     */
    @Override
    public void clickEvents() {
        mBack_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Called right after finish so the screen closes with the pop_in and pop_out
                // animations instead of the default transition.
                overridePendingTransition(R.anim.pop_in, R.anim.pop_out);
            }
        });
       mCertification_bt.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Checks run in order and stop at the first failure: empty name, empty ID number,
               // then the format test, each with its own toast.
               if (TextUtils.isEmpty(mCername.getText().toString())){
                   T.showShort(CertificationActivity.this,"请填写姓名");
                   return;
               }
               if (TextUtils.isEmpty(mCeridcard.getText().toString())){
                   T.showShort(CertificationActivity.this,"请填写身份证号");
                   return;
               }
               boolean idCard18 = RegexUtils.isIDCard18(mCeridcard.getText().toString());
               if (!idCard18){
                   T.showShort(CertificationActivity.this,"请填写正确的身份证号");
                   return;
               }
         // The ID number is sent as car_num and the name as true_name, neither trimmed; the token
         // stored under "token" goes out as User-Token, or empty when none is stored.
         OkGo.post("https://m.melridex.cn//mifeng/mem/member_true").headers("User-Token", (String) SPUtils.get(CertificationActivity.this,"token",""))
                   .headers("Device-Type","android")
                   .
params("car_num",mCeridcard.getText().toString()).params("true_name",mCername.getText().toString())
                   .execute(new DialogCallback(CertificationActivity.this) {

             @Override
             public void onSuccess(String s, Call call, Response response) {
              L.e(s+"lw");
                 RenZhengBean renZhengBean = new Gson().fromJson(s, RenZhengBean.class);
              if (renZhengBean.getCode()==1){
                  Log.e("cccc2",""+code);
                  Toast.makeText(CertificationActivity.this, renZhengBean.getMsg(), Toast.LENGTH_SHORT).show();
                  // Both values lead to the same screen and pass type on under the "99" key; a
                  // null type matches neither.
                  if ("99".equals(type)){
                      startActivity(new Intent(CertificationActivity.this,PreDepositActivity.class).putExtra("99",type));
                      finish();
                  }else if ("199".equals(type)){
                      startActivity(new Intent(CertificationActivity.this,PreDepositActivity.class).putExtra("99",type));
                      finish();
                  }

              }else{
                  Toast.makeText(CertificationActivity.this, renZhengBean.getMsg(), Toast.LENGTH_SHORT).show();
              }


             }

             @Override
             public void onError(Call call, Response response, Exception e) {
              super.onError(call, response, e);
              L.e(e.getMessage()+"lw");
             }
       });
           }
       });
    }
}
