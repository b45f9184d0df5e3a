/*
 * Shows a bottom sheet where the user picks Alipay or WeChat Pay for a book order, then posts the
 * order to the server and passes the reply to the matching payment SDK. The shared `type` field is
 * set by the clicked option before `VxPay` runs. `VxPay` sends it as `pay_type` and reads it again
 * in the response callback to choose a branch. Alipay runs `payV2` on a worker thread and posts
 * the result map to `mHandler`, which opens `OrderCompleteActivity` or shows a failure toast.
 * WeChat builds a `PayReq`, signs it with `genAppSign` and sends it through the WeChat API, while
 * server code 2 goes straight to the completion screen.
 */
package com.melridex.shuji.xhs.view.dialogfragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.example.library.utils.EncryptUtils;
import com.example.library.utils.L;
import com.example.library.utils.T;
import com.google.gson.Gson;
import com.melridex.shuji.R;
import com.melridex.shuji.wxapi.WXPayEntryActivity;
import com.melridex.shuji.xhs.activity.orderactivity.OrderCompleteActivity;
import com.melridex.shuji.xhs.alipay.PayResult;
import com.melridex.shuji.xhs.bean.PayBean;
import com.melridex.shuji.xhs.bean.WXModel;
import com.melridex.shuji.xhs.bean.WxPayBean;
import com.melridex.shuji.xhs.view.bottomdialog.BaseBottomDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class OpenPayBottomDialogFragment extends BaseBottomDialog implements View.OnClickListener {
    /**
     * Either "alipay" or "wxpay"; `initView` and `onClick` set it, and the network callback reads
     * it later, so it must not change between the request and the reply.
     */
    String type;
    String pay_type;
    String s_id;
    String book_id;

    private Intent mMIntent;
    private TextView um_tv1;
    private TextView um_tv2;
    private TextView um_tv3;
    private String token = null;
    private String userid1 = null;
    private String name;
    private Activity activity;
    /**
     * The host activity is kept because the dialog is dismissed before the server replies; toasts,
     * both SDKs and later activity launches all use this activity as their context.
     */
    public OpenPayBottomDialogFragment(Activity activity, String book_id, String pay_type, String s_id) {
        this.activity = activity;
        this.book_id =book_id;
        this.pay_type =pay_type;
        this.s_id =s_id;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.user_main_layout;
    }
    /**
     * `type` defaults to "alipay" here, so a `VxPay` call made before any click sends Alipay.
     */
    private void initView(View view) {
        um_tv1 = (TextView) view.findViewById(R.id.um_tv1);
        um_tv2 = (TextView) view.findViewById(R.id.um_tv2);
        um_tv3 = (TextView) view.findViewById(R.id.um_tv3);
        um_tv1.setText("支付宝支付");
        um_tv2.setText("微信支付");
        type = "alipay";
    }
    void Click() {
        um_tv1.setOnClickListener(this);
        um_tv2.setOnClickListener(this);
        um_tv3.setOnClickListener(this);
    }
    @Override
    public void bindView(View view) {
        initView(view);
        Click();
    }

    /**
     * Dismisses only while the fragment is still attached; if it is detached, nothing happens.
     */
    public void Close() {
        if (!isDetached()) {
            dismiss();
        }
    }


    @Override
    public void onClick(View v) {
        // Each pay option closes the sheet first and then sets `type` before calling `VxPay`,
        // because `VxPay` reads the field instead of taking it as an argument; `um_tv3` only
        // closes.
        switch (v.getId()) {
            case R.id.um_tv1:
                Close();
                type ="alipay";
                VxPay(book_id,pay_type,s_id);
                break;
            case R.id.um_tv2:
                Close();
                type ="wxpay";
                VxPay(book_id,pay_type,s_id);
                break;
            case R.id.um_tv3:
                Close();
                break;
        }
    }


    private static final int SDK_PAY_FLAG = 1;
    /**
     * Posts the order as form parameters. In `onSuccess`, code 1 means the client must pay through
     * an SDK and code 2 means the order is already settled; any other code is ignored without
     * feedback.
     */
    public void VxPay(String book_id, String pay_type, String s_id) {
        OkGo.<String>post("https://app.example//mifeng/pay/sapce_pay")
                .params("Device-Type","android")
                .params("pay_type",type)
                .params("type", pay_type)
                .params("book_id", book_id)
                .params("sid", s_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        L.e(s + "lw");
                        Gson gson = new Gson();
                       PayBean bean = gson.fromJson(s, PayBean.class);
                       if (bean.code==1){
                           if (type.equals("alipay")){
                               // For Alipay, `msg` of the generic `PayBean` carries the signed
                               // order string that `payV2` hands to the SDK.
                               payV2(bean.msg);
                           }else if (type.equals("wxpay")){
                               // The same JSON is parsed a second time as `WxPayBean` to reach the
                               // WeChat fields in `data`; a code of 0 in that shape only shows its
                               // message.
                               WxPayBean bean1 = gson.fromJson(s, WxPayBean.class);
                               if (bean1.getCode()==0){
                                   Toast.makeText(activity, "" + bean1.getMsg(), Toast.LENGTH_SHORT).show();
                               }else{
                                   WXPayEntryActivity.setState("还书支付");
                                   weChatPay(bean1);
                               }
                           }
                       }else if (bean.code==2){
                           T.showShort(activity,"支付成功");

                           // The dialog is already dismissed here, so start from the host activity
                           Intent intent = new Intent(activity, OrderCompleteActivity.class);
                           activity.startActivity(intent);
                       }
                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Network failures surface only as a toast with the exception message; the
                        // sheet is already gone, so the user must reopen it to retry.
                        T.showShort(activity,e.getMessage());
                    }
                });
    }
    /**
     * `PayTask.payV2` blocks until the Alipay flow returns, so it runs on a new thread and the
     * result goes back through `mHandler` instead of touching UI here.
     */
    public void payV2(String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                Log.e("orderIn.....lw", orderInfo);
                // 设置支付参数并订单数据。运行后获取支付的请求结果
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msplw", result.toString());
                // `SDK_PAY_FLAG` tags the message so `handleMessage` can tell the Alipay result
                // apart from any other message it gets.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
                }
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.e("What === =", msg.what + "");
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿支付宝公钥验签
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    Log.e("resultStatus=======lw", resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。

                        Intent intent = new Intent(activity.getApplicationContext(), OrderCompleteActivity.class);
                        // The activity is started from the application context, not an activity,
                        // so `FLAG_ACTIVITY_NEW_TASK` is required or the start throws.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.getApplicationContext().startActivity(intent);

                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        T.showShort(activity.getApplicationContext(), "支付失败");
                    }
                    break;
                }
                default:
                    break;
                        }
                    }
                };
    /**
     * Copies the server's prepay data into a `PayReq`; `packageValue` is always the fixed
     * "Sign=WXPay".
     */
    private void weChatPay(WxPayBean bean) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, bean.getData().getAppid(),false);
        api.registerApp(bean.getData().getAppid());
        PayReq payReq = new PayReq();
        payReq.appId = bean.getData().getAppid();
        payReq.partnerId=bean.getData().getPartnerid();
        payReq.prepayId = bean.getData().getPrepayid();
        payReq.packageValue = "Sign=WXPay";
        payReq.nonceStr = bean.getData().getNoncestr();
        payReq.timeStamp = bean.getData().getTimestamp();
        // Keys are added in alphabetical order because `genAppSign` joins them in list order
        // without sorting; reordering these lines changes the signature.
        List<WXModel> modelList = new LinkedList<WXModel>();
        modelList.add(new WXModel("appid", payReq.appId));
        modelList.add(new WXModel("noncestr", payReq.nonceStr));
        modelList.add(new WXModel("package", payReq.packageValue));
        modelList.add(new WXModel("partnerid", payReq.partnerId));
        modelList.add(new WXModel("prepayid", payReq.prepayId));
        modelList.add(new WXModel("timestamp", payReq.timeStamp));

        payReq.sign = genAppSign(modelList);
        api.sendReq(payReq);


    }
    /**
     * Joins each pair as key=value& and then appends key=, giving for example
     * "appid=A&noncestr=N&package=Sign=WXPay&partnerid=P&prepayid=Q&timestamp=T&key=K"; that
     * string's MD5 hex digest, upper-cased, becomes `payReq.sign`.
     */
    private String genAppSign(List<WXModel> modelList) {
        StringBuilder signSb=new StringBuilder();
        for (int i=0;i<modelList.size();i++){
            signSb.append(modelList.get(i).key).append('=').append(modelList.get(i).value).append('&');
        }
        signSb.append("key=").append("YOUR_WXPAY_API_KEY");
        return EncryptUtils.encryptMD5ToString(signSb.toString().getBytes()).toUpperCase();
    }
    /**
     * Returns true only when WeChat is installed and reports support for the API.
     */
    private boolean isWXAppInstalledAndSupported() {

        IWXAPI msgApi = WXAPIFactory.createWXAPI(getContext(), null);
        boolean sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled()
                && msgApi.isWXAppSupportAPI();
        return sIsWXAppInstalledAndSupported;

    }
}
