/*
 * Drives the older plan screens end to end: the plan page, the borrow page with its delivery
 * address, the order confirmation dialog, the payment page, and the screen reached after Alipay or
 * WeChat pay. The static helpers plan, borrow and order each open one screen from the one before
 * and wait for its text, so tests chain them in that order. The payment outcome comes from static
 * flags on PayTask and WXAPIFactory that a test switches on before paying and the @After method
 * switches off. One test checks that a missing sign-in or a missing address stops the flow.
 */
package com.melridex.shuji.xhs.activity.setmeal;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayTask;
import com.example.library.utils.SPUtils;
import com.melridex.shuji.Host;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.activity.orderactivity.OrderCompleteActivity;
import com.melridex.shuji.xhs.activity.orderactivity.OrderSmPayActivity;
import com.melridex.shuji.xhs.activity.orderactivity.OrderSuccessActivity;
import com.melridex.shuji.xhs.activity.taocan.TaoCanOrderPayActivityTest;
import com.melridex.shuji.xhs.view.dialogfragment.BottomDialogFragment;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The older plan screens: plan detail, order confirmation, payment, result. */
@RunWith(RobolectricTestRunner.class)
public class SmActivityTest {

    /**
     * The paid flags are set through static calls, so they outlive a test; turning both off after
     * each test keeps one test's successful payment from deciding the next one.
     */
    @After
    public void unpaid() {
        PayTask.setPaidForTest(false);
        WXAPIFactory.setPaidForTest(false);
    }

    /**
     * The token is written to shared preferences before the activity starts, so the screen sees it
     * when it loads; an empty token gives the signed-out case.
     */
    static SmActivity plan(String token, String id) {
        SPUtils.put(RuntimeEnvironment.getApplication(), "token", token);
        SmActivity sm = Host.start(SmActivity.class, new Intent(RuntimeEnvironment.getApplication(), SmActivity.class).putExtra("id", id));
        // Waits for the price label, which shows only once the plan's data has loaded.
        Host.waitForText(sm, "套餐价格");
        return sm;
    }

    /**
     * Precondition: sm has finished loading, since the borrow button is clicked at once.
     */
    static SmBorrowedActivity borrow(SmActivity sm) {
        sm.findViewById(R.id.sm_tcjy_tv).performClick();
        // The click starts the borrow page, and Host.follow returns that started activity.
        SmBorrowedActivity b = (SmBorrowedActivity) Host.follow(sm);
        // The label with the price after it appears only once the borrow page has filled in the
        // price.
        Host.waitForText(b, "套餐价格 ￥");
        return b;
    }

    /** Confirms the order in the dialog and opens the payment page it leads to. */
    static OrderSmPayActivity order(final SmBorrowedActivity b) {
        b.findViewById(R.id.sb_pay_tv).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Checking the dialog text first makes the test fail here if some other dialog is the
        // latest one shown, rather than at a later cast or click.
        assertEquals("确定提交订单？", dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // The payment page may be started only after the confirmed order's work completes, so the
        // test waits for a pending start before following it.
        waitStarted(b);
        OrderSmPayActivity pay = (OrderSmPayActivity) Host.follow(b);
        Host.waitForText(pay, "￥");
        return pay;
    }

    static void waitStarted(final Activity a) {
        Host.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Peek leaves the started intent in the queue, so a later Host.follow can still
                // take it; getNextStartedActivity would consume it.
                return Shadows.shadowOf(a).peekNextStartedActivity() != null;
            }
        });
    }

    @Test
    public void olderPlanScreensOrderAndPayWithAlipay() {
        SmActivity sm = plan("j11token1", "401");
        String screen = Host.screenText(sm);
        // Screen text joins the views' texts with newlines, so this checks title, subtitle and
        // price in that exact order.
        assertTrue(screen, screen.contains("经典文学阅读计划\n四大名著与现当代经典，一次读懂中国文学\n套餐价格99元"));
        TabLayout tabs = sm.findViewById(R.id.rev_tab);
        assertEquals("用户评价", tabs.getTabAt(1).getText().toString());
        // The book list under the tabs loads separately from the plan header, so it gets its own
        // wait.
        Host.waitForText(sm, "作者曹雪芹");
        assertTrue(Host.screenText(sm).contains("红楼梦"));

        SmBorrowedActivity b = borrow(sm);
        screen = Host.screenText(b);
        assertTrue(screen, screen.contains("18600001101") && screen.contains("王芳") && screen.contains("北京市朝阳区"));
        OrderSmPayActivity pay = order(b);
        screen = Host.screenText(pay);
        assertTrue(screen, screen.contains("经典文学阅读计划") && screen.contains("￥99"));

        // The flag must be set before the click, or the Alipay call reports failure and no result
        // screen opens.
        PayTask.setPaidForTest(true);
        pay.findViewById(R.id.order_sure_bt).performClick();
        waitStarted(pay);
        Activity done = Host.follow(pay);
        assertEquals(OrderSuccessActivity.class, done.getClass());
        // After Alipay pay, the success screen opens and a toast is shown.
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Host.screenText(done).contains("书籍将尽快为您送达"));
    }

    @Test
    public void olderPlanScreensSendThePickedAddress() throws Exception {
        SmBorrowedActivity b = borrow(plan("j11token1", "401"));
        b.findViewById(R.id.sb_address_rl).performClick();
        Activity picker = Host.follow(b);
        Host.waitForText(picker, "中关村大街27号");
        ((RecyclerView) picker.findViewById(R.id.often_use_address)).getChildAt(1).findViewById(R.id.often_use_rl).performClick();
        // The test hands the picker's result code and intent to b itself, because the picker's
        // finishing does not deliver them to b here.
        Shadows.shadowOf(b).receiveResult(picker.getIntent(), Shadows.shadowOf(picker).getResultCode(),
                Shadows.shadowOf(picker).getResultIntent());
        OrderSmPayActivity pay = order(b);
        // The order id is read with get and String.valueOf, so it works whatever type the extra
        // holds; a missing extra becomes the text "null".
        String orderId = String.valueOf(pay.getIntent().getExtras().get("orderId"));
        // Asks the backend for the order's delivery address and checks its id is the one just
        // picked.
        assertTrue(TaoCanOrderPayActivityTest.post("/mifeng/mem/order_user_space", "j11token1", "id", orderId).contains("\"id\":\"1112\""));
    }

    @Test
    public void olderPaymentWithWeChatShowsThePlanPaid() {
        OrderSmPayActivity pay = order(borrow(plan("j11token1", "403")));
        ((RadioButton) pay.findViewById(R.id.weixin_rb)).performClick();
        WXAPIFactory.setPaidForTest(true);
        pay.findViewById(R.id.order_sure_bt).performClick();
        waitStarted(pay);
        // WeChat pay passes through one activity in between, so the result screen is two starts
        // away from the payment page.
        Activity done = Host.follow(Host.follow(pay));
        assertEquals(OrderCompleteActivity.class, done.getClass());
        String screen = Host.screenText(done);
        assertTrue(screen, screen.contains("科普探索阅读计划") && screen.contains("￥39"));
    }

    @Test
    public void olderScreensWantASignInAndAnAddress() {
        // An empty token stands for a signed-out user.
        final SmActivity sm = plan("", "403");
        sm.findViewById(R.id.sm_tcjy_tv).performClick();
        // Lets the posted toast and fragment commit run before they are checked.
        Host.idle();
        assertEquals("亲，还没有登陆哦！", ShadowToast.getTextOfLatestToast());
        assertNotNull(sm.getSupportFragmentManager().findFragmentByTag(BottomDialogFragment.class.getName()));
        // Signed out, the borrow button shows a sign-in prompt and a bottom sheet instead of
        // opening the borrow page.
        assertNull(Shadows.shadowOf(sm).getNextStartedActivity());

        // This second seed user has no default address, so the borrow page shows an add-address
        // prompt and paying is refused with a toast.
        SmBorrowedActivity b = borrow(plan("j11token2", "403"));
        assertTrue(Host.screenText(b).contains("请添加地址信息"));
        b.findViewById(R.id.sb_pay_tv).performClick();
        assertEquals("请设置默认地址", ShadowToast.getTextOfLatestToast());
    }
}
