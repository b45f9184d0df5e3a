// Stand-in for the Alipay app payment SDK (com.alipay.sdk.app.PayTask): billing that cannot be had here.
// It answers unpaid (user cancelled) unless a test's own call set it paid; when paid it first sends the
// backend stand-in the notice the payment service would send.
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PayTask {

    private static final String PAID_NOTICE_URL = "https://m.melridex.cn/stub/paid";
    private static final Pattern OUT_TRADE_NO = Pattern.compile("out_trade_no\"?\\s*[:=]\\s*\"?([^\"&,}\\s]+)");
    private static volatile boolean paid;

    /**
     * The activity and showLoading are ignored here; the real SDK uses the activity to open the
     * Alipay app or its web payment page.
     */
    public PayTask(Activity activity) {
    }

    /** Only tests call this: makes later payments succeed. */
    public static void setPaidForTest(boolean paidForTest) {
        paid = paidForTest;
    }

    /** Blocks the calling (worker) thread like the real SDK and returns resultStatus, result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        if (!paid) {
            return result("6001", "", "用户中途取消");
        }
        String tradeNo = tradeNo(orderInfo);
        if (tradeNo == null) {
            return result("4000", "", "订单支付失败");
        }
        if (!notifyPaid(tradeNo)) {
            return result("6002", "", "网络连接出错");
        }
        return result("9000", "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"msg\":\"Success\",\"out_trade_no\":\""
                + tradeNo + "\"}}", "");
    }

    private static String tradeNo(String orderInfo) {
        if (orderInfo == null) {
            return null;
        }
        String text = orderInfo;
        try {
            text = URLDecoder.decode(orderInfo, "UTF-8");
        } catch (IllegalArgumentException | IOException ignored) {
            // not url-encoded
        }
        Matcher m = OUT_TRADE_NO.matcher(text);
        return m.find() ? m.group(1) : null;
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

    private static Map<String, String> result(String status, String result, String memo) {
        Map<String, String> map = new HashMap<>();
        map.put("resultStatus", status);
        map.put("result", result);
        map.put("memo", memo);
        return map;
    }
}
