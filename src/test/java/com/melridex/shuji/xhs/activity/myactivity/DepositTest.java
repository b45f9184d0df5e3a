/*
 * Exercises deposit payment, the upgrade to a higher tier, refund and identity certification
 * through the wallet, deposit-selection, payment and completion screens. Each test signs in with
 * its own token, so a status one test changes does not show up in another. Most tests end by
 * reopening the wallet through MyWalletTest.wallet to check the status text it now shows. Alipay
 * and WeChat success are static switches set just before the pay tap and both cleared in @After.
 */
package com.melridex.shuji.xhs.activity.myactivity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayTask;
import com.example.library.utils.SPUtils;
import com.melridex.shuji.Host;
import com.melridex.shuji.R;
import com.melridex.shuji.wxapi.WXPayEntryActivity;
import com.melridex.shuji.xhs.activity.activitynew.MyWalletActivity;
import com.melridex.shuji.xhs.activity.myactivity.promotion_sharing.PsActivity;
import com.melridex.shuji.xhs.activity.myactivity.wallet.deposit.SelectDepositActivity;
import com.melridex.shuji.xhs.activity.notice_webview.DrawNotice_Vip_Activity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.melridex.shuji.xhs.activity.activitynew.MyWalletTest.next;
import static com.melridex.shuji.xhs.activity.activitynew.MyWalletTest.open;
import static com.melridex.shuji.xhs.activity.activitynew.MyWalletTest.wallet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Deposit (paid, unpaid, upgrade, refund) and certification. */
@RunWith(RobolectricTestRunner.class)
public class DepositTest {

    @After
    public void unpaid() {
        // Clears both payment switches, since a test that pays with either would otherwise make
        // the next test's payment succeed.
        PayTask.setPaidForTest(false);
        WXAPIFactory.setPaidForTest(false);
    }

    static void waitForToast(final String text) {
        // Toasts can appear after a reply arrives, so this polls instead of reading once.
        Host.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void depositPaidThroughAlipayMakesAMember() {
        MyWalletActivity w = open("j15token2");
        // The wallet status loads asynchronously, so the test waits for the unpaid text before
        // tapping.
        Host.waitForText(w, "去缴纳押金");
        w.findViewById(R.id.amw_open_vip_tv).performClick();
        SelectDepositActivity select = (SelectDepositActivity) Host.follow(w);
        select.findViewById(R.id.new_user_svip_tv1).performClick();
        PreDepositActivity pay = (PreDepositActivity) Host.follow(select);
        // The first deposit option leads to a 99.00元 payment.
        assertTrue(Host.screenText(pay).contains("99.00元"));
        // No method radio is tapped before paying, so this pays with the screen's default method,
        // and setting the PayTask switch makes it succeed.
        PayTask.setPaidForTest(true);
        pay.findViewById(R.id.pre_deposit_pay_bt).performClick();
        Activity done = next(pay);
        assertEquals(CompleteDepositActivity.class, done.getClass());
        String screen = Host.screenText(done);
        assertTrue(screen, screen.contains("普通会员") && screen.contains("99.00元") && screen.contains("退押金"));
        wallet("j15token2", "普通会员");
    }

    @Test
    public void unpaidDepositLeavesTheStatus() {
        SPUtils.put(RuntimeEnvironment.getApplication(), "token", "j15token3");
        // The amount comes from the extra keyed 99: a value of 199 shows as 199.00元.
        PreDepositActivity pay = Host.start(PreDepositActivity.class, new Intent().putExtra("99", "199"));
        assertTrue(Host.screenText(pay).contains("199.00元"));
        pay.findViewById(R.id.pre_deposit_pay_bt).performClick();
        // An unpaid attempt with the default method only toasts and starts nothing.
        waitForToast("支付失败");
        assertNull(Shadows.shadowOf(pay).peekNextStartedActivity());

        pay.findViewById(R.id.pre_deposit_wxpay_rb).performClick();
        pay.findViewById(R.id.pre_deposit_pay_bt).performClick();
        // Choosing WeChat goes through WXPayEntryActivity, which toasts the outcome and finishes;
        // on failure it starts nothing further.
        Activity wx = next(pay);
        assertEquals(WXPayEntryActivity.class, wx.getClass());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(wx.isFinishing());
        assertNull(Shadows.shadowOf(wx).peekNextStartedActivity());
        // After both failed attempts the wallet still asks for the deposit.
        wallet("j15token3", "去缴纳押金");
    }

    @Test
    public void upgradePaidThroughWeChatMakesASuperVip() {
        SPUtils.put(RuntimeEnvironment.getApplication(), "token", "j15token8");
        CompleteDepositActivity member = Host.start(CompleteDepositActivity.class, new Intent().putExtra("code", "1"));
        member.findViewById(R.id.huiyuan_xuzhi_tv).performClick();
        assertEquals(DrawNotice_Vip_Activity.class, Host.follow(member).getClass());
        member.findViewById(R.id.complete_now_go_vip).performClick();
        PreDepositActivity pay = (PreDepositActivity) Host.follow(member);
        // The upgrade asks 100.00元, and the VIP screen afterwards shows 199.00元, matching the
        // 99.00元 deposit plus this amount.
        assertTrue(Host.screenText(pay).contains("100.00元"));
        pay.findViewById(R.id.pre_deposit_wxpay_rb).performClick();
        WXAPIFactory.setPaidForTest(true);
        pay.findViewById(R.id.pre_deposit_pay_bt).performClick();
        Activity wx = next(pay);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // After a successful WeChat payment the entry screen starts the VIP completion screen.
        Activity vip = Host.follow(wx);
        String screen = Host.screenText(vip);
        assertTrue(screen, screen.contains("VIP会员") && screen.contains("199.00元"));
        // On the VIP screen the return_deposit_tv control opens promotion sharing rather than a
        // refund.
        vip.findViewById(R.id.return_deposit_tv).performClick();
        assertEquals(PsActivity.class, Host.follow(vip).getClass());
        wallet("j15token8", "超级VIP会员");
    }

    @Test
    public void refundAsksFirstThenPutsTheDepositInRefund() {
        SPUtils.put(RuntimeEnvironment.getApplication(), "token", "j15token6");
        CompleteDepositActivity member = Host.start(CompleteDepositActivity.class, new Intent().putExtra("code", "1"));
        member.findViewById(R.id.return_deposit_tv).performClick();
        // Refund first asks through a material dialog, and only the positive button submits it.
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认返回押金？", ask.getContentView().getText().toString());
        ask.getActionButton(DialogAction.POSITIVE).performClick();
        waitForToast("退押金申请已提交，押金将原路退回");
        // The wallet then shows the deposit as 退款中.
        wallet("j15token6", "退款中");
    }

    @Test
    public void certificationTakesAn18DigitIdThenAsksForTheDeposit() {
        MyWalletActivity w = open("j15token4");
        Host.waitForText(w, "去认证");
        w.findViewById(R.id.amw_qy_tv).performClick();
        CertificationActivity cert = (CertificationActivity) Host.follow(w);
        ((EditText) cert.findViewById(R.id.cer_name_et)).setText("周四");
        ((EditText) cert.findViewById(R.id.cer_idcard_et)).setText("11010119900101150");
        cert.findViewById(R.id.certification_bt).performClick();
        assertEquals("请填写正确的身份证号", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(cert).peekNextStartedActivity());

        ((EditText) cert.findViewById(R.id.cer_idcard_et)).setText("110101199001011504");
        cert.findViewById(R.id.certification_bt).performClick();
        // From the wallet's certify row, success goes straight to deposit payment with 99 as the
        // amount extra.
        PreDepositActivity pay = (PreDepositActivity) next(cert);
        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        assertEquals("99", pay.getIntent().getStringExtra("99"));
        wallet("j15token4", "去缴纳押金");
    }

    @Test
    public void certificationFromTheGoCertifyButtonStaysOnSuccess() {
        // Entering through the open-VIP button while uncertified opens the same certification
        // screen, but here success starts nothing and leaves the user on it.
        MyWalletActivity w = wallet("j15token9", "去认证");
        w.findViewById(R.id.amw_open_vip_tv).performClick();
        CertificationActivity cert = (CertificationActivity) Host.follow(w);
        ((EditText) cert.findViewById(R.id.cer_name_et)).setText("周九");
        ((EditText) cert.findViewById(R.id.cer_idcard_et)).setText("110101199001011509");
        cert.findViewById(R.id.certification_bt).performClick();
        waitForToast("认证成功");
        assertNull(Shadows.shadowOf(cert).peekNextStartedActivity());
        wallet("j15token9", "去缴纳押金");
    }

    @Test
    public void returnPaymentScreenConfirmsThenWaits() {
        ReturnPaymentActivity r = Host.start(ReturnPaymentActivity.class, new Intent());
        r.findViewById(R.id.rightnow_return_bt).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Host.idle();
        assertEquals("确定", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog);
    }
}
