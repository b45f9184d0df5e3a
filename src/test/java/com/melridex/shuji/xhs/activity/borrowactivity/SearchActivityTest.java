/*
 * Covers book search launched from the cabinet tab of the main screen. openSearch reaches the
 * search screen, and search types a keyword, taps search and waits for the result list before
 * returning it. Kept keywords live in preferences under user_search_history as one comma-joined
 * string, and a later visit to the search screen lists them. The static helpers are
 * package-visible so other tests can reuse them.
 */
package com.melridex.shuji.xhs.activity.borrowactivity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.example.library.utils.utilslibrary.AbSharedUtil;
import com.melridex.shuji.Host;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.activity.MainActivity;
import com.melridex.shuji.xhs.activity.activitynew.GzIndeListActivity;
import com.melridex.shuji.xhs.activity.myactivity.BookBBActivity;
import com.melridex.shuji.xhs.fragment.GzMapFragmentTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Searching a book from the cabinet tab: where it can be borrowed, the kept keywords, nothing found. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class SearchActivityTest {

    static SearchActivity openSearch() {
        MainActivity main = GzMapFragmentTest.cabinetTab();
        main.findViewById(R.id.tbsv_ed_tv).performClick();
        return (SearchActivity) Host.follow(main);
    }

    static SerchershowActivity search(SearchActivity s, String keyword) {
        ((EditText) s.findViewById(R.id.search_et)).setText(keyword);
        s.findViewById(R.id.activity_search_tv).performClick();
        SerchershowActivity found = (SerchershowActivity) Host.follow(s);
        // Waits until the result list has an adapter, so callers can read its rows as soon as this
        // returns.
        Host.waitFor(() -> ((RecyclerView) found.findViewById(R.id.ass_rv)).getAdapter() != null);
        return found;
    }

    @After
    public void tearDown() {
        // Clears the stub.location system property so a location set during a test does not carry
        // into the next one.
        System.clearProperty("stub.location");
    }

    @Test
    public void searchShowsPlacesAndKeepsKeywords() {
        SearchActivity s = openSearch();
        SerchershowActivity found = search(s, "十万个为什么");
        String screen = Host.screenText(found);
        // The whole-screen text starts with the list title and then the first place's address;
        // passing the screen as the message prints it on failure.
        assertTrue(screen, screen.startsWith("书籍列表\n北京市朝阳区望京街9号\n"));
        assertTrue(screen, screen.contains(">0.1Km"));
        assertEquals(View.GONE, found.findViewById(R.id.ass_hint).getVisibility());
        ((RecyclerView) found.findViewById(R.id.ass_rv)).getChildAt(0).performClick();
        Intent list = Shadows.shadowOf(found).getNextStartedActivity();
        assertEquals(GzIndeListActivity.class.getName(), list.getComponent().getClassName());
        // Tapping a place opens that place's book list with a_id 1202 and tag shangjia.
        assertEquals("1202", list.getStringExtra("a_id"));
        assertEquals("shangjia", list.getStringExtra("tag"));

        search(s, "昆虫");
        search(s, "十万个为什么");
        // Repeating a keyword keeps a single entry: three searches over two distinct words leave
        // exactly two kept keywords, with the repeated one first.
        assertEquals("十万个为什么,昆虫", AbSharedUtil.getString(s, "user_search_history"));
        // a blank keyword is refused
        ((EditText) s.findViewById(R.id.search_et)).setText("  ");
        // Two spaces count as blank, so the text is trimmed before the emptiness check.
        s.findViewById(R.id.activity_search_tv).performClick();
        assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());

        // the next visit lists them newest first; the bin clears them after asking
        s = Host.start(SearchActivity.class, new Intent());
        // The screen lists the stored string in reverse: stored 十万个为什么,昆虫 shows as 昆虫 then 十万个为什么.
        assertTrue(Host.screenText(s).contains("历史搜索\n昆虫\n十万个为什么\n"));
        s.findViewById(R.id.search_del).performClick();
        // The bin asks through a popup window, and only its OK button clears the list.
        PopupWindow ask = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ask.getContentView().findViewById(R.id.lib_pop_ok).performClick();
        Host.idle();
        // Clearing removes the key rather than storing an empty string, so the read gives null.
        assertNull(AbSharedUtil.getString(s, "user_search_history"));
        assertEquals(0, ((RecyclerView) s.findViewById(R.id.search_rv)).getChildCount());
    }

    @Test
    public void nothingFoundLeadsToTheBookRequest() {
        SerchershowActivity found = search(openSearch(), "没有这本书");
        // With no results the hint row becomes visible, and tapping it opens the book report
        // screen.
        assertEquals(View.VISIBLE, found.findViewById(R.id.ass_hint).getVisibility());
        assertTrue(Host.screenText(found).contains("点击“我想看”进入书籍报备"));
        found.findViewById(R.id.ass_hint).performClick();
        assertEquals(BookBBActivity.class.getName(), Shadows.shadowOf(found).getNextStartedActivity().getComponent().getClassName());
    }
}
