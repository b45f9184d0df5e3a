/*
 * Covers the older order screens as the seed member, starting each screen directly with its extras
 * through start. Payment goes through PayTask, whose outcome the tests switch with setPaidForTest.
 * The After method resets it to unpaid so that a paid result cannot carry into the next test. The
 * comment test also reads the book back from the server with OkHttp to check that the posted text
 * and star count were saved.
 */
package com.melridex.shuji.xhs.activity.orderactivity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayTask;
import com.example.library.utils.SPUtils;
import com.melridex.shuji.Host;
import com.melridex.shuji.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static com.melridex.shuji.xhs.activity.orderactivity.LegacyBorrowTest.page;
import static com.melridex.shuji.xhs.activity.orderactivity.LegacyBorrowTest.startedNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Older order screens: pay from the order page, order details, comments. Seed user 18600001801, orders 1821-1824, plan order 1831. */
@RunWith(RobolectricTestRunner.class)
public class LegacyOrderTest {

    @Before
    public void signIn() {
        // Every test runs as the seed member unless it rewrites the token itself.
        SPUtils.put(RuntimeEnvironment.getApplication(), "token", "j18token1");
    }

    @After
    public void unpaid() {
        // Resets the payment outcome after each test.
        PayTask.setPaidForTest(false);
    }

    private static <T extends Activity> T start(Class<T> cls, Intent extras) {
        // setClass gives the extras-only intent its component, so callers only have to build
        // extras.
        return Host.start(cls, extras.setClass(RuntimeEnvironment.getApplication(), cls));
    }

    @Test
    public void payAReturnedBookFromTheOrderPage() {
        OrderDetailsActivity details = start(OrderDetailsActivity.class, new Intent().putExtra("orderid", "1821"));
        // The order page URL carries the order id and the stored token.
        assertTrue(page(details).getLastLoadedUrl().endsWith("order_info?id=1821&token=j18token1"));
        ((OrderDetailsActivity.JavaScriptObject) page(details).getJavascriptInterface("myObj")).gopay();
        // Waits until the latest dialog is a showing MaterialDialog. Another dialog may come
        // first.
        Host.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认归还书籍并支付租金", confirm.getContentView().getText().toString());
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        OrderPayActivity pay = (OrderPayActivity) Host.follow(details);
        Host.waitForText(pay, "西游记");
        String screen = Host.screenText(pay);
        // 10 days: a week at 3 and 3 days at 0.5; the user's first address is the return address.
        assertTrue(screen, screen.contains("￥4.5元") && screen.contains("2张优惠券可用") && screen.contains("吴六"));

        // The payment is made to succeed before the pay button is clicked.
        PayTask.setPaidForTest(true);
        pay.findViewById(R.id.order_sure_bt).performClick();
        startedNext(pay);
        Activity done = Host.follow(pay);
        assertEquals(OrderCompleteActivity.class, done.getClass());
        screen = Host.screenText(done);
        assertTrue(screen, screen.contains("支付成功") && screen.contains("￥4.5元") && screen.contains("西游记"));
    }

    @Test
    public void anUnpaidPaymentStaysOnThePayScreen() {
        // This test never sets the payment to paid. The click must therefore give the failure
        // toast and start nothing.
        OrderPayActivity pay = start(OrderPayActivity.class, new Intent().putExtra("orderid", "1822"));
        Host.waitForText(pay, "史记");
        pay.findViewById(R.id.order_sure_bt).performClick();
        Host.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Shadows.shadowOf(pay).getNextStartedActivity());
    }

    @Test
    public void orderDetails() {
        // OrdercheckedActivity is given orderid as an int, unlike the string ids used elsewhere.
        Activity waiting = start(OrdercheckedActivity.class, new Intent().putExtra("orderid", 1824));
        Host.waitForText(waiting, "B1824");
        String screen = Host.screenText(waiting);
        // Expects the book, the address and the day and week prices written together as 0.3/天2/周.
        assertTrue(screen, screen.contains("安徒生童话") && screen.contains("建国路88号") && screen.contains("0.3/天2/周"));

        Activity done = start(OrdercheckedfinishActivity.class, new Intent().putExtra("orderid", 1823));
        Host.waitForText(done, "B1823");
        assertTrue(Host.screenText(done).contains("城南旧事") && Host.screenText(done).contains("￥2"));
        // An order id with no order behind it must give the 订单不存在 toast.
        start(OrdercheckedfinishActivity.class, new Intent().putExtra("orderid", 9999));
        Host.waitFor(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));

        // The plan detail screen takes the order as id and the plan as p_id, with a drawable id
        // for the image.
        Activity plan = start(OrderSmcheckedActivity.class, new Intent().putExtra("id", "1831").putExtra("p_id", "402")
                .putExtra("bookimg", R.drawable.stationbitmap));
        Host.waitForText(plan, "P1831");
        screen = Host.screenText(plan);
        assertTrue(screen, screen.contains("套餐  亲子童书阅读计划") && screen.contains("郑七") && screen.contains("￥79"));
    }

    @Test
    public void commentABookWithStarsAndAPlan() throws Exception {
        Activity book = start(OrderCommentActivity.class, new Intent().putExtra("bookid", "6").putExtra("orderid", "1823")
                .putExtra("bookname", "城南旧事").putExtra("bookimg", "book_6.jpg").putExtra("bookcom", "北京城南的童年往事"));
        assertTrue(Host.screenText(book).contains("北京城南的童年往事"));
        book.findViewById(R.id.starthree).performClick();
        ((EditText) book.findViewById(R.id.editText_comment)).setText("旧京味道");
        book.findViewById(R.id.com_button).performClick();
        Host.waitFor(book::isFinishing);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // Reads the book's details straight from the server as a form POST, without going through
        // the app.
        String detail = new OkHttpClient().newCall(new Request.Builder().url("https://m.bookapp.example/mifeng/book/book_detail")
                .post(RequestBody.create(null, "id=6".getBytes())).header("Content-Type", "application/x-www-form-urlencoded")
                .build()).execute().body().string();
        // The saved comment must carry the text and a star value of 3, matching the third-star
        // click.
        assertTrue(detail, detail.contains("\"user_content\":\"旧京味道\",\"book_star\":\"3\""));

        Activity plan = start(OrderSmCommentActivity.class, new Intent().putExtra("p_id", "402").putExtra("orderid", "1831")
                .putExtra("bookname", "亲子童书阅读计划").putExtra("bookimg", R.drawable.stationbitmap).putExtra("bookcom", "共4册"));
        assertTrue(Host.screenText(plan).contains("共4册"));
        ((EditText) plan.findViewById(R.id.editText_comment)).setText("孩子很喜欢");
        // With an unknown token, the server's refusal is shown and the screen stays open.
        SPUtils.put(plan, "token", "nosuchtoken");
        plan.findViewById(R.id.com_button).performClick();
        Host.waitFor(() -> "Token验证失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(plan.isFinishing());
        // Restoring the member's token lets the same submit succeed.
        SPUtils.put(plan, "token", "j18token1");
        plan.findViewById(R.id.com_button).performClick();
        Host.waitFor(plan::isFinishing);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
    }
}
