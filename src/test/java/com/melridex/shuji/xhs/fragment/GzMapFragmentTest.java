package com.melridex.shuji.xhs.fragment;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;

import com.example.library.utils.SPUtils;
import com.melridex.shuji.Host;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.activity.MainActivity;
import com.melridex.shuji.xhs.activity.activitynew.GzIndeListActivity;
import com.tencent.tencentmap.mapsdk.maps.MapView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The cabinet tab: cabinets and merchants near the user on the map and in the list, and the scan icon. */
@RunWith(RobolectricTestRunner.class)
public class GzMapFragmentTest {

    /** Signed in as the seed member, standing by its own cabinets: the launcher's main screen on the cabinet tab, list loaded. */
    public static MainActivity cabinetTab() {
        SPUtils.put(RuntimeEnvironment.getApplication(), "isFirst", "yes");
        SPUtils.put(RuntimeEnvironment.getApplication(), "token", "j12token1");
        // Both permissions are granted up front so the location fix and the scanner run without a
        // permission request.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        // The location is read from this property. tearDown clears it so it does not reach tests
        // in other classes.
        System.setProperty("stub.location", "39.9961,116.4823");
        MainActivity main = Host.start(MainActivity.class, null);
        ((RadioButton) main.findViewById(R.id.rb_book_ku)).performClick();
        final RecyclerView list = main.findViewById(R.id.agm_rv);
        // The list loads asynchronously. Returning only once a row exists keeps tests from reading
        // an empty list.
        Host.waitFor(() -> list.getChildCount() > 0);
        return main;
    }

    @After
    public void tearDown() {
        System.clearProperty("stub.location");
    }

    @Test
    public void listAndMarkersShowNearbyCabinetsAndMerchants() {
        MainActivity main = cabinetTab();
        String screen = Host.screenText(main);
        // a merchant shows what can be borrowed, a cabinet also what can be returned
        assertTrue(screen, screen.matches("(?s).*望京书房\n\\d+\n>0.1Km\n.*"));
        assertTrue(screen, screen.matches("(?s).*望京智能书柜\n可借\n\\d+\n本\n · 可还\n\\d+\n>0.1Km\n.*"));
        assertEquals(View.GONE, main.findViewById(R.id.agm_hint_rl).getVisibility());
        RecyclerView list = main.findViewById(R.id.agm_rv);
        // one marker a listed place and one for the user
        assertEquals(list.getAdapter().getItemCount() + 1, ((MapView) main.findViewById(R.id.map)).getMap().getMarkers().size());
        list.getChildAt(1).performClick();
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(GzIndeListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1201", next.getStringExtra("a_id"));
        assertEquals("shujia", next.getStringExtra("tag"));
        assertEquals("1", next.getStringExtra("gz_state"));
    }

    @Test
    public void suspendedCabinetShowsItsTip() {
        MainActivity main = cabinetTab();
        RecyclerView list = main.findViewById(R.id.agm_rv);
        // The third row may lie off screen. Scrolling and idling lays it out so its view holder is
        // not null.
        list.scrollToPosition(2);
        Host.idle();
        View row = list.findViewHolderForAdapterPosition(2).itemView;
        assertTrue(Host.screenText(main).contains("暂停营运\n可借\n1\n本\n · 可还\n11\n>0.1Km"));
        row.performClick();
        // For a suspended cabinet the tap shows a tip in place of opening its list.
        assertEquals(View.VISIBLE, main.findViewById(R.id.fm_tips).getVisibility());
        assertTrue(Host.screenText(main).contains("该书柜暂不可借书"));
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());
    }

    /** A code that is not a cabinet's borrow code (a cabinet's return code, a web address) opens nothing. */
    @Test
    public void scanOfOtherCodesOpensNothing() throws Exception {
        MainActivity main = cabinetTab();
        main.findViewById(R.id.tbsv_right_iv).performClick();
        Host.scan(main, "{\"address_id\":\"1201\",\"timestamp\":\"1\",\"action\":\"0\"}");
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());
        main.findViewById(R.id.tbsv_right_iv).performClick();
        Host.scan(main, "https://example.com/shelf");
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());
    }
}
