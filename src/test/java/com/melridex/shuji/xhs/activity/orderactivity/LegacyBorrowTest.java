/*
 * Drives the older borrow flow from the WebView book page XiangqingActivity, calling its myObj
 * bridge directly instead of running page script. The first test borrows as a member and swaps the
 * delivery address through OftenUseAddressActivity. It then confirms the order dialog and opens
 * the order details to check the picked address was stored. The second test starts signed out with
 * BorrowBookFragment's extras and checks that login shows a BottomDialogFragment. It then switches
 * to a user with no deposit and expects to be sent to SelectDepositActivity. page and startedNext
 * are also used by LegacyOrderTest.
 */
package com.melridex.shuji.xhs.activity.orderactivity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.library.utils.SPUtils;
import com.melridex.shuji.Host;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.activity.myactivity.addressmanager.OftenUseAddressActivity;
import com.melridex.shuji.xhs.activity.myactivity.wallet.deposit.SelectDepositActivity;
import com.melridex.shuji.xhs.view.dialogfragment.BottomDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Borrow with delivery (older screens): book page -> 书籍借阅 -> 借阅成功. Seed users 18600001801 (member), 1802 (no deposit). */
@RunWith(RobolectricTestRunner.class)
public class LegacyBorrowTest {

    /** The page of a WebViewLayout screen. */
    static ShadowWebView page(Activity a) {
        // Returns the shadow of the WebView inside a WebViewLayout screen, so tests can read its
        // last URL and registered interfaces.
        return Shadows.shadowOf((WebView) a.findViewById(R.id.web_view_layout_web));
    }

    static void startedNext(Activity a) {
        // peekNextStartedActivity does not remove the queued intent, so Host.follow or
        // getNextStartedActivity can still read it afterwards.
        Host.waitFor(() -> Shadows.shadowOf(a).peekNextStartedActivity() != null);
    }

    /** Started as SmBookAdapter (a plan's book list) starts it. */
    private static XiangqingActivity bookPage() {
        // The intent names XiangqingActivity as its component and carries the book extras,
        // including type "2".
        return Host.start(XiangqingActivity.class, new Intent(RuntimeEnvironment.getApplication(), XiangqingActivity.class)
                .putExtra("bookid", 7).putExtra("booksid", 0).putExtra("bookname", "十万个为什么")
                .putExtra("booktitle", "影响几代人的科普读物").putExtra("booksub", "科普").putExtra("bookauthor", "韩启德")
                .putExtra("type", "2"));
    }

    @Test
    public void borrowABookToAPickedAddress() {
        SPUtils.put(RuntimeEnvironment.getApplication(), "token", "j18token1");
        XiangqingActivity book = bookPage();
        // With booksid 0 and type "2", the URL ends in s_id=0 and type=2. The message shows the
        // real URL if the check fails.
        assertTrue(page(book).getLastLoadedUrl(), page(book).getLastLoadedUrl().endsWith("borrow_info?id=7&bbh=1&s_id=0&type=2"));
        ((XiangqingActivity.JavaScriptObject) page(book).getJavascriptInterface("myObj")).borrowBook();
        startedNext(book);
        PlaceOrderActivity order = (PlaceOrderActivity) Host.follow(book);
        Host.waitForText(order, "建国路88号");
        assertTrue(Host.screenText(order).contains("《十万个为什么》"));

        order.findViewById(R.id.book_borrow_ll).performClick();
        OftenUseAddressActivity list = (OftenUseAddressActivity) Host.follow(order);
        RecyclerView rows = list.findViewById(R.id.often_use_address);
        // The address rows arrive asynchronously. Two are expected, and the second belongs to 郑七.
        Host.waitFor(() -> rows.getChildCount() == 2);
        View second = rows.getChildAt(1);
        assertEquals("郑七", ((TextView) second.findViewById(R.id.item_often_use_name)).getText().toString());
        second.findViewById(R.id.often_use_rl).performClick();
        // After the second row is picked and the test returns to the order screen, that screen
        // must show 郑七.
        Host.back(list, order);
        assertTrue(Host.screenText(order).contains("郑七"));

        order.findViewById(R.id.borrow_payorder_tv).performClick();
        // Submitting first asks for confirmation. The order is placed only after the positive
        // button is clicked.
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认提交订单？", confirm.getContentView().getText().toString());
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        startedNext(order);
        Activity done = Host.follow(order);
        assertEquals(OrderSuccessActivity.class, done.getClass());
        String screen = Host.screenText(done);
        assertTrue(screen, screen.contains("借阅成功") && screen.contains("十万个为什么") && screen.contains("书籍将尽快为您送达"));
        // The order goes to the picked address.
        Activity details = Host.start(OrdercheckedActivity.class, new Intent(done, OrdercheckedActivity.class)
                .putExtra("orderid", Integer.parseInt(done.getIntent().getStringExtra("order_id"))));
        // The stored order must carry the picked address, not the 建国路88号 address shown first.
        // order_id arrives as a string, so it is parsed to the int the details screen is given.
        Host.waitForText(details, "中关村大街27号");
    }

    @Test
    public void theBookListsPageSignsInAndSendsAUserWithoutDepositToPayIt() {
        // An empty token means the page runs signed out.
        SPUtils.put(RuntimeEnvironment.getApplication(), "token", "");
        // BorrowBookFragment's extras: prices, no type.
        XiangqingActivity book = Host.start(XiangqingActivity.class, new Intent(RuntimeEnvironment.getApplication(), XiangqingActivity.class)
                .putExtra("bookid", 7).putExtra("booksid", 1861).putExtra("bookname", "十万个为什么")
                .putExtra("dayprice", "0.5").putExtra("weekprice", "3"));
        // Without a type extra, the URL ends at s_id.
        assertTrue(page(book).getLastLoadedUrl().endsWith("borrow_info?id=7&bbh=1&s_id=1861"));
        // The day price passed as an extra must appear on the screen.
        assertTrue(Host.screenText(book).contains("0.5"));
        XiangqingActivity.JavaScriptObject js = (XiangqingActivity.JavaScriptObject) page(book).getJavascriptInterface("myObj");
        js.login();
        Host.idle();
        // login must add a BottomDialogFragment tagged with its class name.
        assertNotNull(book.getSupportFragmentManager().findFragmentByTag(BottomDialogFragment.class.getName()));

        // Writes the no-deposit user's token straight into storage instead of going through the
        // sheet.
        SPUtils.put(book, "token", "j18token2");
        js.borrowBook();
        startedNext(book);
        assertEquals("您未缴纳押金", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity removes the queued intent that startedNext waited for, and the
        // test checks that its target is SelectDepositActivity.
        assertEquals(SelectDepositActivity.class.getName(), Shadows.shadowOf(book).getNextStartedActivity().getComponent().getClassName());
    }
}
