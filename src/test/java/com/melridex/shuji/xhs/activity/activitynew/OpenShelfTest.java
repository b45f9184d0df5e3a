/*
 * Drives the open-shelf flow: the shelf's web page asks for a scan through its JavaScript bridge,
 * and the scanned barcode starts the book page. That page's bridge then either takes a coupon scan
 * or opens a pay sheet. The helpers page, scan and bookPage are shared by the tests. scan expects
 * the screen to have just started the capture activity, so it must follow a bridge call that opens
 * the scanner. Payment success is a static switch on PayTask that a test sets and the @After hook
 * clears.
 */
package com.melridex.shuji.xhs.activity.activitynew;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.melridex.shuji.Host;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.activity.HomeNeweActivity;
import com.melridex.shuji.xhs.activity.activitynew.webview.NewBorrowActivity;
import com.melridex.shuji.xhs.activity.orderactivity.OrderCompleteActivity;
import com.melridex.shuji.xhs.view.dialogfragment.OpenPayBottomDialogFragment;
import com.melridex.shuji.zxing.activity.CaptureActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The open shelf (开放式书柜, stand-in shelf 1861 holding book 7): scan page -> book page -> coupon or pay. */
@RunWith(RobolectricTestRunner.class)
public class OpenShelfTest {

    @After
    public void unpaid() {
        // A test that sets the paid switch would otherwise leave a successful payment in place for
        // whichever test runs next.
        PayTask.setPaidForTest(false);
    }

    private static ShadowWebView page(Activity a) {
        // Shelf and book page host their page in the same web view id, so one helper serves both.
        return Shadows.shadowOf((WebView) a.findViewById(R.id.web_view_layout_web));
    }

    /** The scanner the screen opened reads {@code text}. */
    private static void scan(Activity a, String text) {
        // Reading the next started activity consumes it, so a second scan on the same screen needs
        // a fresh bridge call first.
        Intent capture = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), capture.getComponent().getClassName());
        // Feeds the text back under the result extra with RESULT_OK, and Host.idle then runs
        // whatever the screen posts in response.
        Shadows.shadowOf(a).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("result", text));
        Host.idle();
    }

    /** The book page as OpenBookActivity starts it after a scan. */
    private static NewBorrowActivity bookPage() {
        // Uses the extras the shelf flow produces in the first test: barcode, type 1 and shelf
        // 1861, which the page URL carries as barCode, type and s_id.
        return Host.start(NewBorrowActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewBorrowActivity.class)
                .putExtra("code_result", "9787532491674").putExtra("type", "1").putExtra("s_id", "1861"));
    }

    @Test
    public void scanTheShelfThenABookThenACoupon() {
        OpenBookActivity shelf = Host.start(OpenBookActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OpenBookActivity.class).putExtra("open_result", ""));
        // An empty open_result still lands on the scan page.
        assertTrue(page(shelf).getLastLoadedUrl().endsWith("/mifeng/zujie/scanQRcode.html"));
        ((OpenBookActivity.JavaScriptObject) page(shelf).getJavascriptInterface("myObj")).open_wx("1", "1861");
        scan(shelf, "9787532491674");
        NewBorrowActivity book = (NewBorrowActivity) Host.follow(shelf);
        // The three extras reach the page URL in the order barCode, type, s_id.
        assertTrue(page(book).getLastLoadedUrl().endsWith("detail.html?barCode=9787532491674&type=1&s_id=1861"));

        ((NewBorrowActivity.JavaScriptObject) page(book).getJavascriptInterface("myObj")).qrcode_wx("", "7", "1", "1861");
        // A payload whose user_ver is j18coupon is accepted; the next test sends an empty user_ver
        // and is refused.
        scan(book, "{\"user_ver\":\"j18coupon\"}");
        // The coupon check finishes asynchronously, so the test waits for the completion screen to
        // be queued before reading the toast.
        Host.waitFor(() -> Shadows.shadowOf(book).peekNextStartedActivity() != null);
        assertEquals("抵扣成功", ShadowToast.getTextOfLatestToast());
        Activity done = Host.follow(book);
        assertEquals(OrderCompleteActivity.class, done.getClass());
        assertTrue(Host.screenText(done).contains("支付成功"));
    }

    @Test
    public void aCouponThatIsNoneIsRefused() {
        NewBorrowActivity book = bookPage();
        ((NewBorrowActivity.JavaScriptObject) page(book).getJavascriptInterface("myObj")).qrcode_wx("", "7", "1", "1861");
        scan(book, "{\"user_ver\":\"\"}");
        Host.waitFor(() -> "优惠券无效".equals(ShadowToast.getTextOfLatestToast()));
        // A refused coupon starts no screen.
        assertNull(Shadows.shadowOf(book).getNextStartedActivity());
    }

    @Test
    public void payForTheBookWithAlipay() {
        NewBorrowActivity book = bookPage();
        ((NewBorrowActivity.JavaScriptObject) page(book).getJavascriptInterface("myObj")).pay_wx("", "7", "1", "1861");
        Host.idle();
        // The sheet is found by its class name used as the fragment tag.
        OpenPayBottomDialogFragment sheet = (OpenPayBottomDialogFragment) book.getSupportFragmentManager()
                .findFragmentByTag(OpenPayBottomDialogFragment.class.getName());
        // Set only once the sheet is showing and just before the tap, so the payment started by
        // the tap reports success.
        PayTask.setPaidForTest(true);
        sheet.getView().findViewById(R.id.um_tv1).performClick();
        // The payment result comes back asynchronously, so the test waits for the completion
        // screen to be queued.
        Host.waitFor(() -> Shadows.shadowOf(book).peekNextStartedActivity() != null);
        Activity done = Host.follow(book);
        assertEquals(OrderCompleteActivity.class, done.getClass());
        assertTrue(Host.screenText(done).contains("支付成功"));
    }

    @Test
    public void theScanAndHomeLayoutsStart() {
        // Starting with no intent at all checks that these layouts inflate without extras.
        Activity scan = Host.start(ScanActivity.class, null);
        assertTrue(Host.screenText(scan).contains("将二维码放入框内，即可自动扫描"));
        // The home screen must not finish itself right after launch.
        assertFalse(Host.start(HomeNeweActivity.class, null).isFinishing());
    }
}
