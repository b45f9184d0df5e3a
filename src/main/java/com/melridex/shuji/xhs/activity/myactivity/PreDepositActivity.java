/*
 * The pay button sends the saved login token and the chosen channel to the server. The reply
 * decides the next step: the Alipay SDK runs on a worker thread, the WeChat SDK is handed a signed
 * request, or the payment counts as already done. Alipay's result comes back through mHandler on
 * the main thread. WeChat's result goes to WXPayEntryActivity, whose static state is set before
 * the request.
 */
package com.melridex.shuji.xhs.activity.myactivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.example.library.base.BaseActivity;
import com.example.library.utils.EncryptUtils;
import com.example.library.utils.L;
import com.example.library.utils.SPUtils;
import com.example.library.utils.T;
import com.example.library.utils.utilslibrary.DialogCallback;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.melridex.shuji.R;
import com.melridex.shuji.wxapi.WXPayEntryActivity;
import com.melridex.shuji.xhs.alipay.PayResult;
import com.melridex.shuji.xhs.bean.PayBean;
import com.melridex.shuji.xhs.bean.WXModel;
import com.melridex.shuji.xhs.bean.WxPayBean;
import com.melridex.shuji.xhs.view.dialogfragment.BottomDialogFragment;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 押金缴纳. Extra "99" is the amount in yuan: "99" ordinary member deposit, "199" VIP deposit,
 * "100" the upgrade from ordinary member to VIP. Pays it with Alipay or WeChat through the pay
 * endpoint (user_pay_type "deposit", money = the amount); a paid deposit opens
 * CompleteDepositActivity, code "5" for VIP ("199", "100") and "1" otherwise.
 */
public class PreDepositActivity extends BaseActivity {

    /**
     * Tag that mHandler checks to pick out the Alipay result message.
     */
    private static final int SDK_PAY_FLAG = 1;

    private TextView mAction_tv;
    private TextView name_tv;
    private TextView money_tv;
    private RadioGroup pay_rg;
    private TextView pay_bt;
    /**
     * The amount text from the intent is used unchanged for the labels, the request and the
     * completion code. It is null when the extra is missing, and then the ordinary-member label is
     * shown.
     */
    private String money;
    /**
     * Channel sent as pay_type: alipay until the WeChat radio button is checked.
     */
    private String type = "alipay";

    /**
     * Built while the Activity is created on the main thread, so the Handler uses that thread's
     * looper, and the Alipay result is handled where toasts and startActivity can run.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                // msg.obj is the result map that PayTask.payV2 returned in payV2.
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                // 9000 means paid; the server learns it from Alipay's own notice.
                if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                    T.showShort(PreDepositActivity.this, "支付成功");
                    complete();
                } else {
                    T.showShort(PreDepositActivity.this, "支付失败");
                }
            }
        }
    };

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.pre_deposit_activity);
        mAction_tv = findViewById(R.id.action_text);
        name_tv = findViewById(R.id.pre_deposit_name_tv);
        money_tv = findViewById(R.id.pre_deposit_money_tv);
        pay_rg = findViewById(R.id.pre_deposit_pay_rg);
        pay_bt = findViewById(R.id.pre_deposit_pay_bt);
        mAction_tv.setText("押金缴纳");
        // The extra's key is "99"; its value is the amount, such as "199".
        money = getIntent().getStringExtra("99");
    }

    @Override
    public void initDatas() {
        // Example: "199" gives the VIP label and "199.00元"; "100" gives the upgrade label.
        if ("199".equals(money)) {
            name_tv.setText("VIP会员押金");
        } else if ("100".equals(money)) {
            name_tv.setText("升级VIP会员（补缴押金差额）");
        } else {
            name_tv.setText("普通会员押金");
        }
        money_tv.setText(money + ".00元");
    }

    @Override
    public void clickEvents() {
        findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pay_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked button other than the WeChat one means alipay.
                type = checkedId == R.id.pre_deposit_wxpay_rb ? "wxpay" : "alipay";
            }
        });
        pay_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
    }

    private void pay() {
        // With no token saved, the "" default comes back and no request is sent; a bottom dialog
        // is shown instead.
        String token = (String) SPUtils.get(this, "token", "");
        if ("".equals(token)) {
            new BottomDialogFragment(1).show(getSupportFragmentManager(), BottomDialogFragment.class.getName());
            return;
        }
        // DialogCallback keeps a loading dialog over this screen while the call runs.
        OkGo.post("https://m.bookapp.example/mifeng/pay/pay")
                .params("User-Token", token)
                .params("Device-Type", "android")
                .params("pay_type", type)
                .params("user_pay_type", "deposit")
                .params("money", money)
                .execute(new DialogCallback(this) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        L.e(s + "lw");
                        PayBean payBean = new Gson().fromJson(s, PayBean.class);
                        // Code 1 means an order was made, and for Alipay msg is the order string
                        // handed to the SDK. Code 2 means nothing is left to pay. Any other code
                        // has msg shown as the error.
                        if (payBean.code == 1) {
                            if (type.equals("alipay")) {
                                payV2(payBean.msg);
                            } else {
                                // The same reply is parsed again as WxPayBean to reach the WeChat
                                // fields; its code 0 shows msg instead of paying.
                                WxPayBean wxPayBean = new Gson().fromJson(s, WxPayBean.class);
                                if (wxPayBean.getCode() == 0) {
                                    T.showShort(PreDepositActivity.this, wxPayBean.getMsg() + "");
                                } else {
                                    // WXPayEntryActivity reads these when WeChat reports the result.
                                    WXPayEntryActivity.setState("押金缴纳");
                                    // Set before sendReq, since WeChat can answer as soon as the
                                    // request is handed over.
                                    WXPayEntryActivity.setStateVip(money);
                                    weChatPay(wxPayBean);
                                }
                            }
                        } else if (payBean.code == 2) {
                            // Nothing is left to pay.
                            T.showShort(PreDepositActivity.this, "支付成功");
                            complete();
                        } else {
                            T.showShort(PreDepositActivity.this, payBean.msg);
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // super.onError closes the loading dialog before the toast.
                        super.onError(call, response, e);
                        // Errors are told apart by the exception's text: a failed connect and a
                        // socket timeout get their own messages, and anything else shows
                        // getMessage.
                        if (e.toString().contains("java.net.ConnectException: Failed to connect")) {
                            T.showShort(PreDepositActivity.this, "网络连接失败，请检查网络。");
                        } else if (e.toString().contains("java.net.SocketTimeoutException")) {
                            T.showShort(PreDepositActivity.this, "网络连接超时，请检查网络。");
                        } else {
                            T.showShort(PreDepositActivity.this, e.getMessage());
                        }
                    }
                });
    }

    /** The deposit screen, as WXPayEntryActivity opens it after a WeChat payment. */
    private void complete() {
        // Example: "100" or "199" give "5"; "99", any other text and null give "1".
        String code = "100".equals(money) || "199".equals(money) ? "5" : "1";
        startActivity(new Intent(this, CompleteDepositActivity.class).putExtra("code", code));
        // Finishing removes this screen from the back stack, so back from the completion screen
        // does not return to payment.
        finish();
    }

    /** Alipay blocks until the user is done, so it runs on its own thread and reports to mHandler. */
    private void payV2(final String orderInfo) {
        // PayTask.payV2 blocks its thread until the user is done with Alipay; true asks the SDK to
        // show its loading view.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(PreDepositActivity.this).payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Hands the result map to the main thread, where handleMessage reads it.
                mHandler.sendMessage(msg);
            }
        }).start();
    }

    private void weChatPay(WxPayBean data) {
        // The app id from the server's reply is registered before the request is sent.
        IWXAPI api = WXAPIFactory.createWXAPI(this, data.getData().getAppid(), false);
        api.registerApp(data.getData().getAppid());
        PayReq request = new PayReq();
        request.appId = data.getData().getAppid();
        request.partnerId = data.getData().getPartnerid();
        request.prepayId = data.getData().getPrepayid();
        // Fixed package value for an app payment; it is also one of the signed fields.
        request.packageValue = "Sign=WXPay";
        request.nonceStr = data.getData().getNoncestr();
        request.timeStamp = data.getData().getTimestamp();
        // The fields are listed in ascending key order, and the signature covers them in that
        // order.
        List<WXModel> list = new LinkedList<>();
        list.add(new WXModel("appid", request.appId));
        list.add(new WXModel("noncestr", request.nonceStr));
        list.add(new WXModel("package", request.packageValue));
        list.add(new WXModel("partnerid", request.partnerId));
        list.add(new WXModel("prepayid", request.prepayId));
        list.add(new WXModel("timestamp", request.timeStamp));
        request.sign = genAppSign(list);
        api.sendReq(request);
    }

    /**
     * Joins the fields as key=value pairs, each followed by &, then adds "key=" and the key text,
     * hashes the result with MD5 and upper-cases it. Example: two fields a=1 and b=2 hash the text
     * a=1&b=2&key= followed by the key.
     */
    private String genAppSign(List<WXModel> params) {
        StringBuilder sb = new StringBuilder();
        for (WXModel param : params) {
            sb.append(param.key).append('=').append(param.value).append('&');
        }
        sb.append("key=").append("YOUR_WXPAY_API_KEY");
        // getBytes uses the platform default charset, which is UTF-8 on Android.
        return EncryptUtils.encryptMD5ToString(sb.toString().getBytes()).toUpperCase();
    }
}
