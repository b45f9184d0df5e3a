/*
 * Shows the payment screen for a package order and starts payment through the Alipay SDK or the
 * WeChat Open SDK. initViews hides the coupon, address and divider views and reads the order id.
 * initDatas posts that id to fetch the package details, fills the name, ready days, start and end
 * times and price, and sets alipay as the default pay type. The confirm button checks for a login
 * token, then posts the order id with the chosen type. For alipay, a code 1 response's msg goes to
 * payV2, which runs the SDK on a worker thread and returns the result to mHandler. For wxpay, code
 * 1 leads to weChatPay, which builds and signs a PayReq. Code 2 on either path opens
 * OrderSuccessActivity directly. The state shared across these steps is type, mOrderid, tc_name
 * and tc_price.
 */
package com.melridex.shuji.xhs.activity.orderactivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.example.library.base.BaseActivity;
import com.example.library.utils.EncryptUtils;
import com.example.library.utils.L;
import com.example.library.utils.SPUtils;
import com.example.library.utils.T;
import com.example.library.utils.utilslibrary.DialogCallback;
import com.google.gson.Gson;
import com.melridex.shuji.R;
import com.melridex.shuji.wxapi.WXPayEntryActivity;
import com.melridex.shuji.xhs.alipay.PayResult;
import com.melridex.shuji.xhs.bean.PayBean;
import com.melridex.shuji.xhs.bean.TaoCanPayDetailBean;
import com.melridex.shuji.xhs.bean.WXModel;
import com.melridex.shuji.xhs.bean.WxPayBean;
import com.melridex.shuji.xhs.utils.DateUtils;
import com.melridex.shuji.xhs.view.dialogfragment.BottomDialogFragment;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class OrderSmPayActivity extends BaseActivity {


    private ImageView mBack_img;
    private TextView mAction_tv;
    private RelativeLayout mCoupon_rl;
    private TextView mCoupon_name;
    private ImageView mBack_click;
    private int mCid = 0;
    private RadioGroup mRg;
    private TextView mSure_bt;
    private String mOrderid;
    private TextView mTime;
    private TextView mName;
    private TextView mPrice;
    private TextView mTime2;
    private TextView mTime3;
    /**
     * tc_name through tc_price are filled only by the details response in initDatas. tc_name and
     * tc_price are later handed to WXPayEntryActivity for display.
     */
    private String tc_name;
    private String tc_day;
    private String tc_start_time;
    private String tc_end_time;
    private TaoCanPayDetailBean data;
    private TextView sb_user_phone_tv;
    private TextView sb_user_name_tv;
    private TextView sb_user_address_tv;
    private TextView pay_price_3;
    private String useraddress;
    private String usermobile;
    private RelativeLayout sb_address_rl;
    private String name;
    private String spe_id;
    private String tc_price;
    private TextView pay_price_hint;
    private View view1;
    private View view2;
    private LinearLayout aop_ll;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_pay);
        mBack_img = (ImageView) findViewById(R.id.back_img);
        mAction_tv = (TextView) findViewById(R.id.action_text);
        mCoupon_rl = (RelativeLayout) findViewById(R.id.coupon_pay_rl);
        // The coupon row, address row and both divider views are hidden here, and nothing in this
        // screen shows them again.
        mCoupon_rl.setVisibility(View.GONE);

        aop_ll = (LinearLayout) findViewById(R.id.aop_ll);
        sb_address_rl = (RelativeLayout) findViewById(R.id.sb_address_rl);
        sb_address_rl.setVisibility(View.GONE);
        mAction_tv.setText("付款");
        mBack_img.setVisibility(View.VISIBLE);
        mBack_click = (ImageView) findViewById(R.id.back_img_click);
        mSure_bt = (TextView) findViewById(R.id.order_sure_bt);
        mCoupon_name = (TextView) findViewById(R.id.coupon_name);
        mRg = (RadioGroup) findViewById(R.id.zhifu_rg);
        mName = (TextView) findViewById(R.id.pay_name);
        view1 = findViewById(R.id.aop_view2);
        view2 = findViewById(R.id.aop_view3);
        view1.setVisibility(View.GONE);
        view2.setVisibility(View.GONE);

        mTime = (TextView) findViewById(R.id.pay_time);
        mTime2 = (TextView) findViewById(R.id.pay_time_2);
        mTime3 = (TextView) findViewById(R.id.pay_time_3);
        mPrice = (TextView) findViewById(R.id.pay_price);
        pay_price_3 = (TextView) findViewById(R.id.pay_price_3);
        pay_price_3.setVisibility(View.VISIBLE);
        sb_user_phone_tv = (TextView) findViewById(R.id.sb_user_phone_tv);
        sb_user_name_tv = (TextView) findViewById(R.id.sb_user_name_tv);
        sb_user_address_tv = (TextView) findViewById(R.id.sb_user_address_tv);
        pay_price_hint = (TextView) findViewById(R.id.pay_price_hint);

        Intent intent = getIntent();
        // The key here is "orderId". If the extra is absent, the field is null and that null is
        // sent as id in both requests.
        mOrderid = intent.getStringExtra("orderId");
    }

    private int num = 0;

    @Override
    public void initDatas() {


        // Fetches the package details for the order. The token and device type go as headers, and
        // the token is "" when none is stored.
        PostRequest request = OkGo.post("https://api.bookstore.example/mifeng/mem/order_pachage_pay")
                .headers("User-Token", (String) SPUtils.get(OrderSmPayActivity.this, "token", ""))
                .headers("Device-Type", "android")
                .params("id", mOrderid);
        request.execute(new DialogCallback(OrderSmPayActivity.this) {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                L.e(s + "lw");

                    data = new Gson().fromJson(s, TaoCanPayDetailBean.class);
                    // When data is null, no field is set and every view keeps its layout text.
                    if (data.getData() != null){
                        tc_name = data.getData().getBook_pachage_name();
                        tc_day = data.getData().getBook_pachage_ready_day();
                        tc_start_time = DateUtils.timesTwo(data.getData().getCreate_time());
                        // The end time is turned into a String with + "" before being formatted by
                        // DateUtils.timesTwo.
                        tc_end_time = DateUtils.timesTwo(data.getData().getEnd_time() + "");
                        tc_price = data.getData().getBook_pachage_price();

                        // Each view is updated only when its value is non-empty, so an empty field
                        // leaves the view's existing text in place.
                        if (!tc_name.equals("")) {
                            mName.setText(tc_name);
                        }
                        if (!tc_day.equals("")) {
                            mTime.setText(tc_day);
                        }
                        if (!tc_start_time.equals("")) {
                            mTime2.setText(tc_start_time);
                        }
                        if (!tc_end_time.equals("")) {
                            mTime3.setText(tc_end_time);
                        }
                        if (!tc_price.equals("")) {
                            mPrice.setText("￥" + tc_price);
                        }
                    }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                L.e(e.getMessage() + "lw");
            }
        });

        // Runs right after the request is queued and does not wait for its response. This gives
        // type a non-empty default, so the pay button works even if the user never touches the
        // radio group.
        type = "alipay";
    }

    @Override
    public void clickEvents() {
        mBack_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.pop_in,
                        R.anim.pop_out);
            }
        });



        mSure_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 登录判断
                if("".equals((String) SPUtils.get(OrderSmPayActivity.this, "token", ""))){
                    BottomDialogFragment dialogFragment = new BottomDialogFragment(1);
                    dialogFragment.show(getSupportFragmentManager(), BottomDialogFragment.class.getName());

                    return ;
                }

                isWXAppInstalledAndSupported();
                // type is "" only before initDatas has run. Both initDatas and the radio listener
                // always assign a non-empty value.
                if (type.equals("")) {
                    T.showShort(OrderSmPayActivity.this, "请选择支付方式");
                    return;
                }
                PostRequest request = null;
                //套餐支付
                request = OkGo.post("https://api.bookstore.example//mifeng/pay/pay")
                        .params("User-Token", (String) SPUtils.get(OrderSmPayActivity.this, "token", ""))
                        .params("Device-Type", "android")
                        .params("pay_type", type)
                        .params("user_pay_type","pachage")
                        .params("id", mOrderid);

                request.execute(new DialogCallback(OrderSmPayActivity.this) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        L.e(s + "lw");
                        // The response is parsed according to type as it stands when the response
                        // arrives. For alipay, code 1 means msg holds the order string passed to
                        // the SDK, and code 2 goes straight to the success screen. Any other code
                        // does nothing.
                        if (type.equals("alipay")) {
                            PayBean payBean = new Gson().fromJson(s, PayBean.class);
                            if (payBean.code == 1) {
                                payV2(payBean.msg);
                            } else if (payBean.code == 2) {
                                T.showShort(OrderSmPayActivity.this, "支付成功");
                                Intent it=new Intent(OrderSmPayActivity.this,OrderSuccessActivity.class);
                                it.putExtra("order_id",mOrderid);
                                startActivity(it);
                            }
                        } else if (type.equals("wxpay")) {
                            Log.e("WX_Pay", s + "");
                            WxPayBean mWxPayBean = new Gson().fromJson(s, WxPayBean.class);
                            // For wxpay, code 0 shows the server message, code 1 starts the WeChat
                            // payment, and code 2 goes straight to the success screen. Any other
                            // code does nothing.
                            if (mWxPayBean.getCode() == 0) {
                                Toast.makeText(OrderSmPayActivity.this, "" + mWxPayBean.getMsg(), Toast.LENGTH_SHORT)
                                        .show();
                            } else if (mWxPayBean.getCode() ==1) {
                                // These statics are set before weChatPay because WeChat reports
                                // its result to WXPayEntryActivity, which reads the order id,
                                // label, name and price from here.
                                WXPayEntryActivity.setOrderId(mOrderid);
                                WXPayEntryActivity.setState("套餐支付");
                                WXPayEntryActivity.setOrderName(tc_name);
                                WXPayEntryActivity.setOrderMoney("￥" + tc_price);
                                weChatPay(mWxPayBean);
                            } else if (mWxPayBean.getCode() == 2) {
                                T.showShort(OrderSmPayActivity.this, "支付成功");
                                Intent it=new Intent(OrderSmPayActivity.this,OrderSuccessActivity.class);
                                it.putExtra("order_id",mOrderid);
                                startActivity(it);
                            }
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // On failure the user sees the exception message, and no payment step
                        // starts.
                        T.showShort(OrderSmPayActivity.this, e.getMessage());
                    }
                });


            }
        });
        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than the two known buttons falls back to alipay, so a selection
                // change never leaves type empty.
                switch (checkedId) {
                    case R.id.weixin_rb:
                        type = "wxpay";
                        break;
                    case R.id.zhifubao_rb:
                        type = "alipay";
                        break;
                    default:
                        type = "alipay";
                        break;
                }
            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            Log.e("What === =", msg.what + "");
            switch (msg.what) {
                case SDK_PAY_FLAG:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    Log.e("resultStatus=======lw", resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        T.showShort(OrderSmPayActivity.this, "支付成功");
                        Intent it=new Intent(OrderSmPayActivity.this,OrderSuccessActivity.class);
                        it.putExtra("order_id",mOrderid);
                        startActivity(it);
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        T.showShort(OrderSmPayActivity.this, "支付失败");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 支付宝支付业务
     *
     * @param orderInfo
     */
    public void payV2(final String orderInfo) {
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result
        // map is wrapped in a Message tagged SDK_PAY_FLAG and sent to mHandler.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderSmPayActivity.this);
                Log.e("orderIn.....lw", orderInfo);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msplw", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Tags Alipay result messages. mHandler acts only on this value and ignores every other what.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Starts as "". initDatas sets it to "alipay", and the radio group later switches it between
     * "alipay" and "wxpay".
     */
    private String type = "";

    private void weChatPay(WxPayBean mWxPayBean) {
        // The app id, partner id, prepay id, nonce and timestamp all come from the server's data
        // block. The SDK handle is created and registered with that app id before the request is
        // sent.
        IWXAPI mWxApi = WXAPIFactory.createWXAPI(this, mWxPayBean.getData().getAppid(), false);
        // 注册appId
        mWxApi.registerApp(mWxPayBean.getData().getAppid());
        PayReq request = new PayReq();
        request.appId = mWxPayBean.getData().getAppid();
        request.partnerId = mWxPayBean.getData().getPartnerid();
        request.prepayId = mWxPayBean.getData().getPrepayid();
        // packageValue is the fixed string "Sign=WXPay". It is part of the signed fields, so any
        // change here also changes the signature.
        request.packageValue = "Sign=WXPay";
        request.nonceStr = mWxPayBean.getData().getNoncestr();
        request.timeStamp = mWxPayBean.getData().getTimestamp();

        // The six fields are added in ascending key order, and genAppSign joins them in list
        // order. A new field must be inserted at its sorted position, or the signed string's order
        // changes.
        List<WXModel> models = new LinkedList<>();
        models.add(new WXModel("appid", request.appId));
        models.add(new WXModel("noncestr", request.nonceStr));
        models.add(new WXModel("package", request.packageValue));
        models.add(new WXModel("partnerid", request.partnerId));
        models.add(new WXModel("prepayid", request.prepayId));
        models.add(new WXModel("timestamp", request.timeStamp));
        // 生成签名
        request.sign = genAppSign(models);
        // 调用api接口，发送数据到微信
        mWxApi.sendReq(request);
    }

    /**
     * 微信支付签名算法sign
     */
    private String genAppSign(List<WXModel> models) {
        // Joins each model as key=value followed by '&' in list order, then appends "key=" and the
        // configured key. For two models a=1 and b=2 this builds "a=1&b=2&key=" plus the key. The
        // whole string is hashed with MD5, and the hex result is upper-cased.
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < models.size(); i++) {
            sb.append(models.get(i).key);
            sb.append('=');
            sb.append(models.get(i).value);
            sb.append('&');
        }
        sb.append("key=");
        sb.append("YOUR_WECHAT_PAY_API_KEY");

        String appSign = EncryptUtils.encryptMD5ToString(sb.toString().getBytes()).toUpperCase();
        return appSign;
    }

    private boolean isWXAppInstalledAndSupported() {
        // Creates an SDK handle with no app id. The result is true only when WeChat is installed
        // and also supports the API.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        boolean sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled()
                && msgApi.isWXAppSupportAPI();
        return sIsWXAppInstalledAndSupported;
    }

}
