/*
 * Robolectric tests of the screen listing one place's books. It is started with the very intent a
 * row on the cabinet tab asks for, so the extras match what the real row sends. Helpers read the
 * grid, its item titles and the latest popup, and build drag gestures for pull to refresh and load
 * more. waitForBooks compares sets, so order is ignored. tearDown clears the location property and
 * the event bus between tests.
 */
package com.melridex.shuji.xhs.activity.activitynew;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.example.library.utils.SPUtils;
import com.melridex.shuji.Host;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.activity.MainActivity;
import com.melridex.shuji.xhs.fragment.GzMapFragmentTest;
import com.melridex.shuji.xhs.view.dialogfragment.BottomDialogFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** One cabinet's or merchant's books: categories, floors, keyword, pull to refresh and load more. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class GzIndeListActivityTest {

    /** The intent a tap on the cabinet tab's list row asks for (0 the merchant, 1 the cabinet nearest the user). */
    public static Intent rowIntent(int row) {
        // Goes through the main screen's cabinet tab so the intent carries exactly the extras the
        // real row click sets.
        MainActivity main = GzMapFragmentTest.cabinetTab();
        ((RecyclerView) main.findViewById(R.id.agm_rv)).getChildAt(row).performClick();
        return Shadows.shadowOf(main).getNextStartedActivity();
    }

    /** The place's books screen opened from that row, its books loaded. */
    public static GzIndeListActivity open(int row) {
        final GzIndeListActivity list = Host.start(GzIndeListActivity.class, rowIntent(row));
        // Waits only until some book is shown, not for a particular list.
        Host.waitFor(() -> grid(list).getChildCount() > 0);
        return list;
    }

    static RecyclerView grid(GzIndeListActivity a) {
        return a.findViewById(R.id.gill_rv);
    }

    /** Waits until the grid shows exactly these books, in any order (none: the no-books text). */
    static void waitForBooks(final GzIndeListActivity a, final String... books) {
        Host.waitFor(() -> {
            // With no books expected, only the no-data image must be visible; the grid's state is
            // not checked then.
            if (books.length == 0) return a.findViewById(R.id.g_index_nodata_iv).getVisibility() == View.VISIBLE;
            java.util.Set<String> shown = new java.util.HashSet<>();
            // Counts only the grid's attached child views, which can be fewer than the adapter's
            // items when rows do not fit on screen.
            for (int i = 0; i < grid(a).getChildCount(); i++) shown.add(text(grid(a).getChildAt(i)));
            // Set equality also collapses duplicates: two "史记" rows would match a single expected
            // "史记".
            return grid(a).getVisibility() == View.VISIBLE && shown.equals(new java.util.HashSet<>(java.util.Arrays.asList(books)));
        });
    }

    static String text(View item) {
        return ((android.widget.TextView) item.findViewById(R.id.fbdi_tv1)).getText().toString();
    }

    static PopupWindow latestPopup() {
        // The latest popup shown anywhere in the application, not only on one screen.
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Down, two moves and up at x 100 over 150 ms; for 100 to 700 the moves pass 400 then 700. A
     * larger toY drags down (refresh), a smaller one drags up (load more).
     */
    static void pull(View v, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, toY, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    /** Screens of a test stay alive after it; this drops their filter subscriptions with the bus. */
    @After
    public void tearDown() {
        // A stub.location value set during one test would otherwise carry into the next.
        System.clearProperty("stub.location");
        // With the default instance null, EventBus.getDefault builds a fresh bus, so subscribers
        // from earlier screens get no more events.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    @Test
    public void cabinetBooksByFloorCategoryAndKeyword() {
        GzIndeListActivity list = open(1);
        String screen = Host.screenText(list);
        assertTrue(screen, screen.contains("望京智能书柜\n可借书"));
        // Strip order fixes the indexes used below: 0 全部, 2 童书, 3 科普.
        assertTrue(screen, screen.contains("全部\n文学\n童书\n科普\n历史\n"));
        waitForBooks(list, "红楼梦", "小王子", "城南旧事", "昆虫记", "史记");

        // floor 2 (a cabinet's floors)
        list.findViewById(R.id.gitv_right_rl).performClick();
        PopupWindow floors = latestPopup();
        // Idles so the popup's floor list is laid out before its child 1, 第2层, is clicked.
        Host.idle();
        ((RecyclerView) floors.getContentView().findViewById(R.id.gocp_rv)).getChildAt(1).performClick();
        waitForBooks(list, "昆虫记", "红楼梦");
        assertTrue(Host.screenText(list).contains("第2层"));
        // and a category: none of the children's books on floor 2, one popular-science book
        RecyclerView strip = list.findViewById(R.id.gitv_rv);
        strip.getChildAt(2).findViewById(R.id.giti_tv).performClick();
        // 童书 on floor 2 has no books, so the no-data image must show.
        waitForBooks(list);
        strip.getChildAt(3).findViewById(R.id.giti_tv).performClick();
        waitForBooks(list, "昆虫记");

        // pull to refresh keeps floor and category; a keyword (Enter) searches within them
        pull(list.findViewById(R.id.g_index_list_springview), 100, 700);
        // After the refresh, floor 2 and 科普 still apply, so only 昆虫记 comes back.
        waitForBooks(list, "昆虫记");
        strip.getChildAt(0).findViewById(R.id.giti_tv).performClick();
        waitForBooks(list, "昆虫记", "红楼梦");
        EditText keyword = list.findViewById(R.id.gitv_ed_et);
        keyword.setText("红楼");
        // Only a key-down Enter is sent, and that alone must start the search.
        keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitForBooks(list, "红楼梦");
        // and the soft keyboard's search key
        keyword.setText("昆虫");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForBooks(list, "昆虫记");

        // one page only: load more says so
        pull(list.findViewById(R.id.g_index_list_springview), 700, 100);
        // 600 ms lets the load-more attempt finish before its toast is read.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals("没有更多书籍了", ShadowToast.getTextOfLatestToast());

        // after 全部, picking the floor again keeps all categories
        list.findViewById(R.id.gitv_right_rl).performClick();
        floors = latestPopup();
        Host.idle();
        ((RecyclerView) floors.getContentView().findViewById(R.id.gocp_rv)).getChildAt(1).performClick();
        // Both floor-2 books return even though 昆虫 is still in the keyword field.
        waitForBooks(list, "昆虫记", "红楼梦");
    }

    @Test
    public void merchantHasNoFloors() {
        GzIndeListActivity list = open(0);
        assertTrue(Host.screenText(list).contains("望京书房"));
        // A merchant has no floors, so the floor picker is gone.
        assertEquals(View.GONE, list.findViewById(R.id.gitv_right_rl).getVisibility());
        waitForBooks(list, "西游记", "十万个为什么");
    }

    @Test
    public void badTokenAsksToSignInAgain() {
        Intent cabinet = rowIntent(1);
        // Put after rowIntent returns, so the list screen starts with the expired token in place.
        SPUtils.put(RuntimeEnvironment.getApplication(), "token", "j12expired");
        GzIndeListActivity list = Host.start(GzIndeListActivity.class, cabinet);
        Host.waitFor(() -> latestPopup() != null);
        PopupWindow exit = latestPopup();
        assertTrue(exit.isShowing());
        // The popup's login button clears the token and opens a BottomDialogFragment tagged with
        // its class name.
        exit.getContentView().findViewById(R.id.exit_popu_login_tv).performClick();
        Host.idle();
        assertEquals("", SPUtils.get(list, "token", ""));
        assertNotNull(list.getSupportFragmentManager().findFragmentByTag(BottomDialogFragment.class.getName()));
    }
}
