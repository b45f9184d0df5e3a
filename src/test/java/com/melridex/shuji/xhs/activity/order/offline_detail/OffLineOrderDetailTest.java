/*
 * Follows a borrow order through its detail screens: picking up, returning at a cabinet or a shop,
 * paying rent with a coupon, Alipay or WeChat, commenting, and opening another user's order. Some
 * tests reach a screen through OffLineOrderTest.open with the same token, so list and detail ask
 * for the same user; others start a step screen directly with an order_id through detail. The
 * payment SDK switches set by PayTask.setPaidForTest and WXAPIFactory.setPaidForTest are static
 * and are cleared after each test. scan builds a camera preview frame holding a QR code and passes
 * the scanner's result back to the screen that asked for it.
 */
package com.melridex.shuji.xhs.activity.order.offline_detail;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.alipay.sdk.app.PayTask;
import com.example.library.utils.SPUtils;
import com.example.library.utils.loaddialog.CustomProgressDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.melridex.shuji.Host;
import com.melridex.shuji.R;
import com.melridex.shuji.wxapi.WXPayEntryActivity;
import com.melridex.shuji.xhs.activity.order.OffLineOrderTest;
import com.melridex.shuji.xhs.activity.orderactivity.OrderCompleteActivity;
import com.melridex.shuji.xhs.activity.orderactivity.OrderSuccessActivity;
import com.melridex.shuji.xhs.view.dialogfragment.BottomDialogFragment;
import com.melridex.shuji.xhs.view.dialogfragment.OpenGzDialog;
import com.melridex.shuji.zxing.activity.CaptureActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A borrow order's steps from its detail screens: pick up, return (cabinet, shop), pay rent, comment. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class OffLineOrderDetailTest {
    /**
     * Used both here and by OffLineOrderTest.open, so the list and detail screens show the orders
     * of one user.
     */
    private static final String TOKEN = "j13token1";

    @Before
    public void signedIn() {
        SPUtils.put(RuntimeEnvironment.getApplication(), "token", TOKEN);
        // Camera and coarse location are granted up front so screens that check them carry on
        // without a permission request.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void unpaid() {
        // The paid switches are static; clearing them after each test stops a payment that one
        // test allowed from succeeding in the next.
        PayTask.setPaidForTest(false);
        WXAPIFactory.setPaidForTest(false);
    }

    static Activity detail(Class<? extends Activity> cls, String orderId) {
        // Starts a step screen the way a list row would, with only the order_id extra.
        return Host.start(cls, new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("order_id", orderId));
    }

    static void toast(String text) {
        // Waits until the latest toast has exactly this text; an older toast with the same text
        // passes at once, which is why ShadowToast.reset comes before some of these waits.
        Host.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static boolean loading() {
        // True while any CustomProgressDialog is showing; tests wait for it to be false as the
        // sign that a request has ended.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof CustomProgressDialog && d.isShowing()) return true;
        return false;
    }

    /** Points the scanner's camera at a QR code holding the text; the scanner hands its result back to the screen. */
    static void scan(Activity from, String text) throws Exception {
        // peek leaves the recorded request in place so its intent can be handed back with the
        // result later; Host.follow then starts the CaptureActivity it asked for.
        Intent asked = Shadows.shadowOf(from).peekNextStartedActivityForResult().intent;
        CaptureActivity capture = (CaptureActivity) Host.follow(from);
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
        // An NV21 frame is width*height luma bytes followed by a half-size chroma plane: a 640x480
        // preview needs 307200 + 153600 = 460800 bytes, and 128 makes the chroma neutral.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(nv21, (byte) 128);
        for (int y = 0; y < size.height; y++)
            for (int x = 0; x < size.width; x++) nv21[y * size.width + x] = (byte) (qr.get(x, y) ? 0 : 255);
        Shadows.shadowOf(camera).invokePreviewCallback(nv21);
        // A decoded frame must make the scanner finish with a result.
        assertTrue(capture.isFinishing());
        ShadowActivity result = Shadows.shadowOf(capture);
        // The result is delivered by hand with the original intent, which receiveResult matches to
        // the request code the screen used.
        Shadows.shadowOf(from).receiveResult(asked, result.getResultCode(), result.getResultIntent());
        Host.idle();
    }

    @Test
    public void pickUpAtTheMerchant() {
        // Tab 1 is 待借阅.
        Activity wait = OffLineOrderTest.open(TOKEN, 1, "城南旧事");
        assertEquals(OffLineOrder_WaitBorrowBook_Activity.class, wait.getClass());
        Host.waitForText(wait, "130101");
        String screen = Host.screenText(wait);
        assertTrue(screen, screen.contains("书香咖啡馆") && screen.contains("￥0.3/天 ￥2/周") && screen.contains("联系电话：010-65128888"));
        // The negative button of the success dialog finishes this screen and starts the 待还书 screen
        // for the same order.
        OffLineOrderTest.dialog("借阅成功！").getActionButton(DialogAction.NEGATIVE).performClick();
        assertTrue(wait.isFinishing());
        Activity borrowed = Host.follow(wait);
        assertEquals(OffLineOrder_WaitHuanBook_Activity.class, borrowed.getClass());
        Host.waitForText(borrowed, "待还书");
        assertTrue(Host.screenText(borrowed).contains("城南旧事"));
    }

    @Test
    public void returnAtACabinetAndResendWhenTheDoorStaysShut() throws Exception {
        // Tab 2 is 待还书; the scanned JSON carries the address_id, timestamp and action fields the
        // screen reads from the code.
        Activity huan = OffLineOrderTest.open(TOKEN, 2, "史记");
        Host.waitForText(huan, "130102");
        huan.findViewById(R.id.ofo_gz_rb_tv).performClick();
        OffLineOrderTest.dialog("是否打开书柜并归还书籍？").getActionButton(DialogAction.POSITIVE).performClick();
        scan(huan, "{\"address_id\":\"202\",\"timestamp\":\"1700000000\",\"action\":\"0\"}");
        // The door dialog is found by its class name as the fragment tag, and must be showing once
        // the request after the scan has ended.
        DialogFragment door = (DialogFragment) ((OffLineOrder_WaitHuanBook_Activity) huan).getSupportFragmentManager()
                .findFragmentByTag(OpenGzDialog.class.getName());
        Host.waitFor(() -> !loading());
        assertTrue(door.getDialog().isShowing());

        // Saying the door stayed shut asks for confirmation, then sends the open request again,
        // which shows the loading dialog until it ends.
        door.getView().findViewById(R.id.ro_k_no_open_tv).performClick();
        OffLineOrderTest.dialog("是否打开格子并重新还书？").getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(loading());
        Host.waitFor(() -> !loading());

        door.getView().findViewById(R.id.ro_k_ok_tv).performClick();
        toast("还书成功");
        // Confirming the return removes the door dialog, and the order moves on to 待付款 with the
        // total the server computed.
        assertFalse(door.isAdded());
        Activity pay = detail(OffLineOrder_WaitPay_Activity.class, "1302");
        Host.waitForText(pay, "待付款");
        assertTrue(Host.screenText(pay), Host.screenText(pay).contains("共计￥：1.8"));
    }

    @Test
    public void returnAtAShopThenPay() {
        Activity huan = OffLineOrderTest.open(TOKEN, 2, "十万个为什么");
        // Choosing the shop lists nearby shops; the return succeeds without a scan and the
        // dialog's negative button leads to the pay screen.
        huan.findViewById(R.id.ofo_shop_rb_tv).performClick();
        Host.waitForText(huan, "附近书店");
        Host.waitForText(huan, "书香咖啡馆");
        OffLineOrderTest.dialog("还书成功！").getActionButton(DialogAction.NEGATIVE).performClick();
        Activity pay = Host.follow(huan);
        assertEquals(OffLineOrder_WaitPay_Activity.class, pay.getClass());
        Host.waitForText(pay, "待付款");
        assertTrue(Host.screenText(pay), Host.screenText(pay).contains("十万个为什么") && Host.screenText(pay).contains("共计￥：2.5"));
    }

    /** Opens the coupon sheet, ticks the first coupon and confirms. */
    static void oneCoupon(Activity pay) {
        // The sheet is found by BottomDialogFragment's class name; item 0 of its list is the first
        // coupon, and the idle lets the sheet close and the total update.
        pay.findViewById(R.id.ofodi_select_coupon_tv).performClick();
        Host.idle();
        DialogFragment sheet = (DialogFragment) ((OffLineOrder_WaitPay_Activity) pay).getSupportFragmentManager()
                .findFragmentByTag(BottomDialogFragment.class.getName());
        RecyclerView coupons = sheet.getView().findViewById(R.id.cbl_rv);
        coupons.getChildAt(0).performClick();
        sheet.getView().findViewById(R.id.cbl_tv).performClick();
        Host.idle();
    }

    @Test
    public void payRentWithACoupon() {
        Activity pay = OffLineOrderTest.open(TOKEN, 3, "西游记");
        // With the 3-yuan coupon the total drops from 5.5 to 5.5 - 3 = 2.5.
        Host.waitForText(pay, "共计￥：5.5");
        assertTrue(Host.screenText(pay).contains("张优惠券可用"));
        oneCoupon(pay);
        Host.waitForText(pay, "共计￥：2.5");
        assertTrue(Host.screenText(pay), Host.screenText(pay).contains("3元借阅券x1"));

        // The default pay method goes through PayTask; with the switch on, paying opens the
        // completion screen.
        PayTask.setPaidForTest(true);
        pay.findViewById(R.id.ofo_wp_ok_pay_tv).performClick();
        Host.waitFor(() -> Shadows.shadowOf(pay).peekNextStartedActivity() != null);
        Activity done = Host.follow(pay);
        assertEquals(OrderCompleteActivity.class, done.getClass());
        assertTrue(Host.screenText(done), Host.screenText(done).contains("西游记"));
        // Paid: now waiting for a comment, at the price after the coupon.
        Activity comment = detail(OffLineOrder_WaitComment_Activity.class, "1304");
        Host.waitForText(comment, "待评价");
        assertTrue(Host.screenText(comment), Host.screenText(comment).contains("共计￥2.5"));
    }

    @Test
    public void unpaidLeavesTheRentThenWeChatPays() {
        Activity pay = detail(OffLineOrder_WaitPay_Activity.class, "1305");
        Host.waitForText(pay, "共计￥：");
        // With the switch off, the default method fails with a toast and starts no screen.
        pay.findViewById(R.id.ofo_wp_ok_pay_tv).performClick();
        toast("支付失败");
        assertNull(Shadows.shadowOf(pay).peekNextStartedActivity());

        pay.findViewById(R.id.ofo_wp_weixin_rb).performClick();
        pay.findViewById(R.id.ofo_wp_ok_pay_tv).performClick();
        Host.waitFor(() -> Shadows.shadowOf(pay).peekNextStartedActivity() != null);
        // The earlier 支付失败 toast is cleared so the wait below sees only the one WXPayEntryActivity
        // shows.
        ShadowToast.reset();
        Activity wx = Host.follow(pay);
        assertEquals(WXPayEntryActivity.class, wx.getClass());
        toast("支付失败");
        assertTrue(wx.isFinishing());
        // A failed WeChat payment leaves the order waiting for payment.
        Activity still = detail(OffLineOrder_WaitPay_Activity.class, "1305");
        Host.waitForText(still, "待付款");

        WXAPIFactory.setPaidForTest(true);
        pay.findViewById(R.id.ofo_wp_ok_pay_tv).performClick();
        Host.waitFor(() -> Shadows.shadowOf(pay).peekNextStartedActivity() != null);
        wx = Host.follow(pay);
        toast("支付成功");
        // The successful WeChat payment goes through WXPayEntryActivity, which then starts the
        // success screen.
        Activity success = Host.follow(wx);
        assertEquals(OrderSuccessActivity.class, success.getClass());
        assertTrue(Host.screenText(success), Host.screenText(success).contains("安徒生童话"));
    }

    @Test
    public void nothingLeftToPayAfterCoupons() {
        Activity pay = detail(OffLineOrder_WaitPay_Activity.class, "1306");
        Host.waitForText(pay, "共计￥：0.3");
        oneCoupon(pay);
        // The newline keeps the old "共计￥：0.3" from satisfying the wait, since only a total of
        // exactly 0 is followed directly by a line break.
        Host.waitForText(pay, "共计￥：0\n");
        // With nothing left to pay, the payment succeeds without either payment SDK and opens the
        // completion screen.
        pay.findViewById(R.id.ofo_wp_ok_pay_tv).performClick();
        toast("支付成功");
        Activity done = Host.follow(pay);
        assertEquals(OrderCompleteActivity.class, done.getClass());
        String screen = Host.screenText(done);
        assertTrue(screen, screen.contains("￥0") && screen.contains("小王子"));
    }

    /** Another user's order: the server answers 订单不存在 without data, and each step's screen stays empty. */
    @Test
    public void anotherUsersOrderLeavesEachScreenEmpty() {
        // Order 1325 is in the list of the other token, so here each screen gets no data; the test
        // only requires the loading dialog to end without a failure.
        for (Class<? extends Activity> step : Arrays.asList(OffLineOrder_HuanBookOk_Activity.class,
                OffLineOrder_WaitComment_Activity.class, OffLineOrder_WaitHuanBook_Activity.class)) {
            detail(step, "1325");
            Host.waitFor(() -> !loading());
        }
        Activity pay = detail(OffLineOrder_WaitPay_Activity.class, "1325");
        Host.waitFor(() -> !loading());
        // Without data the coupon button opens no sheet.
        pay.findViewById(R.id.ofodi_select_coupon_tv).performClick();
        Host.idle();
        assertNull(((OffLineOrder_WaitPay_Activity) pay).getSupportFragmentManager().findFragmentByTag(BottomDialogFragment.class.getName()));
    }

    @Test
    public void commentThenTheOrderShowsTheReview() {
        // Tab 4 is 待评价.
        Activity comment = OffLineOrderTest.open(TOKEN, 4, "红楼梦");
        assertEquals(OffLineOrder_WaitComment_Activity.class, comment.getClass());
        Host.waitForText(comment, "待评价");
        comment.findViewById(R.id.ofo_comment_pl_ok_tv).performClick();
        assertEquals("请填写评论内容", ShadowToast.getTextOfLatestToast());
        assertFalse(comment.isFinishing());
        ((EditText) comment.findViewById(R.id.ofo_comment_pl_et)).setText("宝黛的故事读哭了");
        // A token the server refuses makes the comment fail with its message and keeps the screen
        // open; the real token is then put back.
        SPUtils.put(comment, "token", "nosuchtoken");
        comment.findViewById(R.id.ofo_comment_pl_ok_tv).performClick();
        toast("Token验证失败");
        assertFalse(comment.isFinishing());
        SPUtils.put(comment, "token", TOKEN);
        comment.findViewById(R.id.ofo_comment_pl_ok_tv).performClick();
        toast("评论成功");
        assertTrue(comment.isFinishing());

        // On the 全部 tab the commented order now leads to the finished-order screen, which shows
        // the review text.
        Activity ok = OffLineOrderTest.open(TOKEN, 0, "红楼梦");
        assertEquals(OffLineOrder_HuanBookOk_Activity.class, ok.getClass());
        Host.waitForText(ok, "宝黛的故事读哭了");
        String screen = Host.screenText(ok);
        assertTrue(screen, screen.contains("已完成") && screen.contains("实付￥：1.5") && screen.contains("还书地点：书香咖啡馆"));
        // substring(5) drops the five-character label before each time, and the string comparison
        // orders the times correctly only because both use the same fixed-width format.
        String borrowed = ((TextView) ok.findViewById(R.id.ofo_hbo_borrow_time_tv)).getText().toString().substring(5);
        String returned = ((TextView) ok.findViewById(R.id.ofo_hbo_huan_time_tv)).getText().toString().substring(5);
        assertTrue(borrowed + " / " + returned, returned.compareTo(borrowed) > 0);
    }
}
