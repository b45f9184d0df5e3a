/*
 * Shows one offline book order that is waiting for payment, and lets the user apply coupons and
 * pay through Alipay or WeChat. initViews binds the layout, registers for EventBus and reads
 * order_id; initDatas, which needs that id, loads the order detail into data and couponBeanList
 * and fills the views. Coupon choices arrive as CouponModel events that set num, mCid and mName,
 * and then either restore the full price or ask the server through Js_Price for a reduced one.
 * OffPay sends type, mCid and num to the pay endpoint and passes the reply to payV2 and mHandler
 * for Alipay, to weChatPay for WeChat, or straight to the completion screen.
 */
package com.melridex.shuji.xhs.activity.order.offline_detail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.melridex.shuji.xhs.activity.orderactivity.OrderCompleteActivity;
import com.melridex.shuji.xhs.alipay.PayResult;
import com.melridex.shuji.xhs.bean.ErrorBean;
import com.melridex.shuji.xhs.bean.PayBean;
import com.melridex.shuji.xhs.bean.WXModel;
import com.melridex.shuji.xhs.bean.WxPayBean;
import com.melridex.shuji.xhs.bean.order.OfoWaitPayBean;
import com.melridex.shuji.xhs.bean.order.OrderJsPriceBean;
import com.melridex.shuji.xhs.eventbusmodel.CouponModel;
import com.melridex.shuji.xhs.utils.DateUtils;
import com.melridex.shuji.xhs.view.dialogfragment.BottomDialogFragment;
import com.melridex.shuji.xhs.view.dialogfragment.CouponDialogFragment;
import com.lzy.okgo.OkGo;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OffLineOrder_WaitPay_Activity extends BaseActivity{
    @BindView(R.id.back_img)
    ImageView back_iv;
    @BindView(R.id.action_text)
    TextView action_tv;
    @BindView(R.id.ian_item_name_tv)
    TextView ian_item_name_tv;
    @BindView(R.id.ian_item_author_tv)
    TextView ian_item_author_tv;
    @BindView(R.id.ian_item_all_price_tv)
    TextView ian_item_all_price_tv;
    @BindView(R.id.ian_item_time_tv)
    TextView ian_item_time_tv;
    @BindView(R.id.ian_item_bday_tv)
    TextView ian_item_bday_tv;
    @BindView(R.id.ian_item_state_tv)
    TextView ian_item_state_tv;
    @BindView(R.id.ian_item_iv)
    ImageView ian_item_iv;
    @BindView(R.id.ofodi_select_coupon_tv)
    TextView select_c_tv;
    @BindView(R.id.ofo_wp_shifu_tv)
    TextView ofo_wp_shifu_tv;
    @BindView(R.id.ofo_wp_zhifubao_rb)
    RadioButton ofo_wp_zhifubao_rb;
    @BindView(R.id.ofo_wp_zhifubao_rg)
    RadioGroup ofo_wp_zhifubao_rg;
    @BindView(R.id.ofo_wp_weixin_rb)
    RadioButton ofo_wp_weixin_rb;
    @BindView(R.id.ofo_wp_ok_pay_tv)
    TextView ofo_wp_ok_pay_tv;
    /**
     * The whole parsed detail response; only its data part is used after loading.
     */
    private OfoWaitPayBean waitPayBean;
    /**
     * Null until the detail request succeeds with code 1. The coupon click listener checks for
     * null, while the coupon event handler and the payment callbacks read it directly.
     */
    private OfoWaitPayBean.DataBean data;
    private OrderJsPriceBean priceBean;
    /**
     * Coupons returned with the order; each entry carries a num string that is counted into
     * cPrice.
     */
    private List<OfoWaitPayBean.DataBean.CouponBean> couponBeanList;
    /**
     * Sum of the num values of all coupons in couponBeanList, shown as how many coupons can be
     * used.
     */
    int cPrice;

    @BindView(R.id.owl_yi_money_tv)
    TextView owl_yi_money_tv;

    /**
     * Number of coupons the user picked, taken from the last CouponModel; 0 means none, and the
     * value is sent to the pay request as it is.
     */
    private int num = 0;

    /**
     * Selection list from the last CouponModel, passed back to CouponDialogFragment together with
     * num when the dialog is opened again.
     */
    private ArrayList<Integer>list;
    /**
     * Coupon id sent as cid when paying; it stays null until a CouponModel event sets it.
     */
    private String mCid;
    private String mName;

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, which looks the ids up in it. The
        // EventBus registration here is undone in onDestroy.
        setContentView(R.layout.ofo_wp_layout);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        action_tv.setText("订单详情");
        // Read once here and sent by initDatas, Js_Price and OffPay, so this method has to run
        // before initDatas.
        order_id = getIntent().getStringExtra("order_id");
        Log.e("order_id",order_id);
    }

    @Override
    public void initDatas() {
        // Posts the order id and a fixed type of 3. The saved login token (an empty string if none
        // is saved) and the device type go as headers.
        OkGo.<String>post("https://m.bookshop.example/mifeng/order/bookOrderDetails").headers("User-Token", (String) SPUtils.get(this, "token", "")).headers("Device-Type", "android").params("type", "3").params("order_id", order_id).execute(new DialogCallback(this){
            @Override
            public void onSuccess(String s, Call call, Response response) {
                L.e("dai_pay------>" + s);
                // Checks the raw body before parsing. A code of 10001 or 0 whose msg mentions an
                // empty or failed token means the user is not logged in, so a toast is shown and
                // nothing is parsed. Other bodies with code 0 or 10001 fall through to the normal
                // parse.
                if (s.contains("\"code\":10001")||s.contains("\"code\":0")){
                    ErrorBean errorBean = new Gson().fromJson(s, ErrorBean.class);
                    if (errorBean.msg.contains("Token不能为空")||errorBean.msg.contains("验证失败")){
                        Toast.makeText(OffLineOrder_WaitPay_Activity.this, "用户未登录，暂时无法查看订单！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                waitPayBean = new Gson().fromJson(s, OfoWaitPayBean.class);
                // Only code 1 fills the screen; any other code leaves the views, data and the
                // coupon list as they were.
                if (waitPayBean.getCode() == 1) {
                    data = waitPayBean.getData();
                    couponBeanList = data.getCoupon();
                    ian_item_name_tv.setText(data.getBook_name());
                    // Maps deal_status to a label: 1 is waiting for return; 2 is waiting for
                    // review when eva_status is 0 and finished otherwise; 3 is waiting for
                    // payment; 4 is waiting to borrow; 5 is closed. Any other value leaves the
                    // label unchanged.
                    switch (data.getDeal_status()) {
                        case "1":
                            ian_item_state_tv.setText("待还书");
                            break;
                        case "2":
                            if (data.getEva_status().equals("0")) {
                                ian_item_state_tv.setText("待评价");
                            } else {
                                ian_item_state_tv.setText("已完成");
                            }
                            break;
                        case "3":
                            ian_item_state_tv.setText("待付款");
                            break;
                        case "4":
                            ian_item_state_tv.setText("待借阅");
                            break;
                        case "5":
                            ian_item_state_tv.setText("订单已关闭");
                            break;
                    }
                    ImageUtilsManager.getGlideUtils(ImageUtilsManager.Type.GLIDE).display(ian_item_iv, "https://images.bookshop.example/" + data.getBook_img());
                    ian_item_author_tv.setText("作者：" + data.getAuthor());
                    // Hides the bday and all-price views; the amount due is shown in
                    // ofo_wp_shifu_tv instead.
                    ian_item_bday_tv.setVisibility(View.GONE);
                    ian_item_time_tv.setText("借阅：" + DateUtils.time(data.getCreate_time()));
                    ian_item_all_price_tv.setVisibility(View.GONE);
                    String string = "共计￥：" + data.getDeal_money();
                    SpannableStringBuilder builder = new SpannableStringBuilder(string);
                    ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.e33033));
                    // The prefix 共计￥： is four characters, so a span starting at index 4 colours
                    // only the amount. For a deal_money of 12.50 the text is 共计￥：12.50, and
                    // characters 4 to 9 turn red.
                    builder.setSpan(redSpan, 4, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ofo_wp_shifu_tv.setText(builder);
                    // An empty coupon list disables the coupon view, so the dialog cannot be
                    // opened; otherwise the coupon counts are summed.
                    if (couponBeanList.size() == 0) {
                        select_c_tv.setText("无可用优惠券");
                        select_c_tv.setEnabled(false);
                    } else {
                        // Adds each coupon's num, parsed as an int; a non-numeric num throws
                        // NumberFormatException. For example, two coupons with num 2 and 1 give 3.
                        for (int i = 0; i < couponBeanList.size(); i++) {
                            cPrice = cPrice + Integer.parseInt(couponBeanList.get(i).getNum());
                        }
                        String mm = cPrice + "张优惠券可用";
                        SpannableStringBuilder builder1 = new SpannableStringBuilder(mm);
                        ForegroundColorSpan redSpan1 = new ForegroundColorSpan(getResources().getColor(R.color.e33033));
                        // The suffix 张优惠券可用 is six characters, so ending the span at length minus
                        // 6 colours only the number. For 3 the text is 3张优惠券可用, and only index 0
                        // is red.
                        builder1.setSpan(redSpan1, 0, mm.length() - 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        select_c_tv.setText(builder1);
                        select_c_tv.setEnabled(true);
                    }
                    // Sets Alipay as the payment method once the order has loaded. Before this,
                    // unless a radio button changes, type is empty and OffPay asks the user to
                    // choose.
                    type = "alipay";
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Shows and logs the exception message; data stays null, so the coupon view
                // ignores taps.
                super.onError(call, response, e);
                T.showShort(OffLineOrder_WaitPay_Activity.this, e.getMessage());
                L.e(e.getMessage()+"lw");
            }
        });
    }

    @Override
    public void clickEvents() {
        select_c_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog needs the coupon list and the deal money, which exist only after a
                // successful detail load, so taps before that do nothing.
                if (data == null) {
                    return;
                }
                CouponDialogFragment mc = new CouponDialogFragment(couponBeanList,num,list,data.getDeal_money());
                mc.show(getSupportFragmentManager(), BottomDialogFragment.class.getName());
            }
        });
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ofo_wp_ok_pay_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OffPay();
            }
        });
        // Keeps type in step with the checked button; any other id falls back to Alipay.
        ofo_wp_zhifubao_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.ofo_wp_zhifubao_rb:
                        type = "alipay";
                        break;
                    case R.id.ofo_wp_weixin_rb:
                        type = "wxpay";
                        break;
                    default:
                        type = "alipay";
                }
            }
        });
    }
    /**
     * Runs on the main thread because it updates views. Only events with state 1 are handled, and
     * each one replaces list, num, mCid and mName.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(CouponModel couponModel){
        if (couponModel.getState()==1){
            list = couponModel.getList();
            num = couponModel.getNum();
            mCid = couponModel.getcId();
            mName = couponModel.getName();
            Log.e("eventbus_list",""+list);
            Log.e("eventbus_num",""+num);
            Log.e("eventbus_mCid",""+mCid);
            Log.e("order_id",order_id);
            Log.e("num",""+num);
            // A count below one means the selection was cleared. The coupon label and the total go
            // back to the values from the detail load, and the saved amount is reset to 0. This
            // branch reads data and couponBeanList, so it assumes the order has loaded.
            if (num <1){
                if (couponBeanList.size() == 0) {
                    select_c_tv.setText("无可用优惠券");
                    select_c_tv.setEnabled(false);
                } else {
                    select_c_tv.setText(cPrice + "张优惠券可用");
                    select_c_tv.setEnabled(true);
                }
                String string = "共计￥：" + data.getDeal_money();
                SpannableStringBuilder builder = new SpannableStringBuilder(string);
                ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.e33033));
                builder.setSpan(redSpan, 4, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ofo_wp_shifu_tv.setText(builder);
                owl_yi_money_tv.setText("已优惠￥"+0);
            }else {
                // A positive count asks the server for the price after num coupons, rather than
                // computing it here.
                Js_Price(num,order_id);
            }

        }
    }
    /**
     * Posts order and num to get the price after coupons; inside the callback, num refers to this
     * parameter, not the field. On code 1 the coupon label becomes mName x num, the saved amount
     * is deal_money minus the returned money, and the total shows the returned money. For
     * deal_money 20 and money 15.5, the saved text is 已优惠￥4.5 and the total is 共计￥：15.5. Other
     * codes change nothing.
     */
    public void Js_Price(int num,String order){
        OkGo.<String>post("https://m.bookshop.example/mifeng/pay/getCalculationDay").params("order_id",order).params("num",num).execute(new DialogCallback(this){
            @Override
            public void onSuccess(String s, Call call, Response response) {
                Log.e("3333333",s);
                priceBean = new Gson().fromJson(s,OrderJsPriceBean.class);
                if (priceBean.getCode()==1){
                    select_c_tv.setText(mName+"x"+num);
                    // Both strings are parsed as doubles; a non-numeric value throws
                    // NumberFormatException inside the callback.
                    double v = Double.parseDouble(data.getDeal_money()) - Double.parseDouble(priceBean.getMoney());
                    owl_yi_money_tv.setText("已优惠￥"+v);
                    String string = "共计￥：" + priceBean.getMoney();
                    SpannableStringBuilder builder = new SpannableStringBuilder(string);
                    ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.e33033));
                    builder.setSpan(redSpan, 4, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ofo_wp_shifu_tv.setText(builder);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                T.showShort(OffLineOrder_WaitPay_Activity.this,e.getMessage());
            }
        });
    }

    private String order_id;
    /**
     * Empty until the detail load or the radio group sets it; OffPay refuses to pay while it is
     * empty.
     */
    private String type = "";
    /**
     * With no saved token, it shows BottomDialogFragment with argument 1 and sends nothing.
     * Otherwise, once a type is chosen, it posts the payment request. Reply code 1 starts the
     * chosen payment. Code 2 means nothing is left to pay and opens OrderCompleteActivity with ￥0.
     * Any other code is ignored.
     */
    public void OffPay(){
        if ("".equals((String) SPUtils.get(this, "token", ""))) {
            BottomDialogFragment dialogFragment = new BottomDialogFragment(1);
            dialogFragment.show(getSupportFragmentManager(), BottomDialogFragment.class.getName());
        } else {
            isWXAppInstalledAndSupported();
            if (type.equals("")) {
                T.showShort(this, "请选择支付方式");
            } else {
                Log.e("Pay----id +++", "" + order_id);
                Log.e("Pay----cid +++", "" + mCid);
                Log.e("pay_type   +++", "" + type);
                Log.e("num   +++", "" + num);
                // Here the token and device type go in the form body, not in headers as in the
                // detail request. cid is whatever the last coupon event set and may be null.
                // user_pay_type and space_pay are fixed values.
                OkGo.<String>post("https://m.bookshop.example//mifeng/pay/pay")
                    .params("User-Token", (String) SPUtils.get(this, "token", ""), new boolean[0])
                    .params("Device-Type", "android", new boolean[0])
                    .params("pay_type", type, new boolean[0])
                    .params("user_pay_type", "user_book", new boolean[0])
                    .params("id", order_id, new boolean[0])
                    .params("cid", mCid, new boolean[0])
                    .params("space_pay", "0", new boolean[0])
                    .params("num", num, new boolean[0])
                    .execute(new DialogCallback(this) {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        L.e(s+"lw");
                        PayBean payBean = new Gson().fromJson(s,PayBean.class);
                        if (payBean.code == 1){
                            // For Alipay, the msg field of the reply is the order string passed to
                            // the SDK.
                            if (type.equals("alipay")){
                                payV2(payBean.msg);
                            }else if(type.equals("wxpay")){
                                // The same body is parsed again as WxPayBean to read the WeChat
                                // fields; a code of 0 there shows the server message instead of
                                // paying.
                                WxPayBean wxPayBean = new Gson().fromJson(s,WxPayBean.class);
                                if (wxPayBean.getCode()==0){
                                    Toast.makeText(OffLineOrder_WaitPay_Activity.this,""+wxPayBean.getMsg(),Toast.LENGTH_SHORT).show();
                                }else {
                                    // Order id, name, title and state are stored on
                                    // WXPayEntryActivity before the request is sent, because the
                                    // WeChat result is delivered there rather than to this
                                    // activity.
                                    WXPayEntryActivity.setOrderId(order_id);
                                    WXPayEntryActivity.setOrderName(data.getBook_name());
                                    WXPayEntryActivity.setOrderTitle(data.getBook_title());
                                    WXPayEntryActivity.setState("还书支付");
                                    weChatPay(wxPayBean);
                                }
                            }
                        }else if (payBean.code == 2){
                            T.showShort(OffLineOrder_WaitPay_Activity.this,"支付成功");
                            Intent intent = new Intent(OffLineOrder_WaitPay_Activity.this, OrderCompleteActivity.class);
                            intent.putExtra("money", "￥" + 0);
                            intent.putExtra("title", data.getBook_name());
                            startActivity(intent);
                        }
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        T.showShort(OffLineOrder_WaitPay_Activity.this,e.getMessage());
                    }
                });
            }
        }


    }
    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result map
     * is posted to mHandler with SDK_PAY_FLAG, so the outcome is handled on the main thread. The
     * true argument asks the SDK to show its loading indicator.
     */
    public void payV2(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(OffLineOrder_WaitPay_Activity.this);
                Log.e("orderIn.....lw",orderInfo);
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
     * Message code that marks an Alipay result for mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.e("What === =",msg.what+"");
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    Log.e("resultStatus=======lw",resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Opens OrderCompleteActivity with the deal_money from the order detail
                        // and the book name, then finishes this screen. Any other status only
                        // shows a failure toast and keeps this screen open.
                        T.showShort(OffLineOrder_WaitPay_Activity.this,"支付成功");
                        Intent intent = new Intent(OffLineOrder_WaitPay_Activity.this,OrderCompleteActivity.class);
                        intent.putExtra("money","￥"+data.getDeal_money());
                        intent.putExtra("title",data.getBook_name());
                        startActivity(intent);
                        OffLineOrder_WaitPay_Activity.this.finish();
                    } else {
                        T.showShort(OffLineOrder_WaitPay_Activity.this,"支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Builds a PayReq from the server's WeChat data, signs it locally with genAppSign, and sends
     * it to the WeChat app through an IWXAPI registered with the returned app id.
     */
    private void weChatPay(WxPayBean wxPayBean) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, wxPayBean.getData().getAppid(), false);
        api.registerApp(wxPayBean.getData().getAppid());

        // 1.获取预加载订单的数据，调起微信支付
        final PayReq request = new PayReq();
        // 微信支付分配给应用的应用id
        request.appId = wxPayBean.getData().getAppid();
        // 微信支付分配的商户号
        request.partnerId = wxPayBean.getData().getPartnerid();
        // 预支付订单
        request.prepayId = wxPayBean.getData().getPrepayid();
        // Fixed package value that WeChat app payment expects; it is also one of the signed fields
        // below.
        request.packageValue = "Sign=WXPay";
        // 随机串，防重发
        request.nonceStr = wxPayBean.getData().getNoncestr();
        // 时间戳，防重发
        request.timeStamp = wxPayBean.getData().getTimestamp();
        // 微信支付签名验证
        List<WXModel> array = new LinkedList<>();
        // Entries are added in ascending key order, and genAppSign keeps the list order, so
        // changing this order changes the signature.
        array.add(new WXModel("appid", request.appId));
        array.add(new WXModel("noncestr", request.nonceStr));
        array.add(new WXModel("package", request.packageValue));
        array.add(new WXModel("partnerid", request.partnerId));
        array.add(new WXModel("prepayid", request.prepayId));
        array.add(new WXModel("timestamp", request.timeStamp));
        request.sign = genAppSign(array);


        api.sendReq(request);
    }
    /**
     * Joins the entries as key=value& in list order, appends key= and the constant, takes the MD5
     * and upper-cases the hex. For appid A and noncestr N, the string starts appid=A&noncestr=N&
     * and ends with &key= followed by the constant.
     */
    private String genAppSign(List<WXModel> array) {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < array.size(); i++) {
            sb.append(array.get(i).key);
            sb.append('=');
            sb.append(array.get(i).value);
            sb.append('&');
        }
        sb.append("key=");
        sb.append("YOUR_WX_API_KEY");
        String appSign = EncryptUtils.encryptMD5ToString(sb.toString().getBytes()).toUpperCase();
        return appSign;
    }
    /**
     * True only when the WeChat app is installed and supports the API; the IWXAPI here is created
     * without an app id.
     */
    private boolean isWXAppInstalledAndSupported() {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        boolean sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled()
                && msgApi.isWXAppSupportAPI();
        return sIsWXAppInstalledAndSupported;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
