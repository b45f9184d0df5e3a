/*
 * Drives the app under Robolectric from the main screen to the borrow-order list, then checks the
 * orders tab's overview, the list's five tabs and which screen each row starts. orders and open
 * are public so the detail tests can reach a tab's list or a row's screen the same way; both wait
 * until the book's title is on the page before returning. page, row, find and text walk the view
 * tree of a tab's fragment, so rows are read and clicked by their shown text and not by adapter
 * position. dialog polls Robolectric's shown dialogs until a MaterialDialog with the given content
 * is up.
 */
package com.melridex.shuji.xhs.activity.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.example.library.utils.SPUtils;
import com.lzy.okgo.OkGo;
import com.melridex.shuji.Host;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.activity.MainActivity;
import com.melridex.shuji.xhs.activity.order.offline_detail.OffLineOrder_Close_Activity;
import com.melridex.shuji.xhs.activity.order.offline_detail.OffLineOrder_HuanBookOk_Activity;
import com.melridex.shuji.xhs.activity.order.offline_detail.OffLineOrder_WaitBorrowBook_Activity;
import com.melridex.shuji.xhs.activity.order.offline_detail.OffLineOrder_WaitComment_Activity;
import com.melridex.shuji.xhs.activity.order.offline_detail.OffLineOrder_WaitHuanBook_Activity;
import com.melridex.shuji.xhs.activity.order.offline_detail.OffLineOrder_WaitPay_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Borrow orders (a tall screen so whole lists are laid out): the orders tab's overview, the five tabs of 借阅单 and where each row leads. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class OffLineOrderTest {

    /** Signed in with the token: main screen -> orders tab -> 线下 -> the tab's list (waits for the book). */
    public static OffLineOrderActivity orders(String token, int tab, String book) {
        // Both preferences are written before MainActivity starts, so the launch already sees this
        // token and every order request is made for that user.
        SPUtils.put(RuntimeEnvironment.getApplication(), "isFirst", "yes");
        SPUtils.put(RuntimeEnvironment.getApplication(), "token", token);
        MainActivity main = Host.start(MainActivity.class, null);
        main.findViewById(R.id.rb_rent).performClick();
        // Lets the tab switch finish on the main looper so the fragment tagged "order" exists
        // before its view is looked up.
        Host.idle();
        main.getSupportFragmentManager().findFragmentByTag("order").getView().findViewById(R.id.fol_ofline_tv).performClick();
        // The click starts OffLineOrderActivity, which Host.follow brings up as the screen the
        // main screen asked for.
        OffLineOrderActivity list = (OffLineOrderActivity) Host.follow(main);
        ((TabLayout) list.findViewById(R.id.ofo_tab)).getTabAt(tab).select();
        Host.idle();
        // A tab's rows arrive asynchronously; the book's title in the page's visible text is the
        // sign that the answer came and was bound, which is why callers pass a title that is on
        // that tab.
        Host.waitFor(() -> text(page(list, tab)).contains(book));
        return list;
    }

    /** As {@link #orders}, then taps the book's row and starts the screen it asks for. */
    public static Activity open(String token, int tab, String book) {
        OffLineOrderActivity list = orders(token, tab, book);
        row(page(list, tab), book).performClick();
        return Host.follow(list);
    }

    static View page(OffLineOrderActivity list, int tab) {
        ViewPager pager = list.findViewById(R.id.ofo_viewpager);
        // The pager's pages are indexed like the tabs, so the tab number picks its fragment; the
        // result is that fragment's root view.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
    }

    /** The clickable row that shows the text. */
    static View row(View root, String text) {
        // Climbs from the matching TextView to the first clickable ancestor, so a title inside a
        // plain layout resolves to the clickable list item around it.
        View v = find(root, text);
        while (v != null && !v.isClickable()) v = (View) v.getParent();
        if (v == null) throw new AssertionError("no row " + text);
        return v;
    }

    static View find(View v, String text) {
        // Depth-first, first match wins, and the text must be equal, not merely contained; hidden
        // views are searched too, unlike in text.
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    static String text(View v) {
        StringBuilder sb = new StringBuilder();
        // Only visible TextViews add their text, each followed by a newline, so a hidden label
        // never makes a contains check pass; a ViewGroup is always descended into whatever its own
        // visibility.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(text(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    /** The showing MaterialDialog with this content, once it is there. */
    public static MaterialDialog dialog(String content) {
        // A one-element array lets the lambda store the match; if several dialogs have this
        // content, the last one listed is kept.
        MaterialDialog[] found = new MaterialDialog[1];
        Host.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs())
                if (d instanceof MaterialDialog && d.isShowing()
                        && content.equals(String.valueOf(((MaterialDialog) d).getContentView().getText()))) found[0] = (MaterialDialog) d;
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * The overview on the main screen is checked first, then the list reached through orders with
     * the other token, then each row's target.
     */
    @Test
    public void overviewTabsAndRowsLeadToTheirScreens() {
        SPUtils.put(RuntimeEnvironment.getApplication(), "isFirst", "yes");
        SPUtils.put(RuntimeEnvironment.getApplication(), "token", "j13token2");
        MainActivity main = Host.start(MainActivity.class, null);
        main.findViewById(R.id.rb_rent).performClick();
        Host.waitForText(main, "城南旧事");
        String overview = Host.screenText(main);
        for (String s : new String[]{"我的书单", "亲子童书阅读计划", "小王子", "待还书", "史记", "待付款", "待借阅"})
            assertTrue(s + " in " + overview, overview.contains(s));
        // The closed order is left out of the overview, though the 全部 tab of the list shows it.
        assertFalse(overview, overview.contains("昆虫记"));
        RecyclerView sections = main.findViewById(R.id.fol_rv);
        // Scrolling to position 2 makes the RecyclerView bind the third section, whose title is
        // then awaited; scrolling back to 0 puts the first row in place again before row looks it
        // up.
        sections.scrollToPosition(2);
        Host.waitForText(main, "经典文学阅读计划");
        sections.scrollToPosition(0);
        Host.idle();
        View overviewRow = row(main.getWindow().getDecorView(), "城南旧事");
        overviewRow.performClick();
        // getNextStartedActivity removes the intent it returns, so each later check sees only the
        // start that followed it.
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(OffLineOrder_WaitBorrowBook_Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("1321", next.getStringExtra("order_id"));

        OffLineOrderActivity list = orders("j13token2", 0, "昆虫记");
        assertTrue(Host.screenText(list).contains("借阅单"));
        String all = text(page(list, 0));
        for (String s : new String[]{"城南旧事", "小王子", "史记", "红楼梦", "西游记", "昆虫记", "待评价", "已完成", "订单关闭", "共计￥3元"})
            assertTrue(s + " in " + all, all.contains(s));
        // Row i holds tab i+1's label and the one title expected on that tab.
        String[][] tabs = {{"待借阅", "城南旧事"}, {"待还书", "小王子"}, {"待付款", "史记"}, {"待评价", "红楼梦"}};
        for (int t = 1; t <= 4; t++) {
            assertEquals(tabs[t - 1][0], ((TabLayout) list.findViewById(R.id.ofo_tab)).getTabAt(t).getText());
            ((TabLayout) list.findViewById(R.id.ofo_tab)).getTabAt(t).select();
            int tab = t;
            // The loop variable is copied to the effectively final tab so the lambda can use it.
            Host.waitFor(() -> text(page(list, tab)).contains(tabs[tab - 1][1]));
            String p = text(page(list, t));
            for (String[] other : tabs)
                assertEquals(other[1] + " on tab " + t, other == tabs[t - 1], p.contains(other[1]));
        }

        ((TabLayout) list.findViewById(R.id.ofo_tab)).getTabAt(0).select();
        Host.idle();
        // Each row holds a title, the screen its click must start and the order_id that screen is
        // given.
        Object[][] rows = {{"城南旧事", OffLineOrder_WaitBorrowBook_Activity.class, "1321"},
                {"小王子", OffLineOrder_WaitHuanBook_Activity.class, "1322"}, {"史记", OffLineOrder_WaitPay_Activity.class, "1323"},
                {"红楼梦", OffLineOrder_WaitComment_Activity.class, "1324"}, {"西游记", OffLineOrder_HuanBookOk_Activity.class, "1325"}};
        for (Object[] r : rows) {
            row(page(list, 0), (String) r[0]).performClick();
            next = Shadows.shadowOf(list).getNextStartedActivity();
            assertEquals(((Class<?>) r[1]).getName(), next.getComponent().getClassName());
            assertEquals(r[2], next.getStringExtra("order_id"));
        }
        row(page(list, 0), "昆虫记").performClick();
        // The closed order's row starts nothing, so no intent is queued.
        assertNull(Shadows.shadowOf(list).getNextStartedActivity());

        // A closed order has no row target; the host starts its screen.
        Activity closed = Host.start(OffLineOrder_Close_Activity.class, new Intent().putExtra("order_id", "1326"));
        Host.waitForText(closed, "昆虫记");
        assertTrue(Host.screenText(closed), Host.screenText(closed).contains("借阅时间：") && Host.screenText(closed).contains("作者：法布尔"));
    }

    /** Answers that come after the user left the list find its tabs gone and are dropped. */
    @Test
    public void answersAfterLeavingTheListAreDropped() {
        // Selecting every tab makes each page load once; the wait on OkHttp's dispatcher lets all
        // those first calls end before the pages are removed.
        OffLineOrderActivity list = orders("j13token2", 0, "昆虫记");
        TabLayout tabs = list.findViewById(R.id.ofo_tab);
        for (int t = 1; t < 5; t++) {
            tabs.getTabAt(t).select();
            Host.idle();
        }
        Host.waitFor(() -> OkGo.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) list.findViewById(R.id.ofo_viewpager)).getAdapter();
        FragmentTransaction leave = list.getSupportFragmentManager().beginTransaction();
        for (int t = 0; t < 5; t++) {
            // setData is called by reflection on each fragment, and the fragment is removed in the
            // same transaction, so what setData sends is answered only after commitNow has taken
            // the fragments away; the test passes if those late answers cause no failure.
            ReflectionHelpers.callInstanceMethod(pages.getItem(t), "setData");
            leave.remove(pages.getItem(t));
        }
        leave.commitNow();
        Host.waitFor(() -> OkGo.getOkHttpClient().dispatcher().runningCallsCount() == 0);
    }
}
