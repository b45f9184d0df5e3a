/*
 * Shows a confirmation screen for a package (套餐) order. It loads the package and a default
 * shipping address from the server, lets the user change the address and pick Alipay or WeChat
 * Pay, then asks the server for a payment order and passes it to the chosen SDK. initViews reads
 * p_id and order_id from the launching Intent, and initDatas fills the views and the shared fields
 * spe_id, type, go_name and go_money from the detail response. Confirming posts those fields to
 * the pay endpoint. Alipay results return through mHandler, while WeChat receives the order name,
 * amount and a state label through WXPayEntryActivity's static setters before the request is sent.
 */
package com.melridex.shuji.xhs.activity.taocan;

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
import android.widget.RadioButton;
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
import com.example.library.utils.glideutils.imageutils.ImageUtilsManager;
import com.example.library.utils.utilslibrary.DialogCallback;
import com.google.gson.Gson;
import com.melridex.shuji.R;
import com.melridex.shuji.wxapi.WXPayEntryActivity;
import com.melridex.shuji.xhs.activity.myactivity.addressmanager.OftenUseAddressActivity;
import com.melridex.shuji.xhs.activity.orderactivity.OrderCompleteActivity;
import com.melridex.shuji.xhs.alipay.PayResult;
import com.melridex.shuji.xhs.bean.PayBean;
import com.melridex.shuji.xhs.bean.WXModel;
import com.melridex.shuji.xhs.bean.WxPayBean;
import com.melridex.shuji.xhs.bean.taocan.TaocanOrderBean;
import com.melridex.shuji.xhs.view.dialogfragment.BottomDialogFragment;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 套餐订单确认
 */
public class TaoCanOrderPayActivity extends BaseActivity {

    private ImageView mBack_img;
    private TextView mAction_tv;
    /**
     * Parsed detail response, replaced on each successful network load; it stays null until the
     * first one arrives.
     */
    private TaocanOrderBean data;
    private TextView atol_hint_name_tv;
    private TextView atol_name_tv;
    private ImageView atol_iv;
    private TextView atol_price_tv;
    /**
     * Package id taken from the Intent extra "p_id" and sent as the only parameter of the detail
     * request.
     */
    private String p_id;

    /**
     * Package part of the detail response; its name, subtitle, image and price feed the views and
     * go_name/go_money.
     */
    private TaocanOrderBean.DataBean.BookBean bookBeen;
    /**
     * Address entries from the detail response; only the first one is used, as the default
     * shipping address.
     */
    private List<TaocanOrderBean.DataBean.SpaceBean> spaceBeen;
    private TextView atol_pay_price;
    private TextView atol_order_sure_bt;
    private RadioButton atol_zhifubao_rb;
    private RadioButton atol_weixin_rb;
    private RadioGroup atol_zhifu_rg;
    private RelativeLayout atol_address_rl;
    /**
     * Order id from the Intent extra "order_id", sent as "id" when requesting payment.
     */
    private String order_id;
    private LinearLayout atol_default_address_ll;
    /**
     * spe_id holds the chosen address id and is sent as "sid"; its initial "1" is what the confirm
     * handler treats as "no address chosen", so it must change (from the detail response or the
     * address picker) before payment can start.
     */
    private String name, spe_id = "1";
    private String usermobile;
    private String useraddress;
    private TextView atol_user_name_tv;
    private TextView atol_user_phone_tv;
    private TextView atol_user_address_tv;
    /**
     * Payment channel, either "alipay" or "wxpay"; the empty string means none is set and blocks
     * the confirm button with a toast.
     */
    private String type = "";
    private TextView atol_default_address_tv;
    private ImageView atol_address_hint_iv;
    /**
     * Message.what used to route the Alipay result from the payment thread to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Order title and amount handed on to OrderCompleteActivity as "title"/"money" and to
     * WXPayEntryActivity; they stay empty if the detail request has not succeeded.
     */
    private String go_name = "", go_money = "";

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.e("What === =", msg.what + "");
            switch (msg.what) {

                case SDK_PAY_FLAG: {
                    // msg.obj is the Map returned by PayTask.payV2 in payV2; any other message
                    // type reaching this case would fail the cast.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    Log.e("resultStatus=======lw", resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        T.showShort(TaoCanOrderPayActivity.this, "支付成功");
                        Intent intent = new Intent(TaoCanOrderPayActivity.this, OrderCompleteActivity.class);
                        intent.putExtra("title", go_name);
                        intent.putExtra("money", go_money);
                        startActivity(intent);
                        // Closes the confirmation screen so Back from the completion screen does
                        // not return to an already paid order.
                        finish();
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        T.showShort(TaoCanOrderPayActivity.this, "支付失败");

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_taocan_op_layout);
        mBack_img = findViewById(R.id.back_img);
        mAction_tv = findViewById(R.id.action_text);
        atol_address_rl = findViewById(R.id.atol_address_rl);
        atol_default_address_ll = findViewById(R.id.atol_default_address_ll);
        atol_user_name_tv = findViewById(R.id.atol_user_name_tv);
        atol_user_phone_tv = findViewById(R.id.atol_user_phone_tv);
        atol_user_address_tv = findViewById(R.id.atol_user_address_tv);
        atol_default_address_tv = findViewById(R.id.atol_default_address_tv);
        atol_address_hint_iv = findViewById(R.id.atol_address_hint_iv);
        atol_iv = findViewById(R.id.atol_iv);
        atol_name_tv = findViewById(R.id.atol_name_tv);
        atol_hint_name_tv = findViewById(R.id.atol_hint_name_tv);
        atol_zhifubao_rb = findViewById(R.id.atol_zhifubao_rb);
        atol_weixin_rb = findViewById(R.id.atol_weixin_rb);
        atol_zhifu_rg = findViewById(R.id.atol_zhifu_rg);

        atol_pay_price = findViewById(R.id.atol_pay_price);
        atol_price_tv = findViewById(R.id.atol_price_tv);

        atol_order_sure_bt = findViewById(R.id.atol_order_sure_bt);

        mAction_tv.setText("填写订单");

        // Both ids come from the caller; if an extra is missing the field is null and is sent that
        // way in the requests.
        p_id = getIntent().getStringExtra("p_id");
        order_id = getIntent().getStringExtra("order_id");
    }

    @Override
    public void initDatas() {
        // Loads the package details. On a response with code 1 it fills the views, picks a default
        // address and defaults the channel to Alipay; any other code leaves the screen blank and
        // type empty, so confirming then asks for a payment method.
        OkGo.post("https://api.example/mifeng/order/payOrderDetails")
                .headers("User-Token", (String) SPUtils.get(TaoCanOrderPayActivity.this, "token", ""))
                .headers("Device-Type", "android")
                .params("p_id", p_id)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)//先走网络，请求网络失败后再加载缓存
                .execute(new DialogCallback(TaoCanOrderPayActivity.this) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {

                        Log.e("T_order_data--->", s.toString());
                        // The raw JSON is parsed without a try/catch, so malformed text throws
                        // inside the callback.
                        data = new Gson().fromJson(s, TaocanOrderBean.class);
                        if (data.getCode() == 1) {
                            bookBeen = data.getData().getBook();
                            spaceBeen = data.getData().getSpace();
                            // The image field holds a relative file name, which is prefixed with
                            // the server's upload path before Glide loads it.
                            ImageUtilsManager.getGlideUtils(ImageUtilsManager.Type.GLIDE).display(atol_iv, "https://api.example/upload/" + bookBeen.getPachage_image());
                            atol_name_tv.setText(bookBeen.getBook_pachage_name());
                            atol_hint_name_tv.setText(bookBeen.getBook_pachage_sub());
                            atol_pay_price.setText("¥" + bookBeen.getBook_pachage_price());
                            atol_price_tv.setText("¥" + bookBeen.getBook_pachage_price() + "元");

                            go_name = bookBeen.getBook_pachage_name();
                            // go_money uses the full-width ￥ sign, while the on-screen price uses
                            // ¥; this exact string is what the completion screen receives.
                            go_money = "￥" + bookBeen.getBook_pachage_price();
                            // With at least one address the first is shown and its id replaces the
                            // "1" sentinel in spe_id; with none, the hint view stays visible and
                            // spe_id keeps "1", so payment is refused until an address is picked.
                            if (spaceBeen != null && spaceBeen.size() != 0) {
                                spe_id = spaceBeen.get(0).getId();

                                String area = spaceBeen.get(0).getArea();
                                String true_name = spaceBeen.get(0).getTrue_name();
                                String mobile = spaceBeen.get(0).getMobile();

                                atol_user_address_tv.setText("收货地址：" + area);
                                atol_user_name_tv.setText("收货人：" + true_name);
                                atol_user_phone_tv.setText("电话：" + mobile);
                                atol_default_address_tv.setVisibility(View.GONE);
                                atol_default_address_ll.setVisibility(View.VISIBLE);
                            } else {

                                atol_default_address_tv.setVisibility(View.VISIBLE);
                                atol_default_address_ll.setVisibility(View.GONE);
                            }

                            // Sets a default channel so payment works even if the user never
                            // touches the radio group.
                            type = "alipay";
                        }

                    }

                    @Override
                    public void onCacheSuccess(String s, Call call) {
                        super.onCacheSuccess(s, call);
                        L.e("oncachesuccesslw");
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Failures are told apart by matching text in the exception's toString():
                        // refused connections and timeouts get fixed messages, and anything else
                        // shows the exception message.
                        if (e.toString().contains("java.net.ConnectException: Failed to connect")) {
                            T.showShort(TaoCanOrderPayActivity.this, "网络连接失败，请检查网络。");
                        } else if (e.toString().contains("java.net.SocketTimeoutException")) {
                            T.showShort(TaoCanOrderPayActivity.this, "网络连接超时，请检查网络。");
                        } else {
                            T.showShort(TaoCanOrderPayActivity.this, e.getMessage());
                        }
                    }
                });
    }

    @Override
    public void clickEvents() {
        mBack_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        atol_address_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TaoCanOrderPayActivity.this, OftenUseAddressActivity.class);
                intent.putExtra("flag",true);
                // Request code 1 is the one onActivityResult checks; the "flag" extra is passed to
                // the address list screen.
                startActivityForResult(intent, 1);
            }
        });
        atol_order_sure_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored token means not logged in, so the bottom dialog is shown instead
                // of starting payment.
                if ("".equals((String) SPUtils.get(TaoCanOrderPayActivity.this, "token", ""))) {
                    BottomDialogFragment bdf = new BottomDialogFragment(1);
                    bdf.show(getSupportFragmentManager(), BottomDialogFragment.class.getName());
                } else {
                    // The result is not read, so payment goes ahead whether or not WeChat is
                    // installed.
                    isWXAppInstalledAndSupported();
                    // The address is checked before the payment channel, so with both missing only
                    // "请选择地址" is shown.
                    if ("1".equals(spe_id)) {
                        T.showShort(TaoCanOrderPayActivity.this, "请选择地址");
                    } else if (type.equals("")) {
                        T.showShort(TaoCanOrderPayActivity.this, "请选择支付方式");
                    } else {
                        OkGo.post("https://api.example/mifeng/pay/pay")
                                .params("User-Token", (String) SPUtils.get(TaoCanOrderPayActivity.this, "token", ""))
                                .params("Device-Type", "android")
                                .params("pay_type", type)
                                .params("user_pay_type", "pachage")
                                .params("sid", spe_id)
                                .params("id", order_id)
                                .execute(new DialogCallback(TaoCanOrderPayActivity.this) {
                                    @Override
                                    public void onSuccess(String s, Call call, Response response) {

                                        L.e(s + "lw");
                                        PayBean payBean = new Gson().fromJson(s, PayBean.class);
                                        // Code 1 means a payment must be started with the returned
                                        // payload. Code 2 goes straight to the completion screen,
                                        // and any other code does nothing.
                                        if (payBean.code == 1) {
                                            if (type.equals("alipay")) {
                                                // For Alipay, the msg field carries the signed order
                                                // string that PayTask expects.
                                                payV2(payBean.msg);

                                            } else if (type.equals("wxpay")) {

                                                // The same JSON is parsed again into the WeChat
                                                // shape; a code of 0 there means the server could
                                                // not prepare the order, and its message is shown.
                                                WxPayBean wxPay = new Gson().fromJson(s, WxPayBean.class);
                                                if (wxPay.getCode() == 0) {
                                                    Toast.makeText(TaoCanOrderPayActivity.this, wxPay.getMsg() + "", Toast.LENGTH_SHORT).show();
                                                    return;
                                                } else {
                                                    // These static values must be set before sendReq,
                                                    // because WXPayEntryActivity receives the result
                                                    // later, not this activity.
                                                    WXPayEntryActivity.setState("套餐支付");
                                                    WXPayEntryActivity.setOrderName(go_name);
                                                    WXPayEntryActivity.setOrderMoney(go_money);
                                                    weChatPay(wxPay);
                                                }
                                            }
                                        } else if (payBean.code == 2) {
                                            T.showShort(TaoCanOrderPayActivity.this, "支付成功");
                                            Intent intent = new Intent(TaoCanOrderPayActivity.this, OrderCompleteActivity.class);
                                            intent.putExtra("title", go_name);
                                            intent.putExtra("money", go_money);
                                            startActivity(intent);
                                        }

                                    }

                                    @Override
                                    public void onError(Call call, Response response, Exception e) {
                                        super.onError(call, response, e);
                                        if (e.toString().contains("java.net.ConnectException: Failed to connect")) {
                                            T.showShort(TaoCanOrderPayActivity.this, "网络连接失败，请检查网络。");
                                        } else if (e.toString().contains("java.net.SocketTimeoutException")) {
                                            T.showShort(TaoCanOrderPayActivity.this, "网络连接超时，请检查网络。");
                                        } else {
                                            T.showShort(TaoCanOrderPayActivity.this, e.getMessage());
                                        }
                                    }
                                });
                    }

                }
            }
        });
        atol_zhifu_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                // Keeps type in step with the checked radio button; any id other than the WeChat
                // button falls back to Alipay.
                switch (checkId) {
                    case R.id.atol_weixin_rb:
                        // 微信
                        type = "wxpay";
                        break;
                    case R.id.atol_zhifubao_rb:
                        // 支付宝
                        type = "alipay";
                        break;
                    default:
                        type = "alipay";
                        break;
                }
            }
        });
    }

    /**
     * 支付宝支付
     */
    public void payV2(final String orderInfoData) {

        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread and hands
        // its result map to mHandler. The second argument true asks the SDK to show its loading
        // indicator. Each call starts a fresh thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(TaoCanOrderPayActivity.this);

                //支付宝支付
                Log.e("orderIn.....lw", orderInfoData);
                Map<String, String> result = alipay.payV2(orderInfoData, true);
                Log.i("msplw", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Returns the result to the handler's thread, where the toast and activity start
                // happen.
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void weChatPay(WxPayBean data) {

        // Registers the app id from the server response with the WeChat SDK before sending, and
        // builds the PayReq fields from the same response.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(TaoCanOrderPayActivity.this, data.getData().getAppid(), false);
        msgApi.registerApp(data.getData().getAppid());
        PayReq request = new PayReq();
        request.appId = data.getData().getAppid();  //注册id
        request.partnerId = data.getData().getPartnerid();  //商户号
        request.prepayId = data.getData().getPrepayid();    //预付款订单号
        // The WeChat app payment API requires this fixed package value.
        request.packageValue = "Sign=WXPay" ;   //固定不变
        request.nonceStr = data.getData().getNoncestr();    //随机数
        request.timeStamp = data.getData().getTimestamp(); //时间戳

        // Entries are added in ascending key order (appid, noncestr, package, partnerid, prepayid,
        // timestamp); genAppSign signs them in list order without sorting, so this order is what
        // the signature covers.
        List<WXModel> list = new LinkedList<>();
        list.add(new WXModel("appid", request.appId));
        list.add(new WXModel("noncestr", request.nonceStr));
        list.add(new WXModel("package", request.packageValue));
        list.add(new WXModel("partnerid", request.partnerId));
        list.add(new WXModel("prepayid", request.prepayId));
        list.add(new WXModel("timestamp", request.timeStamp));
        request.sign = genAppSign(list);
        msgApi.sendReq(request);
    }

    /**
     * Builds "k1=v1&k2=v2&...&key=<api key>" from the list, for example
     * "appid=A&noncestr=N&package=Sign=WXPay&partnerid=P&prepayid=Y&timestamp=T&key=K". It then
     * takes the MD5 of the string's bytes in the platform default charset and upper-cases the hex
     * string.
     */
    private String genAppSign(List<WXModel> params) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).key);
            sb.append('=');
            sb.append(params.get(i).value);
            sb.append('&');
        }
        sb.append("key=");
        sb.append("YOUR_WXPAY_API_KEY");

        return EncryptUtils.encryptMD5ToString(sb.toString().getBytes()).toUpperCase();
    }

    /**
     * True only when WeChat is installed and its version supports the open SDK API.
     */
    private boolean isWXAppInstalledAndSupported() {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        boolean sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled()
                && msgApi.isWXAppSupportAPI();
        return sIsWXAppInstalledAndSupported;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the address picker's request code 1; a null Intent, as when the picker
        // closes without a result, leaves the current address unchanged.
        if (requestCode == 1) {
            if (data != null) {
                atol_default_address_tv.setVisibility(View.GONE);
                atol_default_address_ll.setVisibility(View.VISIBLE);
                // The picked id replaces spe_id, so the next payment uses this address; if the
                // picker omits "id", spe_id becomes null.
                spe_id = data.getStringExtra("id");
                name = data.getStringExtra("name");
                usermobile = data.getStringExtra("mobile");
                useraddress = data.getStringExtra("address");

                atol_user_name_tv.setText("收货人：" + name);
                atol_user_phone_tv.setText("电话：" + usermobile);
                atol_user_address_tv.setText("收货地址：" + useraddress);
            }
        }

    }
}
