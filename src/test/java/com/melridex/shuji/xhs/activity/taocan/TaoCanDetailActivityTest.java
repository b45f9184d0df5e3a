/*
 * Covers the package plan screens: finding a plan's card on the main screen's plans tab, the
 * plan's detail page with its three tabs (description web page, paged book list, reviews), the
 * voice note dialog, and the subscribe button. openPlan goes through the main screen the way a
 * user would, while the subscribe test starts the detail page directly with a plan id. page
 * selects a tab and returns the fragment behind it, and pullUp sends a synthetic drag so the book
 * list loads its next page. The subscribe test runs a table of users whose server answer decides
 * which toast, sheet or next screen follows.
 */
package com.melridex.shuji.xhs.activity.taocan;

import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.library.utils.SPUtils;
import com.melridex.shuji.Host;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.activity.MainActivity;
import com.melridex.shuji.xhs.activity.activitynew.BookOrderActivity;
import com.melridex.shuji.xhs.activity.myactivity.CertificationActivity;
import com.melridex.shuji.xhs.activity.myactivity.wallet.deposit.SelectDepositActivity;
import com.melridex.shuji.xhs.view.coverflow.core.PagerContainer;
import com.melridex.shuji.xhs.view.dialogfragment.BottomDialogFragment;
import com.melridex.shuji.xhs.view.dialogfragment.SpeakingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Package plans: the plans tab, a plan's detail with its three tabs and voice note, and subscribing. */
@RunWith(RobolectricTestRunner.class)
public class TaoCanDetailActivityTest {

    /** From the main screen the launcher opens: the plans tab, then the card of the named plan. */
    static TaoCanDetailActivity openPlan(String name) {
        SPUtils.put(RuntimeEnvironment.getApplication(), "isFirst", "yes");
        MainActivity main = Host.start(MainActivity.class, null);
        // The pager's card indicator text appears once the plan cards have loaded.
        Host.waitForText(main, "1/3");
        ViewPager pager = ((PagerContainer) main.findViewById(R.id.index_f_pager_container)).getViewPager();
        // Only cards the pager currently holds as child views are searched, so a plan whose card
        // is not laid out is reported as missing.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View card = pager.getChildAt(i);
            if (name.equals(((TextView) card.findViewById(R.id.ici_tv)).getText().toString())) {
                // performClick returns true only when a click listener ran, so this also proves
                // the card is clickable.
                assertTrue(card.findViewById(R.id.ici_cardView).performClick());
                TaoCanDetailActivity detail = (TaoCanDetailActivity) Host.follow(main);
                Host.waitForText(detail, "确认订阅");
                Host.waitForText(detail, name);
                return detail;
            }
        }
        // The failure message carries the whole screen text, to show which plans were on the
        // screen.
        throw new AssertionError("no card " + name + " in\n" + Host.screenText(main));
    }

    static Fragment page(TaoCanDetailActivity detail, int tab) {
        ((TabLayout) detail.findViewById(R.id.atil_tab)).getTabAt(tab).select();
        // Selecting a tab switches the pager's page, which needs a pass of the main looper before
        // the page's views exist.
        Host.idle();
        ViewPager vp = detail.findViewById(R.id.atil_taocan_vp);
        // Returns whatever the pager's adapter gives for that index.
        return ((FragmentPagerAdapter) vp.getAdapter()).getItem(tab);
    }

    @Test
    public void browsePlansAndOpenOneWithItsThreeTabs() {
        final TaoCanDetailActivity detail = openPlan("经典文学阅读计划");
        String screen = Host.screenText(detail);
        // Checks the book count, the shipment count and the price with its total book value, in
        // the order shown.
        assertTrue(screen, screen.contains("套餐图书共4册 分2次邮寄\n每次服务图书2本\n") && screen.contains("人订阅\n￥99\n(套餐图书总价值180元)"));
        TabLayout tabs = detail.findViewById(R.id.atil_tab);
        assertEquals(3, tabs.getTabCount());
        assertEquals("评价", tabs.getTabAt(2).getText().toString());

        WebView web = page(detail, 0).getView().findViewById(R.id.ftml_ms_wv);
        // The description tab loads its HTML with loadDataWithBaseURL, which Robolectric's shadow
        // records, so the markup is read back from the shadow.
        assertTrue(Shadows.shadowOf(web).getLastLoadDataWithBaseURL().data.contains("共4册，分2次邮寄，每次2本"));

        View catalogue = page(detail, 1).getView();
        screen = Host.screenText(detail);
        assertTrue(screen, screen.contains("《红楼梦》\n作者：曹雪芹\n《西游记》"));
        RecyclerView rows = catalogue.findViewById(R.id.ftpl_mulu_rv);
        // Scrolls to the fourth row, the last one the catalogue test expects, so the pull-up below
        // starts from the end of the list.
        rows.scrollToPosition(3);
        Host.idle();
        pullUp(catalogue.findViewById(R.id.ftpl_sv));
        // Runs 600 ms of main looper time so that delayed load-more work and its toast can happen.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // The toast says no more catalogue books remain, so the load-more request returned nothing
        // new.
        assertEquals("没有更多目录书籍了", ShadowToast.getTextOfLatestToast());
        rows.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.recy_olditem3layout_ll).performClick();
        Intent book = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(BookOrderActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("正常进入详情", book.getStringExtra("detail_type"));
        // Row 3 opens book order detail in normal mode for book id "5".
        assertEquals("5", book.getStringExtra("bookid"));

        page(detail, 2);
        // The reviews tab loads its rows, so the test waits for the first review text.
        Host.waitForText(detail, "评价：书很新，配送很快。");

        detail.findViewById(R.id.taocan_wuliu_detail_iv).performClick();
        Host.idle();
        SpeakingDialog voice = (SpeakingDialog) detail.getSupportFragmentManager().findFragmentByTag(SpeakingDialog.class.getName());
        assertTrue(voice.getDialog().isShowing());
        voice.getView().findViewById(R.id.sl_close_iv).performClick();
        Host.idle();
        // Closing the voice dialog removes its fragment, not just hides it.
        assertNull(detail.getSupportFragmentManager().findFragmentByTag(SpeakingDialog.class.getName()));
    }

    /** Drags the content up past the footer and lets go, as a finger would. */
    static void pullUp(View spring) {
        // Every event shares one down time, as one gesture does. For a view 800 px tall, the
        // finger goes down at y 790, moves 40 px up every 10 ms to y 390, and lifts at t+120.
        long t = SystemClock.uptimeMillis();
        float x = spring.getWidth() / 2f, y = spring.getHeight() - 10;
        spring.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++)
            spring.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 40, 0));
        spring.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 400, 0));
    }

    /** Subscribing as each kind of user: the answer of addPachageOrder decides where the user goes. */
    @Test
    public void subscribeSendsEachUserWhereTheirStateAllows() {
        // Columns: token, plan id, expected toast, and the expected next activity class. A null
        // toast means the test waits for the sign-in bottom sheet instead, and a null class means
        // nothing may start.
        String[][] cases = {
                {"", "401", null, null},
                {"j11token3", "401", "未缴纳押金", SelectDepositActivity.class.getName()},
                {"j11token4", "401", "未认证", CertificationActivity.class.getName()},
                {"j11token5", "401", "退款中", null},
                {"j11token1", "499", "套餐不存在", null}};
        for (String[] c : cases) {
            // Clears the last toast, or a toast from the previous case could satisfy this case's
            // wait.
            ShadowToast.reset();
            SPUtils.put(RuntimeEnvironment.getApplication(), "token", c[0]);
            final TaoCanDetailActivity detail = Host.start(TaoCanDetailActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), TaoCanDetailActivity.class).putExtra("id", c[1]));
            // Clicks without waiting for the detail to load; the result depends only on the
            // server's answer for this token and plan.
            detail.findViewById(R.id.atil_taocan_add_ok_tv).performClick();
            if (c[2] == null) {
                Host.waitFor(new Callable<Boolean>() {
                    public Boolean call() {
                        return detail.getSupportFragmentManager().findFragmentByTag(BottomDialogFragment.class.getName()) != null;
                    }
                });
            } else {
                final String toast = c[2];
                Host.waitFor(new Callable<Boolean>() {
                    public Boolean call() {
                        return toast.equals(ShadowToast.getTextOfLatestToast());
                    }
                });
            }
            Intent next = Shadows.shadowOf(detail).getNextStartedActivity();
            // The token is the failure message, so it names the case that went wrong.
            assertEquals(c[0], c[3], next == null ? null : next.getComponent().getClassName());
        }
    }
}
