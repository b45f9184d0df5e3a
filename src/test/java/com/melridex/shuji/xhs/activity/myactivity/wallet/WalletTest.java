/*
 * Drives a super-VIP's wallet balance screen through Robolectric. The helper balance clicks
 * through from MyWalletActivity and waits for an expected amount, and fill types a whole
 * withdrawal form and submits it. The first test depends on its own earlier steps: after a 30
 * withdrawal from an 80.0 balance, a reopened wallet must show 50.0 and the records must list that
 * withdrawal. The second test only checks where each balance-screen link leads. The third starts
 * the balance screen directly with vip_state "1" and expects withdrawal to be refused.
 */
package com.melridex.shuji.xhs.activity.myactivity.wallet;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.melridex.shuji.Host;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.activity.activitynew.MyWalletActivity;
import com.melridex.shuji.xhs.activity.notice_webview.DrawNoticeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import static com.melridex.shuji.xhs.activity.activitynew.MyWalletTest.next;
import static com.melridex.shuji.xhs.activity.activitynew.MyWalletTest.open;
import static com.melridex.shuji.xhs.activity.activitynew.MyWalletTest.wallet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The super VIP's balance: withdrawal with its checks, the records, the money details and the notice. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * Clicks the wallet entry on an already open MyWalletActivity and returns the screen it
     * started, once the given text appears. Passing just "元" waits for any amount.
     */
    static WalletBalanceActivity balance(MyWalletActivity w, String shows) {
        w.findViewById(R.id.amw_wallet_tv).performClick();
        WalletBalanceActivity b = (WalletBalanceActivity) Host.follow(w);
        Host.waitForText(b, shows);
        return b;
    }

    /**
     * All four fields are set before each click, so every attempt fully replaces the entries of
     * the previous one.
     */
    static void fill(Activity a, String money, String bank, String card, String name) {
        ((EditText) a.findViewById(R.id.tx_money_ed)).setText(money);
        ((EditText) a.findViewById(R.id.tx_kbank_ed)).setText(bank);
        ((EditText) a.findViewById(R.id.tx_banknum_ed)).setText(card);
        ((EditText) a.findViewById(R.id.tx_name_ed)).setText(name);
        a.findViewById(R.id.wt_tx_tv).performClick();
    }

    @Test
    public void withdrawalWithinTheBalanceIsRecorded() {
        MyWalletActivity w = open("j15token7");
        Host.waitForText(w, "超级VIP会员");
        WalletBalanceActivity b = balance(w, "80.0元");
        String screen = Host.screenText(b);
        // The balance screen must show the 100元 and 20元 figures as well as the 80.0元 balance it
        // waited for.
        assertTrue(screen, screen.contains("100元") && screen.contains("20元"));

        b.findViewById(R.id.wmy_tx_tv).performClick();
        WalletTxActivity tx = (WalletTxActivity) Host.follow(b);
        // 80.01 is one cent above the 80.0 balance, so this attempt reaches the over-balance
        // check.
        fill(tx, "80.01", "工商银行", "6222020000000000000", "周七");
        assertEquals("\u8d85\u8fc7\u53ef\u63d0\u73b0\u4f59\u989d", ShadowToast.getTextOfLatestToast());
        // The amount is valid, but the card number ends in 1 instead of 0, so only the card check
        // can reject it.
        fill(tx, "30", "工商银行", "6222020000000000001", "周七");
        assertEquals("\u94f6\u884c\u5361\u53f7\u683c\u5f0f\u4e0d\u6b63\u786e\uff01", ShadowToast.getTextOfLatestToast());
        // An empty amount and a lone dot are both expected to give the same toast.
        fill(tx, "", "工商银行", "6222020000000000000", "周七");
        assertEquals("\u8bf7\u8f93\u5165\u4f59\u989d\uff01", ShadowToast.getTextOfLatestToast());
        fill(tx, ".", "工商银行", "6222020000000000000", "周七");
        assertEquals("\u8bf7\u8f93\u5165\u4f59\u989d\uff01", ShadowToast.getTextOfLatestToast());
        // None of the four refused attempts may have queued another screen.
        assertNull(Shadows.shadowOf(tx).peekNextStartedActivity());
        // Only this attempt, 30 within the balance and the card number ending in 0, may open
        // WalletTxOkActivity.
        fill(tx, "30", "工商银行", "6222020000000000000", "周七");
        assertEquals(WalletTxOkActivity.class, next(tx).getClass());

        // Reopens the wallet so the balance reflects the withdrawal: 80.0 less 30 gives the 50.0元
        // waited for here.
        b = balance(wallet("j15token7", "超级VIP会员"), "50.0元");
        b.findViewById(R.id.wmy_tx_tv2).performClick();
        Activity records = Host.follow(b);
        Host.waitForText(records, "50.0\u5143");
        screen = Host.screenText(records);
        // The records screen must list the withdrawal's account name and its amount.
        assertTrue(screen, screen.contains("周七") && screen.contains("30"));
    }

    @Test
    public void moneyDetailsFrozenMoneyAndNotice() {
        // Any amount will do, because this test only follows the balance screen's links.
        WalletBalanceActivity b = balance(wallet("j15token7", "超级VIP会员"), "元");
        b.findViewById(R.id.wmy_money_hint_tv3_2).performClick();
        assertEquals(DrawNoticeActivity.class, Host.follow(b).getClass());
        b.findViewById(R.id.wmy_money_hint_tv3_1).performClick();
        Activity details = Host.follow(b);
        Host.waitForText(details, "超级VIP");
        String screen = Host.screenText(details);
        assertTrue(screen, screen.contains("100元") && screen.contains("20元") && screen.contains("j15超级VIP"));
        details.findViewById(R.id.wd_dongjie_money_tv).performClick();
        // The frozen-money line on the details screen opens its own detail screen.
        assertEquals(WalletMoneyDongJieDetailActivity.class, Host.follow(details).getClass());
    }

    @Test
    public void balanceActionsAreForSuperVipsOnly() {
        // The screen is started without going through the wallet, with vip_state "1". The withdraw
        // button must then show a toast and start nothing.
        WalletBalanceActivity b = Host.start(WalletBalanceActivity.class, new Intent().putExtra("vip_state", "1"));
        b.findViewById(R.id.wmy_tx_tv).performClick();
        assertEquals("仅对超级VIP用户开放", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(b).peekNextStartedActivity());
    }
}
