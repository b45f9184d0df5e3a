/*
 * Collects a courier company name and tracking number for returning a package order and posts
 * them. initViews reads the order id and name from the Intent, and the confirm click runs HuanB.
 * HuanB checks both fields and sends them with the token. On a reply whose code is 1, it opens
 * OnLineContinueBorrowOkActivity with the returned num, the name and type "0", then finishes.
 */
package com.melridex.shuji.xhs.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.library.base.BaseActivity;
import com.example.library.utils.L;
import com.example.library.utils.SPUtils;
import com.example.library.utils.T;
import com.google.gson.Gson;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.bean.ErrorBean;
import com.melridex.shuji.xhs.bean.PayBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Response;

public class OnLineReturnBookActivity extends BaseActivity {


    /**
     * Kept on the instance but set and read only inside the success callback.
     */
    private ErrorBean errorBean;
    @BindView(R.id.back_img)
    ImageView back_iv;
    @BindView(R.id.action_text)
    TextView action_tv;

    @BindView(R.id.olocb_ok_tv)
    TextView olocb_ok_tv;
    @BindView(R.id.olocb_gongsi_et)
    EditText gongsi_et;
    @BindView(R.id.olocb_danhao_et)
    EditText danhao_et;

    //姓名
    private String name;
    //地址
    private String useraddress;
    //电话
    private String usermobile;

    private String spe_id = "1";

    /**
     * Both come from the launching Intent's extras p_order_id and name and are null when absent.
     * p_order_id is sent as p_id, and p_name is passed on to the next screen.
     */
    private String p_order_id;
    private String p_name;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.olo_huan_b_layout);
        ButterKnife.bind(this);
        action_tv.setText("还书");
        p_order_id = getIntent().getStringExtra("p_order_id");
        p_name = getIntent().getStringExtra("name");
    }

    @Override
    public void initDatas() {

    }

    @Override
    public void clickEvents() {
        olocb_ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HuanB();
            }
        });
    }


    public void HuanB() {
        // Only an empty field is refused, so a company name made of spaces passes. The company
        // field is checked before the tracking number, so at most one toast shows per tap.
        if ("".equals(gongsi_et.getText().toString()) || gongsi_et.getText().length() == 0) {
            T.showShort(this, "请输入快递公司名称");
        } else {
            if ("".equals(danhao_et.getText().toString()) || danhao_et.getText().length() == 0) {
                T.showShort(this, "请填写快递单号");
            } else {
                OkGo.post("https://m.readingapp.example/mifeng/order/pachageSubscribe")
                        .headers("User-Token", (String) SPUtils.get(OnLineReturnBookActivity.this, "token", ""))
                        .headers("Device-Type", "android")
                        .params("p_id", p_order_id)
                        .params("express", gongsi_et.getText().toString())
                        .params("courier_number", danhao_et.getText().toString())
                        .params("type", 0)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String body, Call call, Response response) {
                                L.e(body + "lwmyfragment");
                                // A code 0 or 10001 body whose message names a missing token or a
                                // failed check ends silently. Any other such body falls through
                                // and is parsed as PayBean; its code is then not 1, so the generic
                                // error toast shows.
                                if (body.contains("\"code\":10001") || body.contains("\"code\":0")) {
                                    com.google.gson.Gson gsonOKC = new com.google.gson.Gson();
                                    errorBean = gsonOKC.fromJson(body, ErrorBean.class);
                                    if (errorBean.msg.contains("Token不能为空")) {
                                        return;
                                    } else if (errorBean.msg.contains("验证失败")) {
                                        return;
                                    }
                                }

                                com.google.gson.Gson gson = new com.google.gson.Gson();
                                PayBean payBean = gson.fromJson(body, PayBean.class);
                                // Only code 1 counts as success. The form activity is finished
                                // after starting the next screen, so back does not return to it.
                                if (payBean.code==1){
                                    startActivity(new Intent(OnLineReturnBookActivity.this,OnLineContinueBorrowOkActivity.class)
                                            .putExtra("num",payBean.num).putExtra("p_name",p_name).putExtra("type","0"));

                                    finish();
                                } else {
                                    Toast.makeText(OnLineReturnBookActivity.this, "错误", Toast.LENGTH_SHORT).show();
                                }

                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                super.onError(call, response, e);
                                // The failure kind is chosen by matching the exception's toString
                                // text. A connect failure and a socket timeout each get their own
                                // network toast, and anything else shows the raw message.
                                if (e.toString().contains("java.net.ConnectException: Failed to connect")) {
                                    T.showShort(OnLineReturnBookActivity.this, "网络连接失败，请检查网络。");
                                } else if (e.toString().contains("java.net.SocketTimeoutException")) {
                                    T.showShort(OnLineReturnBookActivity.this, "网络连接超时，请检查网络。");
                                } else {
                                    T.showShort(OnLineReturnBookActivity.this, e.getMessage());
                                }
                            }
                        });

            }
        }
    }

}
