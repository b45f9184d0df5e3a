/*
 * Exercises the reading-plan order screens against seeded orders, writing the sign-in token
 * straight into SPUtils. The helpers do four jobs. They open the list through MainActivity's
 * orders tab. They start a detail screen directly with the extras the list row passes. They read
 * the action button old_tv, which gives an empty string when hidden. They fill the courier form
 * that the continue and return screens share. Several tests change server state (a round sent, a
 * book returned, a comment posted) and then reopen the detail to see the button move on. That is
 * why each of them works on a different seed order.
 */
package com.melridex.shuji.xhs.activity.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.library.utils.SPUtils;
import com.melridex.shuji.Host;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.activity.MainActivity;
import com.melridex.shuji.xhs.activity.activitynew.BookOrderActivity;
import com.melridex.shuji.xhs.activity.myactivity.addressmanager.OftenUseAddressActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Plan orders: list and detail with rounds, continue, return by courier, comment, and the
 * detail button's states. Seed user 1401 (j14token1) owns orders 1421-1426, user 1402 (no address) 1427.
 */
@RunWith(RobolectricTestRunner.class)
public class OnLineOrderTest {

    /**
     * Runs before every test, so all tests start from the same stored isFirst value.
     */
    @Before
    public void setUp() {
        SPUtils.put(RuntimeEnvironment.getApplication(), "isFirst", "yes");
    }

    /**
     * signedOutListSaysSo never calls this, so it runs without a token.
     */
    private static void signIn(String token) {
        SPUtils.put(RuntimeEnvironment.getApplication(), "token", token);
    }

    /** Main -> orders tab -> 线上借阅订单: the plan order list. */
    private static OnLineOrderActivity list() {
        MainActivity main = Host.start(MainActivity.class, null);
        ((RadioButton) main.findViewById(R.id.rb_rent)).performClick();
        // Runs pending work after the tab switch, so the tab's content is in place before
        // fol_online_tv is clicked.
        Host.idle();
        // performClick returns true only when a click listener ran, so the assert fails at once if
        // the entry has no handler.
        assertTrue(main.findViewById(R.id.fol_online_tv).performClick());
        return (OnLineOrderActivity) Host.follow(main);
    }

    /** The detail screen as the list row of the order opens it; waits for its rounds. */
    private static OnLineDetailActivity detail(String orderId, String planId) {
        // The plan id goes in p_id and the order id in p_order_id, in the same way as the list
        // row.
        OnLineDetailActivity d = Host.start(OnLineDetailActivity.class, new Intent()
                .putExtra("p_id", planId).putExtra("p_order_id", orderId));
        // This text is part of every round title, so waiting for it means the rounds have loaded.
        Host.waitForText(d, "次阅读计划");
        return d;
    }

    private static String button(Activity a) {
        TextView b = a.findViewById(R.id.old_tv);
        // A hidden or gone button reads as "", which the finished and other-user checks compare
        // against.
        return b.getVisibility() == View.VISIBLE ? b.getText().toString() : "";
    }

    /** Clicks the row at index i of the first visible RecyclerView with that id under root. */
    private static void clickRow(View root, int rvId, int i) {
        RecyclerView rv = root.findViewById(rvId);
        // getChildAt only sees attached children, so i must be a row that is already laid out.
        assertTrue(rv.getChildAt(i).performClick());
        Host.idle();
    }

    /** Scrolls the list to a section as a user would and returns its view. */
    private static View section(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        Host.idle();
        // findViewHolderForAdapterPosition returns null for a position that is not bound. The
        // scroll and the idle must therefore come first.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void courier(Activity a, String company, String number) {
        ((EditText) a.findViewById(R.id.olocb_gongsi_et)).setText(company);
        ((EditText) a.findViewById(R.id.olocb_danhao_et)).setText(number);
        a.findViewById(R.id.olocb_ok_tv).performClick();
        Host.idle();
    }

    /**
     * Polls for a queued start before following it. Used where a submit opens the next screen only
     * after an asynchronous reply.
     */
    private static Activity waitForStart(final Activity from) {
        final ShadowActivity s = Shadows.shadowOf(from);
        Host.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return s.peekNextStartedActivity() != null;
            }
        });
        return Host.follow(from);
    }

    @Test
    public void listThenDetailWithRoundsThenRoundAndBook() {
        signIn("j14token1");
        OnLineOrderActivity list = list();
        Host.waitForText(list, "经典文学阅读计划");
        String rows = Host.screenText(list);
        // The row must show the order type, the plan's round count and the price.
        assertTrue(rows, rows.contains("阅读计划单") && rows.contains("计划阅读2次，") && rows.contains("￥99"));

        // Searching from the decor view finds olo_rv anywhere in the window.
        clickRow(list.getWindow().getDecorView(), R.id.olo_rv, 0);
        OnLineDetailActivity d = (OnLineDetailActivity) Host.follow(list);
        Host.waitForText(d, "第2次阅读计划");
        String screen = Host.screenText(d);
        assertTrue(screen, screen.contains("当前第2次阅读") && screen.contains("第1次阅读计划")
                && screen.contains("已发货") && screen.contains("已完成"));
        assertEquals("还书", button(d));

        RecyclerView sections = d.findViewById(R.id.old_rv);
        // Section 1 holds the rounds. Its first row opens a round detail, which must be round 2
        // with its tracking number and books.
        clickRow(section(sections, 1), R.id.recy_olditem2_rv, 0);
        Activity round = Host.follow(d);
        assertEquals(OnLineMinuteDetailActivity.class, round.getClass());
        Host.waitForText(round, "物流单号：SF141438");
        screen = Host.screenText(round);
        assertTrue(screen, screen.contains("第2次阅读计划") && screen.contains("城南旧事") && screen.contains("史记"));

        // Section 2 holds the books. Scrolling binds it, which puts its titles and authors into
        // the screen text.
        View books = section(sections, 2);
        screen = Host.screenText(d);
        assertTrue(screen, screen.contains("红楼梦") && screen.contains("作者：曹雪芹"));
        clickRow(books, R.id.recy_olditem3_rv, 0);
        Activity book = Host.follow(d);
        assertEquals(BookOrderActivity.class, book.getClass());
        Host.waitForText(book, "人民文学出版社");
    }

    @Test
    public void signedOutListSaysSo() {
        OnLineOrderActivity list = list();
        waitToast("用户未登录，暂时无法查看订单！");
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.olo_rv)).getChildCount());
    }

    /** Continue: a picked address, the courier checks, then round 2 is sent and the remainder is 0. */
    @Test
    public void continueWithPickedAddress() {
        signIn("j14token1");
        OnLineDetailActivity d = detail("1421", "401");
        assertEquals("继续借阅", button(d));
        d.findViewById(R.id.old_tv).performClick();
        OnLineContinueBorrowActivity c = (OnLineContinueBorrowActivity) Host.follow(d);
        Host.waitForText(c, "收货姓名：王计划");

        c.findViewById(R.id.olocb_rl).performClick();
        OftenUseAddressActivity picker = (OftenUseAddressActivity) Host.follow(c);
        Host.waitForText(picker, "李收件");
        RecyclerView rows = picker.findViewById(R.id.often_use_address);
        assertTrue(rows.getChildAt(1).findViewById(R.id.often_use_rl).performClick());
        ShadowActivity sp = Shadows.shadowOf(picker);
        // Robolectric does not deliver activity results by itself, so the picker's result is
        // handed back to the continue screen by hand.
        Shadows.shadowOf(c).receiveResult(picker.getIntent(), sp.getResultCode(), sp.getResultIntent());
        assertTrue(Host.screenText(c).contains("收货地址：北京市海淀区中关村大街27号"));

        // The company is filled and the tracking number is empty, which must give the
        // tracking-number toast.
        courier(c, "中通快递", "");
        assertEquals("请填写快递单号", ShadowToast.getTextOfLatestToast());
        courier(c, "中通快递", "ZT1421");
        // A good submit both opens the success screen and finishes the form.
        Activity ok = waitForStart(c);
        assertTrue(c.isFinishing());
        String screen = Host.screenText(ok);
        assertTrue(screen, screen.contains("您已申请第2次阅读计划") && screen.contains("经典文学阅读计划"));

        // Reopening shows the round moved on: the button is now 还书, and a new continue screen
        // names 李收件 instead of 王计划.
        d = detail("1421", "401");
        Host.waitForText(d, "第2次阅读计划");
        assertEquals("还书", button(d));
        c = Host.start(OnLineContinueBorrowActivity.class, new Intent().putExtra("p_order_id", "1421"));
        Host.waitForText(c, "收货姓名：李收件");
    }

    /** Return by courier: 还书 -> the return form -> 还书成功, and the order waits for a comment. */
    @Test
    public void returnByCourier() {
        signIn("j14token1");
        OnLineDetailActivity d = detail("1422", "402");
        assertEquals("还书", button(d));
        d.findViewById(R.id.old_tv).performClick();
        OnLineReturnBookActivity r = (OnLineReturnBookActivity) Host.follow(d);
        // The number is set and the company is empty, so the company toast is expected.
        courier(r, "", "YT1422");
        assertEquals("请输入快递公司名称", ShadowToast.getTextOfLatestToast());
        courier(r, "圆通速递", "YT1422");
        Activity ok = waitForStart(r);
        assertTrue(Host.screenText(ok).contains("还书成功"));

        // After the return, the same order's button offers 去评价.
        assertEquals("去评价", button(detail("1422", "402")));
    }

    /** Comment: 去评价 -> three stars and a text -> 评论成功, and the order is finished. */
    @Test
    public void commentOnAPlan() {
        signIn("j14token1");
        OnLineDetailActivity d = detail("1423", "403");
        assertEquals("去评价", button(d));
        d.findViewById(R.id.old_tv).performClick();
        OnLineCommentActivity cm = (OnLineCommentActivity) Host.follow(d);
        assertTrue(Host.screenText(cm).contains("科普探索阅读计划"));
        // Submitting with no text is refused before any rating matters.
        cm.findViewById(R.id.com_button).performClick();
        assertEquals("请填写评论内容", ShadowToast.getTextOfLatestToast());
        cm.findViewById(R.id.starthree).performClick();
        ((EditText) cm.findViewById(R.id.editText_comment)).setText("孩子很喜欢");
        cm.findViewById(R.id.com_button).performClick();
        waitToast("评论成功");
        assertTrue(cm.isFinishing());

        // A commented order shows no button.
        assertEquals("", button(detail("1423", "403")));
    }

    /** The button is hidden when finished or for another user's order, and an unsent round makes every action wait. */
    @Test
    public void finishedHidesButtonAndUnsentRoundWaits() {
        signIn("j14token1");
        // Order 1425 is finished, so its button is hidden.
        assertEquals("", button(detail("1425", "403")));
        OnLineDetailActivity other = Host.start(OnLineDetailActivity.class, new Intent()
                .putExtra("p_id", "401").putExtra("p_order_id", "1427"));
        Dialog loading = ShadowDialog.getLatestDialog();
        // Order 1427 belongs to the other seed user. No text marks the end of its loading, so the
        // test waits for the loading dialog to close.
        Host.waitFor(() -> !loading.isShowing());
        assertEquals("", button(other));
        // Order 1424 has an unsent round, so the button shows a toast instead of opening a screen.
        OnLineDetailActivity d = detail("1424", "402");
        assertTrue(Host.screenText(d).contains("待发货"));
        d.findViewById(R.id.old_tv).performClick();
        assertEquals("请等待书香人员发货！", ShadowToast.getTextOfLatestToast());
        assertEquals(null, Shadows.shadowOf(d).getNextStartedActivity());
    }

    /** No default address: the screen says so and will not submit until one is picked. */
    @Test
    public void noDefaultAddressMustPickOne() {
        // User 1402 has no default address, so the continue screen reports this as soon as it
        // opens.
        signIn("j14token2");
        OnLineContinueBorrowActivity c = Host.start(OnLineContinueBorrowActivity.class,
                new Intent().putExtra("p_order_id", "1427").putExtra("name", "经典文学阅读计划"));
        waitToast("默认地址异常，请手动选择地址！");
        // Both courier fields are filled, so the only thing missing is the address.
        courier(c, "中通快递", "ZT1427");
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
        assertEquals(null, Shadows.shadowOf(c).getNextStartedActivity());
    }

    /**
     * Polls until the latest toast equals text. An earlier toast with different text does not
     * count.
     */
    private static void waitToast(final String text) {
        Host.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
