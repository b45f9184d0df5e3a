/*
 * Checks MyWalletActivity's panels for users in different states, its coupon list and its
 * bad-token popup. Each state is chosen by the value stored under "token" before the screen
 * starts. open reaches the screen through MainActivity's me tab; wallet starts it directly and
 * waits for a status text; next follows whatever screen an activity starts once one appears. shown
 * treats GONE and INVISIBLE alike as not shown.
 */
package com.melridex.shuji.xhs.activity.activitynew;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import com.example.library.utils.SPUtils;
import com.melridex.shuji.Host;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 会员专享: the member panel for each status, the coupon list, a bad token. */
@RunWith(RobolectricTestRunner.class)
public class MyWalletTest {

    /** Waits until the screen asks for another one and starts it. */
    public static Activity next(final Activity a) {
        Host.waitFor(() -> Shadows.shadowOf(a).peekNextStartedActivity() != null);
        return Host.follow(a);
    }

    /** Signed in with a seed token: 会员专享 opened from the me tab of the main screen. */
    public static MyWalletActivity open(String token) {
        // Both values are written before MainActivity is created, so they are in place whenever it
        // reads them.
        SPUtils.put(RuntimeEnvironment.getApplication(), "isFirst", "yes");
        SPUtils.put(RuntimeEnvironment.getApplication(), "token", token);
        MainActivity main = Host.start(MainActivity.class, null);
        ((RadioButton) main.findViewById(R.id.rb_my)).performClick();
        // Lets the tab switch finish before the wallet row inside the me tab is clicked.
        Host.idle();
        main.findViewById(R.id.user_ll_my_wallet_1).performClick();
        return (MyWalletActivity) next(main);
    }

    /** 会员专享 as the me tab opens it, once its status has arrived. */
    public static MyWalletActivity wallet(String token, String shows) {
        SPUtils.put(RuntimeEnvironment.getApplication(), "token", token);
        MyWalletActivity w = Host.start(MyWalletActivity.class, new Intent());
        Host.waitForText(w, shows);
        return w;
    }

    static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void memberOpensFromTheMeTabWithOneRowPerCoupon() {
        SPUtils.put(RuntimeEnvironment.getApplication(), "user_nickname", "j15会员");
        final MyWalletActivity w = open("j15token1");
        // The status text arrives before the coupon adapter is set, so the two waits are separate.
        Host.waitForText(w, "普通会员");
        final RecyclerView coupons = w.findViewById(R.id.amw_rvs);
        Host.waitFor(() -> coupons.getAdapter() != null);
        assertTrue(Host.screenText(w).contains("j15会员"));
        assertTrue(shown(w, R.id.amw_putong_vip_ll));
        assertFalse(shown(w, R.id.amw_chaoji_vip_ll));
        assertFalse(shown(w, R.id.amw_hint_tv));
        // 2 of one coupon + 1 of another: a row each
        String screen = Host.screenText(w);
        // split drops trailing empty strings, but screenText ends every text with a newline, so
        // parts minus one counts occurrences. Example: three rows each containing "到期" give four
        // parts, and four minus one is 3.
        assertEquals(screen, 3, screen.split("到期").length - 1);
        // Two coupons of the same kind are shown as two rows, not one row with a count.
        assertEquals(screen, 2, screen.split("3元借阅券").length - 1);

        // the balance is for super VIPs only
        w.findViewById(R.id.amw_wallet_tv).performClick();
        assertEquals("亲，仅对超级VIP用户开放哦！", ShadowToast.getTextOfLatestToast());
        // The refusal must stop here: the toast alone is not enough, and no screen may start.
        assertFalse(Shadows.shadowOf(w).peekNextStartedActivity() != null);
        // 押金管理 -> the deposit screen of an ordinary member
        w.findViewById(R.id.amw_qy_tv).performClick();
        // getNextStartedActivity consumes the intent. The "code" extra is what the deposit screen
        // receives: "1" here for an ordinary member, and "5" further on for a super VIP.
        assertEquals("1", Shadows.shadowOf(w).getNextStartedActivity().getStringExtra("code"));
    }

    @Test
    public void eachStatusShowsItsPanel() {
        MyWalletActivity w = wallet("j15token2", "去缴纳押金");
        assertTrue(shown(w, R.id.amw_new_user_view));
        assertFalse(shown(w, R.id.amw_putong_vip_ll));
        // The coupon section loads after the status, so its empty text is waited for separately.
        Host.waitForText(w, "暂无优惠券");

        w = wallet("j15token4", "去认证");
        assertTrue(shown(w, R.id.amw_new_user_view));

        w = wallet("j15token5", "退款中");
        // A user whose refund is in progress gets only a toast from the open-VIP button.
        w.findViewById(R.id.amw_open_vip_tv).performClick();
        assertEquals("退款中！", ShadowToast.getTextOfLatestToast());

        w = wallet("j15token7", "超级VIP会员");
        assertTrue(shown(w, R.id.amw_chaoji_vip_ll));
        assertFalse(shown(w, R.id.amw_putong_vip_ll));
        assertFalse(shown(w, R.id.amw_open_vip_tv));
        w.findViewById(R.id.amw_qy_tv).performClick();
        assertEquals("5", Shadows.shadowOf(w).getNextStartedActivity().getStringExtra("code"));
    }

    @Test
    public void badTokenShowsTheExitPopup() {
        SPUtils.put(RuntimeEnvironment.getApplication(), "token", "j15badtoken");
        MyWalletActivity w = Host.start(MyWalletActivity.class, new Intent());
        // The popup is attached through the application's shadow, so it is polled there rather
        // than found in the activity's views.
        Host.waitFor(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow p = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(p.isShowing());
        assertFalse(shown(w, R.id.amw_putong_state_tv));
        p.getContentView().findViewById(R.id.exit_popu_login_tv).performClick();
        // The popup's login action clears the stored token to an empty string.
        assertEquals("", SPUtils.get(w, "token", ""));
    }
}
