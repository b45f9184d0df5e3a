/*
 * Lets the user continue borrowing for an order by sending a courier company and tracking number
 * together with a delivery address. initDatas asks the server for the order's address and fills
 * the three address text views and spe_id. The address row opens an address picker whose result
 * overwrites the same views and spe_id. The confirm button runs ContinueB, which checks the
 * address and both inputs, posts them, and on success opens the confirmation screen and closes
 * this one.
 */
package com.melridex.shuji.xhs.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.melridex.shuji.xhs.activity.myactivity.addressmanager.OftenUseAddressActivity;
import com.melridex.shuji.xhs.bean.ErrorBean;
import com.melridex.shuji.xhs.bean.PayBean;
import com.melridex.shuji.xhs.bean.order.OLoContinueBAddressBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 描述：在线租借的再次租借界面的简单实现
 */

public class OnLineContinueBorrowActivity extends BaseActivity {
    @BindView(R.id.back_img)
    ImageView back_iv;
    @BindView(R.id.action_text)
    TextView action_tv;
    @BindView(R.id.olocb_name_tv)
    TextView olocb_name_tv;
    @BindView(R.id.olocb_phone_tv)
    TextView olocb_phone_tv;
    @BindView(R.id.olocb_address_tv)
    TextView olocb_address_tv;
    @BindView(R.id.olocb_rl)
    RelativeLayout olocb_rl;
    @BindView(R.id.olocb_ok_tv)
    TextView olocb_ok_tv;
    @BindView(R.id.olocb_gongsi_et)
    EditText gongsi_et;
    @BindView(R.id.olocb_danhao_et)
    EditText danhao_et;
    private String p_order_id;
    private String p_name;
    private ErrorBean errorBean;
    /**
     * "1" marks that no address has been chosen yet. ContinueB refuses to submit while spe_id
     * still equals it, and setAddress or onActivityResult replace it with a real address id.
     */
    private String spe_id="1";
    private String name;
    private String usermobile;
    private String useraddress;
    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.olo_continue_b_layout);
        // Must follow setContentView, because the generated binder looks the annotated views up in
        // the layout just set; the fields stay null before this.
        ButterKnife.bind(this);
        action_tv.setText("继续分次借阅");
        // p_order_id is sent both as the id in setAddress and as the p_id in ContinueB; p_name is
        // only forwarded to the confirmation screen.
        p_order_id = getIntent().getStringExtra("p_order_id");
        p_name = getIntent().getStringExtra("name");
    }

    @Override
    public void initDatas() {
        setAddress();

    }
    /**
     * Checks run in the order address, courier company, tracking number. The first failure shows
     * its toast and stops, so no request is sent until all three are present.
     */
    public void ContinueB(){
        if ("1".equals(spe_id)){
            T.showShort(OnLineContinueBorrowActivity.this,"请选择地址");
            return;
        }
        if (TextUtils.isEmpty(gongsi_et.getText().toString())){
            T.showShort(OnLineContinueBorrowActivity.this,"请输入快递公司名称");
            return;
        }
        if (TextUtils.isEmpty(danhao_et.getText().toString())||danhao_et.getText().length()==0){
            T.showShort(OnLineContinueBorrowActivity.this,"请填写快递单号");
            return;
        }
        // type is sent as the constant 1, and space_id carries the chosen address id.
        OkGo.<String>post("https://m.shop.example/mifeng/order/pachageSubscribe")
                .headers( "User-Token", (String) SPUtils.get(this,"token",""))
                .headers("Device-Type","android")
                .params("p_id", p_order_id)//订单号
                .params("express", gongsi_et.getText().toString())//快递公司
                .params("courier_number", danhao_et.getText().toString())//快递单号
                .params("type", 1)
                .params("space_id", spe_id)//地址id
                .execute( new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        L.e(s+"lwmyfragment");
                        // The body is matched as raw text before parsing: a code 10001 or 0
                        // response whose msg mentions a missing or failed token is dropped
                        // silently. Any other code 0 response falls through to PayBean, where code
                        // is not 1, so it shows the generic error toast.
                        if (s.contains("\"code\":10001") || s.contains("\"code\":0")) {
                            //检查token是否有效
                            errorBean = new Gson().fromJson(s, ErrorBean.class);
                            if (errorBean.msg.contains("Token不能为空")||errorBean.msg.contains("验证失败")) {
                                //未登录时不做处理
                                return;
                            }
                        }

                        PayBean payBean = new Gson().fromJson(s,PayBean.class);
                        // Code 1 means accepted. num from the response and the book name go to
                        // OnLineContinueBorrowOkActivity with type "1", and this screen finishes
                        // so back does not return to the filled form.
                        if (payBean.code==1){
                            startActivity(new Intent(OnLineContinueBorrowActivity.this, OnLineContinueBorrowOkActivity.class)
                                    .putExtra("num", payBean.num).putExtra("p_name",p_name)
                                    .putExtra("type","1"));
                            OnLineContinueBorrowActivity.this.finish();


                        }else {
                            Toast.makeText(OnLineContinueBorrowActivity.this, "错误", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // After the parent handler runs, errors are told apart by the text of the
                        // exception: connection failures and timeouts get fixed messages, and
                        // anything else shows the exception message.
                        super.onError(call, response, e);
                        //网络请求失败的情况
                        if (e.toString().contains("java.net.ConnectException: Failed to connect")) {
                            T.showShort(OnLineContinueBorrowActivity.this, "网络连接失败，请检查网络。");
                        } else if (e.toString().contains("java.net.SocketTimeoutException")) {
                            T.showShort(OnLineContinueBorrowActivity.this, "网络连接超时，请检查网络。");
                        } else {
                            T.showShort(OnLineContinueBorrowActivity.this, e.getMessage());
                        }
                    }
                });
    }
    /**
     * Fetches the delivery address the server holds for this order, keyed by p_order_id.
     */
    public void setAddress(){
        OkGo.<String>post("https://m.shop.example/mifeng/mem/order_user_space")
                .headers( "User-Token", (String) SPUtils.get(this,"token",""))
                .headers("Device-Type","android")
                .params("id", p_order_id)//订单号
                .execute( new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        Log.e("address______",s);
                        // Unlike ContinueB, a token failure here tells the user they are not
                        // logged in, and spe_id stays "1".
                        if (s.contains("\"code\":10001") || s.contains("\"code\":0")) {
                            //检查token是否有效
                            errorBean = new Gson().fromJson(s, ErrorBean.class);
                            if (errorBean.msg.contains("Token不能为空")||errorBean.msg.contains("验证失败")) {
                                Toast.makeText(OnLineContinueBorrowActivity.this, "用户未登录，暂时无法获取最新地址！", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }

                        OLoContinueBAddressBean bean = new Gson().fromJson(s,OLoContinueBAddressBean.class);
                        // A code 1 response with null data changes nothing, so spe_id stays "1"
                        // and ContinueB will ask for an address. Any code other than 1 asks the
                        // user to pick an address by hand.
                        if (bean.getCode() == 1){
                            if (bean.getData()!=null) {
                                spe_id = bean.getData().getId();
                                olocb_name_tv.setText("收货姓名：" + bean.getData().getTrue_name());
                                olocb_phone_tv.setText("电话：" + bean.getData().getMobile());
                                olocb_address_tv.setText("收货地址：" + bean.getData().getArea());
                            }
                        }else {
                            Toast.makeText(OnLineContinueBorrowActivity.this, "默认地址异常，请手动选择地址！", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        //网络请求失败的情况
                        if (e.toString().contains("java.net.ConnectException: Failed to connect")) {
                            T.showShort(OnLineContinueBorrowActivity.this, "网络连接失败，请检查网络。");
                        } else if (e.toString().contains("java.net.SocketTimeoutException")) {
                            T.showShort(OnLineContinueBorrowActivity.this, "网络连接超时，请检查网络。");
                        } else {
                            T.showShort(OnLineContinueBorrowActivity.this, e.getMessage());
                        }
                    }
                });
    }
    @Override
    public void clickEvents() {
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnLineContinueBorrowActivity.this.finish();
            }
        });
        olocb_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //地址设置
                Intent intent = new Intent(OnLineContinueBorrowActivity.this, OftenUseAddressActivity.class);
                // The picker is opened with flag true, and request code 1 is what onActivityResult
                // matches to take the picked address.
                intent.putExtra("flag", true);
                startActivityForResult(intent,1);
            }
        });
        olocb_ok_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //调用申请续借
                ContinueB();
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and a non-null data Intent are tested, not resultCode. The picked
        // id, name, mobile and address overwrite spe_id and the three text views, replacing any
        // address set by setAddress.
        if ((requestCode == 1) && data != null) {
            //判断并不是点击返回按钮返回的（那样会用原来的数据设置）
            spe_id = data.getStringExtra("id");
            name = data.getStringExtra("name");
            usermobile = data.getStringExtra("mobile");
            useraddress = data.getStringExtra("address");
            olocb_name_tv.setText("收货姓名：" + name);
            olocb_phone_tv.setText("电话：" + usermobile);
            olocb_address_tv.setText("收货地址：" + useraddress);
        }
    }
}
