/*
 * Shows the payment screen for a book-reading order and completes payment through the Alipay or
 * WeChat SDK. initViews binds the views and uses the return_type extra to show or hide the address
 * row. initDatas loads the order detail and fills in the name, coupon count, default address,
 * reading period and price. clickEvents wires up back, address picking, the pay-method choice and
 * the confirm button, which posts the order, coupon and address ids to the pay endpoint. The
 * response code then decides among Alipay on a worker thread, WeChat with a locally signed
 * request, or going straight to OrderCompleteActivity, while onActivityResult writes coupon and
 * address choices into the fields the pay request reads.
 */
package com.melridex.shuji.xhs.activity.orderactivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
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
import com.example.library.utils.TimeUtils;
import com.example.library.utils.utilslibrary.DialogCallback;
import com.google.gson.Gson;
import com.melridex.shuji.R;
import com.melridex.shuji.wxapi.WXPayEntryActivity;
import com.melridex.shuji.xhs.activity.myactivity.addressmanager.OftenUseAddressActivity;
import com.melridex.shuji.xhs.alipay.PayResult;
import com.melridex.shuji.xhs.bean.PayBean;
import com.melridex.shuji.xhs.bean.PayDetailBean;
import com.melridex.shuji.xhs.bean.WXModel;
import com.melridex.shuji.xhs.bean.WxPayBean;
import com.melridex.shuji.xhs.view.dialogfragment.BottomDialogFragment;
import com.lzy.okgo.OkGo;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 订单支付界面
 */
public class OrderPayActivity extends BaseActivity {

    /**
     * Message.what tag that payV2 puts on the Alipay result, so that mHandler's switch can pick it
     * out on the main thread.
     */
    private static final int SDK_PAY_FLAG = 1;
    private ImageView mBack_img;
    private ImageView mBack_click;
    private TextView mAction_tv;
    private RadioGroup mRg;
    private TextView mName;
    private TextView mTime;
    private TextView mTime2;
    private TextView mTime3;
    private TextView mPrice;
    private TextView mSure_bt;
    //订单id
    private String mOrderid;
    //优惠券id
    private String mCid;
    //支付类型
    private String type="";
    //邮寄地址详情
    private TextView sb_user_name_tv;
    private TextView sb_user_phone_tv;
    private TextView sb_user_address_tv;
    private TextView default_address_tv;
    private LinearLayout default_address_ll;
    private RelativeLayout sb_address_rl,mCoupon_rl;
    private View gz_huan_view;
    /**
     * Comes from the launching intent and is never null after initViews. The value 柜子还书 hides the
     * address row here, and at pay time it switches space_pay and the WeChat state label.
     */
    private String return_type;
    /**
     * Set on every confirm: "address_pay" for 柜子还书, otherwise "0". It is sent as the space_pay
     * parameter.
     */
    String space_pay;
    /**
     * Number of coupons chosen, taken from the coupon result's num extra. It is 0 until a coupon
     * is picked and goes back to below 1 when the coupons are cleared. It is sent with the pay
     * request and multiplied by 7 in the price preview.
     */
    private int num = 0;
    private TextView mCoupon_name;
    private ArrayList<Integer> list;
    /**
     * Filled by the detail request. onActivityResult's coupon branch dereferences it, so a coupon
     * result must not arrive before initDatas has succeeded.
     */
    private PayDetailBean mPayDetailBean;
    /**
     * The value "1" means no address has been chosen, and confirm refuses to pay while it holds.
     * It is replaced by the first space entry of the detail response or by the address picker's
     * result.
     */
    private String spe_id = "1";
    private String name, usermobile, useraddress;
    private TextView pay_price_hint;
    /**
     * Sum of every coupon's num from the detail response, shown as the count of coupons available.
     * initDatas adds to it and never resets it.
     */
    int cPrice;

    @Override
    public void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_pay);

        mBack_img = (ImageView) findViewById(R.id.back_img);
        mAction_tv = (TextView) findViewById(R.id.action_text);
        mCoupon_rl = (RelativeLayout) findViewById(R.id.coupon_pay_rl);
        sb_address_rl = (RelativeLayout) findViewById(R.id.sb_address_rl);
        default_address_ll = (LinearLayout) findViewById(R.id.default_address_ll);


        mAction_tv.setText("订单支付");
        mBack_img.setVisibility(View.VISIBLE);
        mBack_click = (ImageView) findViewById(R.id.back_img_click);

        //订单确认按钮
        mSure_bt = (TextView) findViewById(R.id.order_sure_bt);
        //优惠券显示文字
        mCoupon_name = (TextView) findViewById(R.id.coupon_name);
        mRg = (RadioGroup) findViewById(R.id.zhifu_rg);
        mName = (TextView) findViewById(R.id.pay_name);
        mTime = (TextView) findViewById(R.id.pay_time);
        mTime2 = (TextView) findViewById(R.id.pay_time_2);
        mTime3 = (TextView) findViewById(R.id.pay_time_3);
        mPrice = (TextView) findViewById(R.id.pay_price);
        sb_user_phone_tv = (TextView) findViewById(R.id.sb_user_phone_tv);
        sb_user_name_tv = (TextView) findViewById(R.id.sb_user_name_tv);
        sb_user_address_tv = (TextView) findViewById(R.id.sb_user_address_tv);
        default_address_tv = (TextView) findViewById(R.id.default_address_tv);
        pay_price_hint = (TextView) findViewById(R.id.pay_price_hint);
        gz_huan_view = findViewById(R.id.gz_huan_view);

        // Order id used by both the detail request and the pay request. getStringExtra gives null
        // if the extra is absent.
        mOrderid = getIntent().getStringExtra("orderid");
        // OrderDetailsActivity, the only caller, passes no return type: the book goes back from an address.
        return_type = getIntent().hasExtra("return_type") ? getIntent().getStringExtra("return_type") : "";
        // For 柜子还书 the address row and its divider are hidden. Otherwise the row shows its
        // placeholder text until an address is known.
        if(return_type.equals("柜子还书")){
            sb_address_rl.setVisibility(View.GONE);
            gz_huan_view.setVisibility(View.GONE);
        }else{
            sb_address_rl.setVisibility(View.VISIBLE);
            gz_huan_view.setVisibility(View.VISIBLE);
            default_address_tv.setVisibility(View.VISIBLE);
            default_address_ll.setVisibility(View.GONE);
        }
    }

    @Override
    public void initDatas() {
        // Sends the stored token as a User-Token header. The pay request below sends token and
        // device type as form params instead.
        OkGo.post("https://books.example//mifeng/order/read_book_day")
                .headers("User-Token", (String) SPUtils.get(this, "token", ""))
                .headers("Device-Type", "android")
                .params("id", mOrderid)
                .execute(new DialogCallback(this) {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        L.e(body + "lw");
                        // If the parsed data is null, every view stays untouched and type stays
                        // empty, so confirm will ask for a pay method.
                        mPayDetailBean = new Gson().fromJson(body, PayDetailBean.class);
                        if (mPayDetailBean.getData() != null) {
                            if (mPayDetailBean.getData().getBook_name() != null) {
                                mName.setText(mPayDetailBean.getData().getBook_name());
                            }
                            if (mPayDetailBean.getData().getCoupon().size() == 0) {
                                mCoupon_name.setText("无可用优惠券");
                                mCoupon_rl.setEnabled(false);
                                mCoupon_rl.setFocusable(false);
                            } else {
                                // Each coupon's num string is parsed and added up. For example,
                                // entries with num "2" and "1" show "3张优惠券可用". A non-numeric num
                                // makes parseInt throw.
                                for (int i =0;i<mPayDetailBean.getData().getCoupon().size();i++){
                                    cPrice =  cPrice + Integer.parseInt(mPayDetailBean.getData().getCoupon().get(i).getNum());
                                }
                                mCoupon_name.setText(cPrice + "张优惠券可用");
                                mCoupon_rl.setEnabled(true);
                                mCoupon_rl.setFocusable(true);
                            }
                            // The first space entry serves as the default address. Taking its id
                            // moves spe_id off "1", which lets confirm go ahead without a manual
                            // pick.
                            if (mPayDetailBean.getData().getSpace() == null || mPayDetailBean.getData().getSpace().size() == 0) {
                                default_address_tv.setVisibility(View.VISIBLE);
                                default_address_ll.setVisibility(View.GONE);
                            } else {
                                sb_user_name_tv.setText(mPayDetailBean.getData().getSpace().get(0).getTrue_name());
                                sb_user_address_tv.setText(mPayDetailBean.getData().getSpace().get(0).getArea());
                                sb_user_phone_tv.setText(mPayDetailBean.getData().getSpace().get(0).getMobile());
                                spe_id = mPayDetailBean.getData().getSpace().get(0).getId();

                                default_address_tv.setVisibility(View.GONE);
                                default_address_ll.setVisibility(View.VISIBLE);
                            }

                            // The period is shown only when both converted times are non-empty.
                            // mTime gets the read_day count from the response.
                            String stime = TimeUtils.getStrTime(mPayDetailBean.getData().getStart_time());
                            String enditime = TimeUtils.getStrTime(mPayDetailBean.getData().getEnd_time());
                            if (!"".equals(stime) && !"".equals(enditime)) {
                                mTime.setText(mPayDetailBean.getData().getRead_day());
                                mTime2.setText(stime);
                                mTime3.setText(enditime);
                            }
                            if (mPayDetailBean.getData().getMoney() != null) {
                                mPrice.setText("￥" + mPayDetailBean.getData().getMoney() + "元");
                            }

                            // Sets the method to Alipay once the details arrive. The radio
                            // listener can change it afterwards.
                            type = "alipay";
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        L.e(e.getMessage() + "lw");
                    }
                });
    }

    @Override
    public void clickEvents() {
        mBack_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calling overridePendingTransition right after finish sets the exit animation for
                // this close.
                finish();
                OrderPayActivity.this.overridePendingTransition(R.anim.pop_in, R.anim.pop_out);
            }
        });
        sb_address_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderPayActivity.this, OftenUseAddressActivity.class);
                intent.putExtra("flag", true);
                // Request code 1 sends the chosen address to case 1 of onActivityResult.
                startActivityForResult(intent, 1);
            }
        });
        //确认支付
        mSure_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored token means the user is not logged in, so a bottom dialog is
                // shown instead of starting payment.
                if ("".equals((String) SPUtils.get(OrderPayActivity.this, "token", ""))) {
                    BottomDialogFragment bottomDialogFragment = new BottomDialogFragment(1);
                    bottomDialogFragment.show(getSupportFragmentManager(), BottomDialogFragment.class.getName());
                } else {
                    isWXAppInstalledAndSupported();

                    // The checks run in order, address first and then pay method, so only the
                    // first missing choice gets a toast.
                    if ("1".equals(spe_id)) {
                        T.showShort(OrderPayActivity.this, "请选择还书地址");
                    } else if (type.equals("")) {
                        T.showShort(OrderPayActivity.this, "请选择支付方式");
                    } else {

                        Log.e("Pay----id +++", "" + mOrderid);
                        Log.e("Pay----cid +++", "" + mCid);
                        Log.e("pay_type   +++", "" + type);
                        Log.e("spe_id   +++", "" + spe_id);
                        Log.e("num   +++", "" + num);
                        if (return_type.equals("柜子还书")) {
                            space_pay = "address_pay";
                        } else {
                            space_pay = "0";
                        }
                        Log.e("space_pay_...", space_pay);
                        // mCid stays null and num stays 0 when no coupon has been chosen. spe_id
                        // is whatever the detail load or the picker last set.
                        OkGo.post("https://books.example//mifeng/pay/pay")
                                .params("User-Token", (String) SPUtils.get(OrderPayActivity.this, "token", ""))
                                .params("Device-Type", "android")
                                .params("pay_type", type)
                                .params("user_pay_type", "user_book")
                                .params("id", mOrderid)
                                .params("cid", mCid)
                                .params("sid", spe_id)
                                .params("space_pay", space_pay)
                                .params("num", num)
                                .execute(new DialogCallback(OrderPayActivity.this) {
                                    @Override
                                    public void onSuccess(String body, Call call, Response response) {
                                        L.e(body + "lw");
                                        PayBean payBean = new Gson().fromJson(body, PayBean.class);
                                        // Code 1 means the client must finish the payment. For
                                        // Alipay, msg is the order string handed to payV2. For
                                        // WeChat, the same body is parsed again as WxPayBean.
                                        if (payBean.code == 1) {
                                            if (type.equals("alipay")) {
                                                payV2(payBean.msg);
                                            } else if (type.equals("wxpay")) {
                                                WxPayBean wxPayBean = new Gson().fromJson(body, WxPayBean.class);
                                                // A WeChat body with code 0 carries a message to
                                                // show. Any other code carries the prepay data used
                                                // by weChatPay.
                                                if (wxPayBean.getCode() == 0) {
                                                    Toast.makeText(OrderPayActivity.this, wxPayBean.getMsg() + "", Toast.LENGTH_SHORT).show();
                                                } else {
                                                    // The order id and a state label, which differs for
                                                    // 柜子还书, are stored on WXPayEntryActivity before the
                                                    // request is sent.
                                                    WXPayEntryActivity.setOrderId(mOrderid);
                                                    if (return_type.equals("柜子还书")) {
                                                        WXPayEntryActivity.setState("柜子还书支付");
                                                    } else {
                                                        WXPayEntryActivity.setState("还书支付");
                                                    }
                                                    weChatPay(wxPayBean);
                                                }
                                            }
                                        } else {
                                            // Code 2 goes straight to OrderCompleteActivity with
                                            // the displayed price and title, without launching
                                            // either SDK. Any other code does nothing.
                                            if (payBean.code == 2) {
                                                T.showShort(OrderPayActivity.this, "支付成功");
                                                Intent intent = new Intent(OrderPayActivity.this, OrderCompleteActivity.class);
                                                intent.putExtra("orderid", mOrderid);
                                                intent.putExtra("money", mPrice.getText().toString());
                                                intent.putExtra("title", mName.getText().toString());
                                                startActivity(intent);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(Call call, Response response, Exception e) {
                                        super.onError(call, response, e);
                                        T.showShort(OrderPayActivity.this, e.getMessage());
                                    }
                                });
                    }
                }
            }
        });
        //选择支付方式
        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than the WeChat button falls back to Alipay, so this listener never
                // clears type.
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

        mCoupon_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //支付
            Log.e("What === =", msg.what + "");

            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功

                    Log.e("resultStatus=======lw", resultStatus);
                    // Only 9000 counts as success. Every other status, including 8000, shows the
                    // failure toast and leaves this screen open.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //支付成功
                        T.showShort(OrderPayActivity.this, "支付成功");
                        Intent intent = new Intent(OrderPayActivity.this, OrderCompleteActivity.class);
                        intent.putExtra("orderid", mOrderid);
                        intent.putExtra("money", mPrice.getText().toString());
                        intent.putExtra("title", mName.getText().toString());
                        startActivity(intent);
                        // Finishing takes the pay screen off the back stack once
                        // OrderCompleteActivity is started.
                        finish();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        T.showShort(OrderPayActivity.this, "支付失败");
                    }
                    break;
                }
            }
        }
    };

    /**
     * Runs the blocking Alipay PayTask with orderInfo on a new thread and returns at once. The
     * result map comes back through mHandler with what set to SDK_PAY_FLAG.
     */
    public void payV2(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderPayActivity.this);

                Log.e("orderIn.....lw", orderInfo);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msplw", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 0 carries a coupon choice and request 1 an address from OftenUseAddressActivity.
        // Other codes and null data change nothing.
        switch (requestCode) {
            case 0:
                if (data != null) {
                    mCid = data.getStringExtra("cid");
                    list = data.getIntegerArrayListExtra("select_position");
                    num = data.getIntExtra("num", 0);
                    // A count below 1 means the coupons were cleared. The available count and the
                    // full server price are restored, and the switch is left early.
                    if (num<1){
                        mCoupon_name.setText(cPrice + "张优惠券可用");
                        if (mPayDetailBean.getData().getMoney() != null) {
                            mPrice.setText("￥" + mPayDetailBean.getData().getMoney() );
                            pay_price_hint.setVisibility(View.GONE);
                        }
                        break;
                    }

                    String name = data.getStringExtra("name");
                    mCoupon_name.setText(name + "x" + num);
                    // Each coupon removes 7 days, and the remaining days are billed as whole weeks
                    // at weekly_price plus leftover days at daily_price. Example: read_day 20, num
                    // 1, weekly 10, daily 2 gives day2 13, day3 1, day4 6, and money 10 + 12 = 22.
                    int read_day = Integer.parseInt(mPayDetailBean.getData().getRead_day());
                    int day = num*7;
                    int day2 = read_day-day;
                    double daily_price=Double.parseDouble(mPayDetailBean.getData().getDaily_price());
                    double weekly_price=Double.parseDouble(mPayDetailBean.getData().getWeekly_price());
                    double money=0;

                    // 剩余天数按整周计周价，零头天数计日价
                    int day3 = day2 /7;
                    // Java integer division truncates toward zero, so when the coupons cover more
                    // than the reading days the leftover turns negative. For example, read_day 20
                    // and num 3 give day2 -1, day3 0, day4 -1 and money equal to minus
                    // daily_price, which the check below shows as 0.
                    int day4= day2 - (7 * day3);

                    money = day3 * weekly_price + day4 * daily_price;

                    // The full server price, used only for the saving written into pay_price_hint.
                    double money_all = Double.parseDouble(mPayDetailBean.getData().getMoney());

                    // Negative totals are clamped to 0 in both the text and money, so the saving
                    // then equals money_all.
                    if (money < 0) {
                        mPrice.setText("￥" + 0.0 + "元");
                        money = 0;
                    } else {
                        mPrice.setText("￥" + money + "元");
                    }
                    // Formats the saving, money_all - money, with at most two decimals in the
                    // default locale. For example, 30 - 22 shows 8.
                    NumberFormat nf = NumberFormat.getNumberInstance();
                    nf.setMaximumFractionDigits(2);
                    if (day >= 7) {
                        pay_price_hint.setVisibility(View.GONE );
                        pay_price_hint.setText("" + nf.format(money_all - money));
                        pay_price_hint.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间划线
                    } else {
                        pay_price_hint.setVisibility(View.GONE );
                        pay_price_hint.setText("" + nf.format(money_all - money));
                        pay_price_hint.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间划线
                    }
                }
                break;
            case 1:
                if (data != null) {
                    default_address_tv.setVisibility(View.GONE);
                    default_address_ll.setVisibility(View.VISIBLE);
                    // The picked id replaces spe_id, which unlocks confirm. The address fields are
                    // also saved in SPUtils under spe_id, name, usermobile and useraddress.
                    spe_id = data.getStringExtra("id");
                    name = data.getStringExtra("name");
                    usermobile = data.getStringExtra("mobile");
                    useraddress = data.getStringExtra("address");
                    SPUtils.put(OrderPayActivity.this, "spe_id", spe_id);
                    SPUtils.put(OrderPayActivity.this, "name", name);
                    SPUtils.put(OrderPayActivity.this, "usermobile", usermobile);
                    SPUtils.put(OrderPayActivity.this, "useraddress", useraddress);
                    sb_user_name_tv.setText(name);
                    sb_user_phone_tv.setText(usermobile);
                    sb_user_address_tv.setText(useraddress);
                }
                break;
        }
    }


    /**
     * 微信支付相关
     */
    private void weChatPay(WxPayBean wxPayBean) {
        // The app id comes from the pay response, and the API is registered under it before the
        // request is sent.
        IWXAPI api = WXAPIFactory.createWXAPI(this, wxPayBean.getData().getAppid(), false);
        api.registerApp(wxPayBean.getData().getAppid());

        PayReq request = new PayReq();
        request.appId = wxPayBean.getData().getAppid();
        request.partnerId = wxPayBean.getData().getPartnerid();
        request.prepayId = wxPayBean.getData().getPrepayid();
        // "Sign=WXPay" is the fixed package value that WeChat app payment requests use.
        request.packageValue = "Sign=WXPay";
        request.nonceStr = wxPayBean.getData().getNoncestr();
        request.timeStamp = wxPayBean.getData().getTimestamp();

        // Keys are added in ASCII order, which the signature depends on because genAppSign joins
        // them in list order.
        List<WXModel> signParams = new LinkedList<>();
        signParams.add(new WXModel("appid", request.appId));
        signParams.add(new WXModel("noncestr", request.nonceStr));
        signParams.add(new WXModel("package", request.packageValue));
        signParams.add(new WXModel("partnerid", request.partnerId));
        signParams.add(new WXModel("prepayid", request.prepayId));
        signParams.add(new WXModel("timestamp", request.timeStamp));
        request.sign = genAppSign(signParams);
        api.sendReq(request);
    }

    /**
     * Joins the pairs as key=value&, appends key= and the app key, and returns the uppercased MD5
     * string. For example, it hashes
     * appid=A&noncestr=N&package=Sign=WXPay&partnerid=P&prepayid=R&timestamp=T&key=K.
     */
    private String genAppSign(List<WXModel> params) {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).key);
            sb.append('=');
            sb.append(params.get(i).value);
            sb.append('&');
        }

        String appKey = "YOUR_WECHAT_PAY_API_KEY";
        sb.append("key=");
        sb.append(appKey);

        // getBytes uses the platform's default charset.
        String appSign = EncryptUtils.encryptMD5ToString(sb.toString().getBytes()).toUpperCase();
        return appSign;
    }

    /**
     * Returns true only when the WeChat app is installed and supports the API. The API object used
     * for this check is created without an app id.
     */
    private boolean isWXAppInstalledAndSupported() {
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);

        boolean sIsWXAppInstalledAndSupported = api.isWXAppInstalled()
                && api.isWXAppSupportAPI();
        return sIsWXAppInstalledAndSupported;
    }


}
