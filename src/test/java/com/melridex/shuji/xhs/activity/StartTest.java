/*
 * Robolectric tests of the launch path, driven through Host: start an activity, advance the main
 * looper, then follow the intent it started to the next activity. The "isFirst" preference decides
 * whether the splash leads to the guide or straight to the main screen. Tests that skip the guide
 * put "yes" there before starting. firstRun is public and static, so it can hand a main screen
 * that has passed splash and guide to any caller.
 */
package com.melridex.shuji.xhs.activity;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.RadioButton;

import com.example.library.utils.SPUtils;
import com.melridex.shuji.Host;
import com.melridex.shuji.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Start: splash, the first-run guide, the main screen's tabs, back to exit. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** The launcher on a first run: splash -> guide -> main on the plans tab with the served plans. */
    public static MainActivity firstRun() {
        FlashActivity flash = Host.start(FlashActivity.class, null);
        // 1100 ms covers the splash delay; laterRunGoesStraightToMain pins that delay above 900 ms
        // and at most 1100 ms.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        FirstEnterActivity guide = (FirstEnterActivity) Host.follow(flash);
        assertTrue(flash.isFinishing());
        ViewPager pages = guide.findViewById(R.id.vp);
        // Moves to the guide's page index 2 before clicking jump_bt; Host.idle lets the page
        // change settle first.
        pages.setCurrentItem(2);
        Host.idle();
        assertTrue(guide.findViewById(R.id.jump_bt).performClick());
        MainActivity main = (MainActivity) Host.follow(guide);
        assertTrue(guide.isFinishing());
        // Returns only once some text containing "1/" shows, which here marks the served plans as
        // loaded.
        Host.waitForText(main, "1/");
        return main;
    }

    @Test
    public void firstRunShowsGuideThenThePlans() {
        MainActivity main = firstRun();
        // Passing the guide stores "yes", and this is the value later launches read to skip it.
        assertEquals("yes", SPUtils.get(main, "isFirst", ""));
        String screen = Host.screenText(main);
        assertTrue(screen, screen.contains("线上借阅"));
        assertTrue(screen, screen.contains("订阅套餐"));
    }

    @Test
    public void laterRunGoesStraightToMain() {
        SPUtils.put(RuntimeEnvironment.getApplication(), "isFirst", "yes");
        FlashActivity flash = Host.start(FlashActivity.class, null);
        ShadowLooper.idleMainLooper(900, TimeUnit.MILLISECONDS);
        // Still on the splash at 900 ms, but moved on after 200 ms more, so the switch happens in
        // the window between 900 and 1100 ms.
        assertFalse(flash.isFinishing());
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class, Host.follow(flash).getClass());
    }

    @Test
    public void eachTabShowsItsFragment() {
        SPUtils.put(RuntimeEnvironment.getApplication(), "isFirst", "yes");
        MainActivity main = Host.start(MainActivity.class, null);
        // tabs and tags are parallel arrays: clicking tabs[i] must show only the fragment tagged
        // tags[i].
        int[] tabs = {R.id.rb_book_ku, R.id.rb_rent, R.id.rb_my, R.id.rb_borrow};
        String[] tags = {"ku", "order", "my", "borrow"};
        for (int i = 0; i < tabs.length; i++) {
            ((RadioButton) main.findViewById(tabs[i])).performClick();
            Host.idle();
            for (String tag : tags) {
                Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
                // Expects each tag to be visible exactly when it is the clicked tab's tag, with
                // the tag as the failure message; a tag not yet added would fail with
                // NullPointerException rather than an assertion.
                assertEquals(tag, tag.equals(tags[i]), !f.isHidden());
            }
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        SPUtils.put(RuntimeEnvironment.getApplication(), "isFirst", "yes");
        Activity main = Host.start(MainActivity.class, null);
        // Both presses run with no clock advanced between them, so the second falls inside the
        // two-second window; the first only shows the toast.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
