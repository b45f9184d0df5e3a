/*
 * Pays for a subscribed package plan: subscribe from the detail page, optionally pick a different
 * delivery address, then pay with Alipay or WeChat and land on the order-complete screen. The
 * static helpers detail and subscribe open the detail and order pages in order and are the entry
 * points for each test; waitStarted and waitToast poll until a start or a toast appears. post
 * sends a request straight to the backend so a test can check the address it saved. Payment
 * success is set through static flags that the @After method clears.
 */
package com.melridex.shuji.xhs.activity.taocan;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;

import com.alipay.sdk.app.PayTask;
import com.example.library.utils.SPUtils;
import com.melridex.shuji.Host;
import com.melridex.shuji.R;
import com.melridex.shuji.wxapi.WXPayEntryActivity;
import com.melridex.shuji.xhs.activity.orderactivity.OrderCompleteActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Paying for a subscribed plan: address, Alipay or WeChat through the billing stand-ins, the result screens. */
@RunWith(RobolectricTestRunner.class)
public class TaoCanOrderPayActivityTest {

    @After
    public void unpaid() {
        // The flags are static, so both are cleared after every test to keep a paid result from
        // leaking into the next test.
        PayTask.setPaidForTest(false);
        WXAPIFactory.setPaidForTest(false);
    }

    /** Subscribes to the plan on its detail screen and opens the order page it leads to. */
    static TaoCanOrderPayActivity subscribe(TaoCanDetailActivity detail) {
        // Subscribing starts the order page only after the server answers, hence the wait before
        // following.
        detail.findViewById(R.id.atil_taocan_add_ok_tv).performClick();
        waitStarted(detail);
        TaoCanOrderPayActivity pay = (TaoCanOrderPayActivity) Host.follow(detail);
        // The order page shows its price with the half-width ¥, while the result screens use the
        // full-width ￥.
        Host.waitForText(pay, "¥");
        return pay;
    }

    /** Signs in with the token and opens the plan's detail as its card does. */
    static TaoCanDetailActivity detail(String token, String planId) {
        SPUtils.put(RuntimeEnvironment.getApplication(), "token", token);
        TaoCanDetailActivity detail = Host.start(TaoCanDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TaoCanDetailActivity.class).putExtra("id", planId));
        // The subscribe button's text appears once the plan has loaded.
        Host.waitForText(detail, "确认订阅");
        return detail;
    }

    static void waitStarted(final Activity a) {
        Host.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Peek leaves the started intent queued, so a later Host.follow can still consume
                // it.
                return Shadows.shadowOf(a).peekNextStartedActivity() != null;
            }
        });
    }

    static void waitToast(final String text) {
        Host.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Only the latest toast counts, so callers reset ShadowToast first when an earlier
                // toast could already show the same text.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Asks the backend stand-in directly, as the app would. */
    public static String post(String path, String token, String... kv) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        // kv alternates key and value, e.g. "id", "1112" adds id=1112; an odd count throws
        // ArrayIndexOutOfBoundsException at kv[i + 1].
        for (int i = 0; i < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        // The token goes in the User-Token header, which is how the request identifies the user.
        Request request = new Request.Builder().url("https://m.melridex.cn" + path).header("User-Token", token)
                .post(form.build()).build();
        // Try-with-resources closes the response and its body once the body is read as a string.
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    @Test
    public void subscribePickAnAddressAndPayWithAlipay() throws Exception {
        // openPlan sets no token, so it must be stored before the plans tab is opened.
        SPUtils.put(RuntimeEnvironment.getApplication(), "token", "j11token1");
        TaoCanOrderPayActivity pay = subscribe(TaoCanDetailActivityTest.openPlan("经典文学阅读计划"));
        String screen = Host.screenText(pay);
        assertTrue(screen, screen.contains("填写订单\n收货人：王芳\n电话：18600001101\n收货地址：北京市朝阳区"));
        assertTrue(screen, screen.contains("经典文学阅读计划"));

        pay.findViewById(R.id.atol_address_rl).performClick();
        final Activity picker = Host.follow(pay);
        Host.waitForText(picker, "中关村大街27号");
        RecyclerView rows = picker.findViewById(R.id.often_use_address);
        rows.getChildAt(1).findViewById(R.id.often_use_rl).performClick();
        // Picking a row finishes the picker at once; its result is then handed to the order page
        // by hand.
        assertTrue(picker.isFinishing());
        Shadows.shadowOf(pay).receiveResult(picker.getIntent(), Shadows.shadowOf(picker).getResultCode(),
                Shadows.shadowOf(picker).getResultIntent());
        // The order page shows the new address only after handling the result, so the test waits
        // for it.
        Host.waitForText(pay, "收货地址：北京市海淀区中关村大街27号");

        PayTask.setPaidForTest(true);
        pay.findViewById(R.id.atol_order_sure_bt).performClick();
        waitStarted(pay);
        Activity done = Host.follow(pay);
        assertEquals(OrderCompleteActivity.class, done.getClass());
        // On success the order page finishes itself as it opens the result screen.
        assertTrue(pay.isFinishing());
        screen = Host.screenText(done);
        assertTrue(screen, screen.contains("经典文学阅读计划") && screen.contains("￥99"));
        // the books go to the picked address
        String orderId = pay.getIntent().getStringExtra("order_id");
        // Checks that the backend saved the picked address id for this order.
        assertTrue(post("/mifeng/mem/order_user_space", "j11token1", "id", orderId).contains("\"id\":\"1112\""));
    }

    @Test
    public void payWithWeChatThenAgainWhenNothingIsLeft() {
        TaoCanOrderPayActivity pay = subscribe(detail("j11token1", "402"));
        ((RadioButton) pay.findViewById(R.id.atol_weixin_rb)).performClick();
        WXAPIFactory.setPaidForTest(true);
        pay.findViewById(R.id.atol_order_sure_bt).performClick();
        waitStarted(pay);
        Activity wx = Host.follow(pay);
        // WeChat pay first opens the WeChat pay callback activity, which closes itself and starts
        // the result screen.
        assertEquals(WXPayEntryActivity.class, wx.getClass());
        assertTrue(wx.isFinishing());
        Activity done = Host.follow(wx);
        assertEquals(OrderCompleteActivity.class, done.getClass());
        String screen = Host.screenText(done);
        assertTrue(screen, screen.contains("亲子童书阅读计划") && screen.contains("￥79"));

        // back on the order page, paying again: the server has nothing left to charge (code 2)
        ShadowToast.reset();
        pay.findViewById(R.id.atol_order_sure_bt).performClick();
        // With nothing left to charge, a second click shows the success toast and opens the result
        // screen without starting the WeChat step.
        waitToast("支付成功");
        assertEquals(OrderCompleteActivity.class, Host.follow(pay).getClass());
    }

    @Test
    public void unpaidOrWithoutAddressTheOrderPageStays() {
        TaoCanOrderPayActivity pay = subscribe(detail("j11token2", "401"));
        // This seed user has no address, so the page asks for one and the pay click stops with a
        // toast.
        assertTrue(Host.screenText(pay).contains("请选择收货地址"));
        pay.findViewById(R.id.atol_order_sure_bt).performClick();
        waitToast("请选择地址");

        pay = subscribe(detail("j11token1", "403"));
        // The paid flag is off here, so Alipay reports failure, the page stays open and nothing
        // starts.
        pay.findViewById(R.id.atol_order_sure_bt).performClick();
        waitToast("支付失败");
        assertNull(Shadows.shadowOf(pay).getNextStartedActivity());
        assertTrue(!pay.isFinishing());

        ((RadioButton) pay.findViewById(R.id.atol_weixin_rb)).performClick();
        pay.findViewById(R.id.atol_order_sure_bt).performClick();
        waitStarted(pay);
        // Reset before following, so the failure toast checked next can only come from the WeChat
        // callback activity.
        ShadowToast.reset();
        Activity wx = Host.follow(pay);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(wx.isFinishing());
        // A failed WeChat payment closes the callback activity without opening a result screen.
        assertNull(Shadows.shadowOf(wx).getNextStartedActivity());
    }
}
