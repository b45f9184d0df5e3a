/*
 * Drives the address book: the list screen reached from the me tab, the add screen with a place
 * search for the region, the edit screen, delete, and a pick mode that returns a row to the
 * caller. The @Before hook stores isFirst and a token, so each test starts signed in as the same
 * seeded user; one test then swaps in a token that has no addresses. Rows are matched by name
 * through row, which only sees laid-out children, so waitForRow polls until the fetched list shows
 * the name. After saving, the add test reads the user's data back over HTTP to check the stored
 * location.
 */
package com.melridex.shuji.xhs.activity.myactivity.addressmanager;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.library.utils.SPUtils;
import com.melridex.shuji.Host;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Addresses (常用地址): list, add with a searched region, edit, delete, pick for an order. Seed user 18600001601. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {
    /**
     * Token of the seeded user whose list holds the rows these tests look for.
     */
    private static final String TOKEN = "j16token1";

    @Before
    public void signIn() {
        SPUtils.put(RuntimeEnvironment.getApplication(), "isFirst", "yes");
        SPUtils.put(RuntimeEnvironment.getApplication(), "token", TOKEN);
    }

    /** The launcher's main screen, the me tab, its 常用地址 row. */
    private static OftenUseAddressActivity fromMeTab() {
        MainActivity main = Host.start(MainActivity.class, null);
        main.findViewById(R.id.rb_my).performClick();
        Host.idle();
        main.findViewById(R.id.user_ll_my_address_2).performClick();
        // The address row starts its screen asynchronously, so the test waits for the start.
        Host.waitFor(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
        return (OftenUseAddressActivity) Host.follow(main);
    }

    /**
     * Returns the first laid-out row whose name matches, or null; rows not currently laid out are
     * not children and are not found.
     */
    private static View row(OftenUseAddressActivity list, String name) {
        RecyclerView rv = list.findViewById(R.id.often_use_address);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i);
            if (name.equals(((TextView) v.findViewById(R.id.item_often_use_name)).getText().toString())) return v;
        }
        return null;
    }

    private static View waitForRow(OftenUseAddressActivity list, String name) {
        Host.waitFor(() -> row(list, name) != null);
        // Looks the row up again after the wait, because the waiting lambda cannot hand it back.
        return row(list, name);
    }

    @Test
    public void addAnAddressWithARegionFromThePlaceSearch() throws Exception {
        OftenUseAddressActivity list = fromMeTab();
        waitForRow(list, "孙三");
        list.findViewById(R.id.add_newaddress).performClick();
        AddAddressActivity add = (AddAddressActivity) Host.follow(list);
        ((EditText) add.findViewById(R.id.add_address_person)).setText("吴五");
        ((EditText) add.findViewById(R.id.add_address_mobile)).setText("18600001699");
        ((EditText) add.findViewById(R.id.add_address_detailaddress)).setText("3号楼201");

        add.findViewById(R.id.add_address_rl).performClick();
        MapPoiAddressActivity map = (MapPoiAddressActivity) Host.follow(add);
        ((EditText) map.findViewById(R.id.mpad_edittext)).setText("王府井书");
        ListView places = map.findViewById(R.id.lv_suggestions);
        // Suggestions arrive asynchronously, and the list only becomes visible once they do.
        Host.waitFor(() -> places.getVisibility() == View.VISIBLE && places.getChildCount() == 1);
        assertEquals("王府井书店", ((TextView) places.getChildAt(0).findViewById(R.id.label)).getText().toString());
        places.performItemClick(places.getChildAt(0), 0, 0);
        Host.back(map, add);
        // After returning, the add screen shows the picked place's address as the region.
        assertEquals("北京市东城区王府井大街218号", ((TextView) add.findViewById(R.id.address_tv)).getText().toString());

        add.findViewById(R.id.screen_tv).performClick();
        // Saving finishes the add screen only once the reply arrives.
        Host.waitFor(add::isFinishing);
        Host.back(add, list);
        View row = waitForRow(list, "吴五");
        // The row joins the region address and the detail text with no separator.
        assertEquals("北京市东城区王府井大街218号3号楼201", ((TextView) row.findViewById(R.id.item_often_use_address)).getText().toString());
        // the device's fix went with it as "lng,lat"
        String saved = new OkHttpClient().newCall(new Request.Builder().url("https://api.bookapp.example/mifeng/mem/user_space")
                .header("User-Token", TOKEN).post(RequestBody.create(null, new byte[0])).build()).execute().body().string();
        // The body is matched as raw text, so the check depends on the exact JSON key spelling and
        // number formatting.
        assertTrue(saved, saved.contains("\"true_name\":\"吴五\"") && saved.contains("\"location\":\"116.3975,39.9087\""));
    }

    @Test
    public void addRefusesAnEmptyConsigneeAndABadPhone() {
        AddAddressActivity add = Host.start(AddAddressActivity.class, null);
        add.findViewById(R.id.screen_tv).performClick();
        // Checks run in order, so an empty consignee is refused before the phone is looked at.
        assertEquals("请填写收货人", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.add_address_person)).setText("吴五");
        ((EditText) add.findViewById(R.id.add_address_mobile)).setText("12345678901");
        add.findViewById(R.id.screen_tv).performClick();
        // 12345678901 has eleven digits yet is refused, so the phone check looks at more than
        // length.
        assertEquals("请填写正确的联系电话", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }

    @Test
    public void editAnAddress() {
        OftenUseAddressActivity list = fromMeTab();
        // Each row carries its own edit and delete controls.
        waitForRow(list, "赵一").findViewById(R.id.often_edit).performClick();
        Host.waitFor(() -> Shadows.shadowOf(list).peekNextStartedActivity() != null);
        ChangeAddressActivity edit = (ChangeAddressActivity) Host.follow(list);
        // The edit screen opens filled from the tapped row.
        assertEquals("18600001601", ((TextView) edit.findViewById(R.id.change_mobile_et)).getText().toString());
        assertEquals("东长安街16号", ((TextView) edit.findViewById(R.id.address_detail_et)).getText().toString());
        ((EditText) edit.findViewById(R.id.change_name_et)).setText("赵一一");
        ((EditText) edit.findViewById(R.id.address_detail_et)).setText("东长安街18号");
        edit.findViewById(R.id.screen_tv).performClick();
        Host.waitFor(edit::isFinishing);
        Host.back(edit, list);
        View row = waitForRow(list, "赵一一");
        // Only the detail part changed; the region part of the joined text stays 北京市东城区.
        assertEquals("北京市东城区东长安街18号", ((TextView) row.findViewById(R.id.item_often_use_address)).getText().toString());
        // Editing replaces the old row rather than adding a second one.
        assertEquals(null, row(list, "赵一"));
    }

    @Test
    public void deleteAnAddress() {
        OftenUseAddressActivity list = fromMeTab();
        waitForRow(list, "钱二").findViewById(R.id.often_del).performClick();
        // Delete shows no confirmation here, and the row vanishes once the reply arrives while the
        // others stay.
        Host.waitFor(() -> row(list, "钱二") == null);
        assertTrue(row(list, "孙三") != null);
    }

    @Test
    public void pickModeReturnsTheTappedAddress() {
        OftenUseAddressActivity list = Host.start(OftenUseAddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OftenUseAddressActivity.class).putExtra("flag", true));
        waitForRow(list, "孙三").findViewById(R.id.often_use_rl).performClick();
        assertTrue(list.isFinishing());
        // The result code is 1, not RESULT_OK (-1), so a caller must check for 1.
        assertEquals(1, Shadows.shadowOf(list).getResultCode());
        Intent picked = Shadows.shadowOf(list).getResultIntent();
        assertEquals("1613", picked.getStringExtra("id"));
        assertEquals("孙三", picked.getStringExtra("name"));
        assertEquals("18600001601", picked.getStringExtra("mobile"));
        assertEquals("北京市东城区王府井大街218号", picked.getStringExtra("address"));
    }

    @Test
    public void aUserWithoutAddressesSeesTheHint() {
        SPUtils.put(RuntimeEnvironment.getApplication(), "token", "j16token2");
        OftenUseAddressActivity list = Host.start(OftenUseAddressActivity.class, null);
        Host.waitForText(list, "暂无常用地址，请添加");
        // The hint shows alongside an adapter that has no items.
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.often_use_address)).getAdapter().getItemCount());
    }
}
