/*
 * Robolectric tests of the book detail screen at a tall h1600dp screen. open signs in by putting a
 * token, starts the screen with ISBN, id, type and state extras, and waits for the intro text. The
 * tests then read the shown details, feed back an address result, and recreate the activity to see
 * its pages load again.
 */
package com.melridex.shuji.xhs.activity.activitynew;

import android.content.Intent;

import com.example.library.utils.SPUtils;
import com.melridex.shuji.Host;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.activity.myactivity.addressmanager.OftenUseAddressActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/** The older book detail: looked up by ISBN, its intro and comment pages, and a delivery address picked. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class BookNewDetailActivityTest {

    /** The detail of a book looked up by its ISBN, as a signed-in user, once its intro page shows. */
    private static BookNewDetailActivity open() {
        // Put before Host.start so the token is already in preferences when the activity starts.
        SPUtils.put(RuntimeEnvironment.getApplication(), "token", "j12token1");
        BookNewDetailActivity detail = Host.start(BookNewDetailActivity.class, new Intent().putExtra("bookid", "9787020066308")
                .putExtra("booksid", "1201").putExtra("detail_type", "线上借书").putExtra("book_d_state", "2"));
        Host.waitForText(detail, "收录安徒生最著名的童话故事。");
        return detail;
    }

    @Test
    public void byIsbnWithItsPagesAndAnAddress() {
        BookNewDetailActivity detail = open();
        Host.waitForText(detail, "暂无评论");
        String screen = Host.screenText(detail);
        // Pins labels, spacing and line breaks exactly, so any change to the detail layout's text
        // breaks this check.
        assertTrue(screen, screen.contains("安徒生童话\n租借  0.3/天    2/周 \n作者  安徒生\n出版社  人民文学出版社\n出版时间    2008-06"));

        detail.findViewById(R.id.book_address_ll).performClick();
        // Robolectric does not launch the address screen, so its result is fed back by hand with
        // result code 1 and the address extras.
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(OftenUseAddressActivity.class.getName(), pick.intent.getComponent().getClassName());
        Shadows.shadowOf(detail).receiveResult(pick.intent, 1, new Intent().putExtra("id", "1299").putExtra("name", "王柜")
                .putExtra("mobile", "18600001201").putExtra("address", "北京市朝阳区阜通东大街6号"));
        assertTrue(Host.screenText(detail).contains("配送地址：\n北京市朝阳区阜通东大街6号"));
        // The picked address's id is also persisted under spe_id.
        assertEquals("1299", SPUtils.get(detail, "spe_id", ""));
    }

    /** Recreated (a setting changed, or the system brought the app back), the screen shows its pages again. */
    @Test
    public void recreatedWithItsPages() {
        BookNewDetailActivity detail = open();
        // The controller is read from the shadow's private field because recreate replaces the
        // instance, and host.get() then returns the new one.
        ActivityController<?> host = ReflectionHelpers.getField(Shadows.shadowOf(detail), "controller");
        detail.recreate();
        Host.idle();
        BookNewDetailActivity again = (BookNewDetailActivity) host.get();
        // Proves recreate built a new instance, not the old one reused.
        assertNotSame(detail, again);
        Host.waitForText(again, "收录安徒生最著名的童话故事。");
        Host.waitForText(again, "暂无评论");
    }
}
