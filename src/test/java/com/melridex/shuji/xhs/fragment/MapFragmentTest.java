/*
 * Hosts the older service-point map fragment in a bare FragmentActivity and searches it for a book
 * title. The test waits until the map holds the book's marker, taps it, then taps the detail icon,
 * and checks that the search results screen opens with the same keyword. bookMarker finds that
 * marker by its tag.
 */
package com.melridex.shuji.xhs.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.melridex.shuji.Host;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.activity.borrowactivity.SerchershowActivity;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;

/** The older service-point map (no screen hosts it in the app; a bare activity does here): a book search and its results. */
@RunWith(RobolectricTestRunner.class)
public class MapFragmentTest {

    @Test
    public void bookMarkerLeadsToTheSearchResults() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its views can be found on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MapFragment()).commitNow();
        EditText keyword = host.findViewById(R.id.fm_edittext);
        keyword.setText("十万个为什么");
        // The search editor action is what starts the search.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final TencentMap map = ((MapView) host.findViewById(R.id.map)).getMap();
        // The marker is added only once the search answers, so the test polls for it.
        Host.waitFor(() -> bookMarker(map) != null);
        map.performMarkerClick(bookMarker(map));
        host.findViewById(R.id.map_d_iv).performClick();
        Intent next = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(SerchershowActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("十万个为什么", next.getStringExtra("keywords"));
    }

    static Marker bookMarker(TencentMap map) {
        // Returns the first marker tagged book_tag0, or null while none is on the map.
        for (Marker m : map.getMarkers()) if ("book_tag0".equals(m.getTag())) return m;
        return null;
    }
}
