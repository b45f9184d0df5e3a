// Stand-in for the WeChat OpenSDK (billing that cannot be had here). A pay request answers unpaid (user
// cancelled) unless a test's own call set it paid; when paid it first sends the backend stand-in the notice
// the payment service would send. The result goes back, as WeChat would, to <package>.wxapi.WXPayEntryActivity.
package com.tencent.mm.opensdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Unlike the WeChat SDK, whose handle talks to the installed WeChat app, this handle stays inside
 * the process. registerApp and both app checks answer true whatever is installed, checkSignature
 * is ignored, and handleIntent only builds pay responses and never calls onReq.
 */
public class WXAPIFactory {

    private static final String PAID_NOTICE_URL = "https://m.melridex.cn/stub/paid";
    private static final String EXTRA_TYPE = "_wxapi_command_type";
    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String EXTRA_ERR_STR = "_wxapi_baseresp_errstr";
    private static final String EXTRA_PREPAY_ID = "_wxapi_payresp_prepayid";
    private static volatile boolean paid;

    /** Only tests call this: makes later payments succeed. */
    public static void setPaidForTest(boolean paidForTest) {
        paid = paidForTest;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return true;
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                // The SDK also passes other request kinds, such as login or sharing, on to WeChat,
                // but this stub turns them down with false.
                if (!(req instanceof PayReq)) {
                    return false;
                }
                String prepayId = ((PayReq) req).prepayId;
                int errCode = -2;
                String errStr = "cancelled";
                if (paid) {
                    boolean noticed = prepayId != null && notifyPaid(prepayId);
                    errCode = noticed ? 0 : -1;
                    errStr = noticed ? null : "pay failed";
                }
                Intent intent = new Intent()
                        .setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity")
                        .putExtra(EXTRA_TYPE, ConstantsAPI.COMMAND_PAY_BY_WX)
                        .putExtra(EXTRA_ERR_CODE, errCode)
                        .putExtra(EXTRA_ERR_STR, errStr)
                        .putExtra(EXTRA_PREPAY_ID, prepayId);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || intent.getIntExtra(EXTRA_TYPE, 0) != ConstantsAPI.COMMAND_PAY_BY_WX) {
                    return false;
                }
                PayResp resp = new PayResp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
                resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
                resp.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
                handler.onResp(resp);
                return true;
            }
        };
    }

    private static boolean notifyPaid(String tradeNo) {
        Request request = new Request.Builder().url(PAID_NOTICE_URL)
                .post(new FormBody.Builder().add("trade_no", tradeNo).build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.isSuccessful();
        } catch (IOException e) {
            return false;
        }
    }
}
