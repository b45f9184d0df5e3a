/*
 * Receives the WeChat pay SDK's result callback and sends the user to a follow-up screen based on
 * which kind of payment was made. Callers store order details and a payment-kind label in static
 * fields through the setters before the payment starts. onCreate or onNewIntent hands the incoming
 * intent to the SDK, which calls back into onResp. On success, onResp matches the label against
 * four values and starts the matching activity with the stored details as extras. On a non-zero
 * error code it shows a failure toast, and it finishes the activity after handling any pay
 * response.
 */
package com.melridex.shuji.wxapi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.example.library.utils.T;
import com.melridex.shuji.xhs.activity.myactivity.CompleteDepositActivity;
import com.melridex.shuji.xhs.activity.orderactivity.OrderCompleteActivity;
import com.melridex.shuji.xhs.activity.orderactivity.OrderSuccessActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    private IWXAPI api;
    /**
     * These static fields are shared by every instance and persist between payments, so an earlier
     * order's values stay until a setter overwrites them.
     */
    private static String orderId;
    private static String orderTitle;
    private static String orderImage;
    private static String orderMoney;
    private static String orderName;
    /**
     * state selects the success branch in onResp, while stateVip is read only when state is the
     * deposit label.
     */
    private static String state;
    private static String stateVip;


    public static void setOrderId(String orderId) {
        WXPayEntryActivity.orderId = orderId;
    }

    public static void setOrderTitle(String orderTitle) {
        WXPayEntryActivity.orderTitle = orderTitle;
    }

    public static void setOrderImage(String orderImage) {
        WXPayEntryActivity.orderImage = orderImage;
    }

    public static void setOrderMoney(String orderMoney) {
        WXPayEntryActivity.orderMoney = orderMoney;
    }

    public static void setOrderName(String orderName) {
        WXPayEntryActivity.orderName = orderName;
    }
    public static void setState(String state) {
        WXPayEntryActivity.state = state;
    }

    public static void setStateVip(String stateVip) {
        WXPayEntryActivity.stateVip = stateVip;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The API object is created once per instance here and reused by onNewIntent, which
        // depends on onCreate having run first.
        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest delivery when an existing instance is
        // reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onResp(BaseResp resp) {
        resp.checkArgs();
        Log.e(TAG, "onPayFinish, errCode = " + resp.errCode);

        // Only pay responses are handled here, and other response types leave the activity open
        // because finish sits inside this branch.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // An errCode of 0 means success in the SDK, and any other value takes the failure
            // toast.
            if (resp.errCode == 0) {
                // state must be set before a successful response arrives, since equals is called
                // on it. A label matching none of the four branches starts nothing and shows no
                // toast.
                if (state.equals("押金缴纳")) {
                    // For example, stateVip "100" or "199" both pass code "5", while any other
                    // value passes code "1".
                    if (stateVip.equals("100")){
                        startActivity(new Intent(this, CompleteDepositActivity.class).putExtra("code","5"));
                    }else if (stateVip.equals("199")){
                        startActivity(new Intent(this, CompleteDepositActivity.class).putExtra("code","5"));
                    }else {
                        startActivity(new Intent(this, CompleteDepositActivity.class).putExtra("code","1"));
                    }

                    T.showShort(WXPayEntryActivity.this, "支付成功");
                } else if (state.equals("还书支付")) {
                    T.showShort(WXPayEntryActivity.this, "支付成功");
                    Intent intent = new Intent(WXPayEntryActivity.this, OrderSuccessActivity.class);
                    intent.putExtra("orderid", orderId);
                    intent.putExtra("orderName", orderName);
                    intent.putExtra("orderTitle", orderTitle);
                    intent.putExtra("orderImage", orderImage);
                    intent.putExtra("state", state);
                    startActivity(intent);
                } else if (state.equals("套餐支付")) {
                    T.showShort(WXPayEntryActivity.this, "支付成功");
                    Intent intent = new Intent(WXPayEntryActivity.this, OrderCompleteActivity.class);
                    intent.putExtra("title", orderName);
                    intent.putExtra("money", orderMoney);
                    startActivity(intent);
                } else if (state.equals("柜子还书支付")) {
                    // This branch only logs and shows a toast, and it starts no activity.
                    Log.e("柜子还书支付----》","111");
                    T.showShort(WXPayEntryActivity.this, "支付成功");
                }

            } else {

                T.show(WXPayEntryActivity.this, "支付失败", 0);
            }
            finish();
        }


    }
}
