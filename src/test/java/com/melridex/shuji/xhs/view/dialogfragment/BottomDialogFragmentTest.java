/*
 * Opens the sign-in sheet the "me" tab shows to a guest and drives its panels: sign in by SMS code
 * or password, register with the agreement, reset the password, and the panel switches the
 * server's answers cause. openSheet goes from the launcher to the main screen and waits for the
 * sheet, and sheet then holds that dialog for the helpers that type, tap, check panels and slide
 * the confirm slider. Sending happens when a slider is dragged to its end; a slide that stops
 * short snaps back and sends nothing. assertSignedIn checks what a successful sign-in stores in
 * preferences and shows on the main screen.
 */
package com.melridex.shuji.xhs.view.dialogfragment;

import android.app.Dialog;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.SeekBar;

import com.example.library.utils.SPUtils;
import com.lzy.okgo.OkGo;
import com.melridex.shuji.Host;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.activity.FlashActivity;
import com.melridex.shuji.xhs.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The sign-in sheet the "me" tab opens for a guest: sign in by code or password, register, reset the password. */
@RunWith(RobolectricTestRunner.class)
public class BottomDialogFragmentTest {

    /**
     * Set by openSheet; assertSignedIn reads preferences and screen text through it.
     */
    private MainActivity main;
    /**
     * The dialog the helpers act on; awaitSheet replaces it when a new sheet opens.
     */
    private Dialog sheet;

    /** Launcher -> main screen -> "me" tab: my_member answers "no token" and the tab opens the sheet. */
    private void openSheet() {
        // No token is written, so my_member answers for a guest and the tab opens the sheet.
        SPUtils.put(RuntimeEnvironment.getApplication(), "isFirst", "yes");
        FlashActivity flash = Host.start(FlashActivity.class, null);
        // Advancing the main looper by 1100 ms lets the launcher's delayed start of the main
        // screen run before it is followed.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        main = (MainActivity) Host.follow(flash);
        ((RadioButton) main.findViewById(R.id.rb_my)).performClick();
        awaitSheet();
    }

    private void awaitSheet() {
        // Remembering the previous dialog makes the wait hold out for a different, showing one, so
        // after a reset closes the sheet the old dialog does not count.
        final Dialog before = sheet;
        Host.waitFor(() -> {
            DialogFragment f = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(BottomDialogFragment.class.getName());
            return f != null && f.getDialog() != null && f.getDialog() != before && f.getDialog().isShowing();
        });
        sheet = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag(BottomDialogFragment.class.getName())).getDialog();
    }

    private void type(int id, String text) {
        ((EditText) sheet.findViewById(id)).setText(text);
    }

    private void tap(int id) {
        // performClick returns true only when a click listener handled the tap, so a disabled or
        // unwired view fails here.
        assertTrue(sheet.findViewById(id).performClick());
        Host.idle();
    }

    private boolean shown(int panel) {
        return sheet.findViewById(panel).getVisibility() == View.VISIBLE;
    }

    private void awaitToast(final String text) {
        Host.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Drags the slider's thumb from its start to the given share of the track and lets go. */
    private SeekBar slide(int id, float share) {
        SeekBar sb = drag(id, share);
        Host.idle();
        return sb;
    }

    /** The drag alone: what it sends is still on its way. */
    private SeekBar drag(int id, float share) {
        // Down just inside the left padding, a move to share of the width, then up, all sharing
        // one start time; with share 0.6 on a 500-pixel slider the thumb is let go at x = 300.
        SeekBar sb = sheet.findViewById(id);
        long t = SystemClock.uptimeMillis();
        float y = sb.getHeight() / 2f, x = sb.getWidth() * share;
        sb.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, sb.getPaddingLeft() + 2, y, 0));
        sb.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y, 0));
        sb.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
        return sb;
    }

    /** Taps the panel's code button and waits for the code the stand-in sent. */
    private String code(int button, String mobile) throws Exception {
        // Clearing toasts first stops an older 发送成功 from satisfying the wait; the code is then
        // read with Host.sms for that number.
        ShadowToast.reset();
        tap(button);
        awaitToast("发送成功");
        return Host.sms(mobile);
    }

    private void assertSignedIn(String mobile, String nick) {
        // The sheet closing and rongyun_name being stored mark the end of sign-in; the other
        // preferences are checked after that.
        Host.waitFor(() -> !sheet.isShowing() && !"".equals(SPUtils.get(main, "rongyun_name", "")));
        assertFalse(((String) SPUtils.get(main, "token", "")).isEmpty());
        assertEquals(nick, SPUtils.get(main, "user_nickname", ""));
        assertFalse(((String) SPUtils.get(main, "user_id", "")).isEmpty());
        assertTrue(((String) SPUtils.get(main, "avatar", "")).endsWith("avatar_default.png"));
        // Registration passes null, since its phone preference is not checked.
        if (mobile != null) assertEquals(mobile, SPUtils.get(main, "User_phone", ""));
        Host.waitForText(main, nick);
    }

    @Test
    public void signInWithSmsCode() throws Exception {
        openSheet();
        assertTrue(shown(R.id.user_old_p_login_ll));
        type(R.id.uop_mobile_et, "18600001050");
        String code = code(R.id.uop_change_mobile_code_bt, "18600001050");
        Button send = sheet.findViewById(R.id.uop_change_mobile_code_bt);
        // After a send the button counts down from 60 seconds disabled; after 61 seconds on the
        // looper it reads 重新发送 and is enabled again.
        assertEquals("重新发送(60秒)", send.getText().toString());
        assertFalse(send.isEnabled());
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertEquals("重新发送", send.getText().toString());
        assertTrue(send.isEnabled());
        type(R.id.uop_code_et, code);
        slide(R.id.uop_sb, 1f);
        assertSignedIn("18600001050", "十号码友");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Host.screenText(main).contains("码上读书"));
    }

    @Test
    public void signInWithPassword() {
        openSheet();
        tap(R.id.uop_passLogin_tv);
        assertTrue(shown(R.id.user_pass_login_ll));
        assertFalse(shown(R.id.user_old_p_login_ll));
        type(R.id.upl_mobile_et, "18600001051");
        type(R.id.upl_pass_ed, "12345");
        // "12345" has five characters and is refused before anything is sent; the wrong password
        // is then refused by the server.
        slide(R.id.upl_sb, 1f);
        awaitToast("密码不能小于6个字符");
        type(R.id.upl_pass_ed, "j10pw50");
        slide(R.id.upl_sb, 1f);
        awaitToast("登录密码错误");
        // After a refused sign-in the slider is back at 0 and the sheet stays open for another
        // try.
        assertEquals(0, ((SeekBar) sheet.findViewById(R.id.upl_sb)).getProgress());
        assertTrue(sheet.isShowing());
        type(R.id.upl_pass_ed, "j10pw51");
        slide(R.id.upl_sb, 1f);
        assertSignedIn("18600001051", "十号密友");
        assertEquals("登陆成功!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerWithSmsCodeAndTheAgreement() throws Exception {
        openSheet();
        tap(R.id.uop_top_tv2);
        assertTrue(shown(R.id.user_newPass_register_ll));
        type(R.id.unpr_register_mobile_et, "18600001080");
        String code = code(R.id.unpr_change_mobile_code_bt, "18600001080");
        type(R.id.unpr_register_code_et, code);
        slide(R.id.unpr_sb, 1f);
        // Without the agreement box ticked the slide is refused and the slider goes back to 0.
        assertEquals("请同意注册协议", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((SeekBar) sheet.findViewById(R.id.unpr_sb)).getProgress());
        // The agreement panel replaces the register panel, and ux_xy_tv brings the register panel
        // back.
        tap(R.id.unpr_xy_tv);
        assertTrue(shown(R.id.user_xy_ll));
        assertFalse(shown(R.id.user_newPass_register_ll));
        tap(R.id.ux_xy_tv);
        assertTrue(shown(R.id.user_newPass_register_ll));
        ((CheckBox) sheet.findViewById(R.id.unpr_cb)).performClick();
        slide(R.id.unpr_sb, 1f);
        assertSignedIn(null, "书友1080");
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
    }

    /** Closed while the sign-in is on its way: its answer finds no sheet and is dropped. */
    @Test
    public void closedWhileSigningIn() {
        openSheet();
        tap(R.id.uop_passLogin_tv);
        type(R.id.upl_mobile_et, "18600001051");
        type(R.id.upl_pass_ed, "j10pw51");
        drag(R.id.upl_sb, 1f);
        // Closing right after the drag, before any idle, means the sign-in answer comes back after
        // the sheet is gone.
        sheet.findViewById(R.id.upl_close_iv).performClick();
        // Commits the dismissal at once so the sheet is gone before the sign-in answer is handled.
        main.getSupportFragmentManager().executePendingTransactions();
        Host.waitFor(() -> OkGo.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        assertFalse(sheet.isShowing());
        // The late answer stores no token.
        assertEquals("", SPUtils.get(main, "token", ""));
    }

    /** The reset closes the sheet; the tab, still without a token, opens a new one, where the new password works. */
    @Test
    public void resetThePasswordThenSignInWithIt() throws Exception {
        openSheet();
        tap(R.id.uop_wjPass_tv);
        assertTrue(shown(R.id.user_wj_pass_ll));
        type(R.id.uwp_mobile_et, "18600001052");
        String code = code(R.id.uwp_change_mobile_code_bt, "18600001052");
        type(R.id.uwp_code_et, code);
        type(R.id.uwp_new_pass_ed, "j10new52");
        slide(R.id.uwp_sb, 1f);
        awaitToast("密码重置成功");
        Host.waitFor(() -> !sheet.isShowing());
        assertEquals("", SPUtils.get(main, "token", ""));
        // The tab, still without a token, opens a fresh sheet, which awaitSheet tells apart from
        // the closed one.
        awaitSheet();
        tap(R.id.uop_passLogin_tv);
        type(R.id.upl_mobile_et, "18600001052");
        type(R.id.upl_pass_ed, "j10new52");
        slide(R.id.upl_sb, 1f);
        assertSignedIn("18600001052", "十号忘友");
    }

    /** A wrong code: the message shows, the sheet stays open and the slider goes back; a short slide sends nothing. */
    @Test
    public void wrongCodeKeepsTheSheetAndResetsTheSlider() throws Exception {
        openSheet();
        type(R.id.uop_mobile_et, "18600001050");
        String code = code(R.id.uop_change_mobile_code_bt, "18600001050");
        // Changes only the sixth digit by one, wrapping 9 to 0: "123459" becomes "123450".
        String wrong = code.substring(0, 5) + (char) ('0' + (code.charAt(5) - '0' + 1) % 10);
        type(R.id.uop_code_et, wrong);
        // A slide to 60% snaps back to 0 and sends nothing, so the latest toast is still the send
        // confirmation.
        assertEquals(0, slide(R.id.uop_sb, 0.6f).getProgress());
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        assertEquals(100, slide(R.id.uop_sb, 1f).getProgress());
        awaitToast("验证码不正确!");
        assertEquals(0, ((SeekBar) sheet.findViewById(R.id.uop_sb)).getProgress());
        assertTrue(sheet.isShowing());
        assertEquals("", SPUtils.get(main, "token", ""));
    }

    @Test
    public void registeredNumberInTheRegisterPanelSwitchesToSignIn() throws Exception {
        openSheet();
        tap(R.id.uop_top_tv2);
        // A number that is already registered makes the register panel hand over to the sign-in
        // panel with the number copied and its code button counting down.
        type(R.id.unpr_register_mobile_et, "18600001051");
        tap(R.id.unpr_change_mobile_code_bt);
        awaitToast("发送成功");
        assertTrue(shown(R.id.user_old_p_login_ll));
        assertFalse(shown(R.id.user_newPass_register_ll));
        assertEquals("18600001051", ((EditText) sheet.findViewById(R.id.uop_mobile_et)).getText().toString());
        assertFalse(sheet.findViewById(R.id.uop_change_mobile_code_bt).isEnabled());
        type(R.id.uop_code_et, Host.sms("18600001051"));
        slide(R.id.uop_sb, 1f);
        assertSignedIn("18600001051", "十号密友");
    }

    @Test
    public void unregisteredNumberInTheSignInPanelSwitchesToRegister() throws Exception {
        openSheet();
        // An unregistered number makes the sign-in panel hand over to the register panel, and a
        // code is still sent to it.
        type(R.id.uop_mobile_et, "18600001082");
        tap(R.id.uop_change_mobile_code_bt);
        awaitToast("发送成功");
        assertTrue(shown(R.id.user_newPass_register_ll));
        assertFalse(shown(R.id.user_old_p_login_ll));
        assertEquals("18600001082", ((EditText) sheet.findViewById(R.id.unpr_register_mobile_et)).getText().toString());
        assertFalse(sheet.findViewById(R.id.unpr_change_mobile_code_bt).isEnabled());
        assertNotEquals("", Host.sms("18600001082"));
    }

    @Test
    public void emptyMobileIsRefusedOnScreen() {
        openSheet();
        // An empty number is refused on screen with a toast, so the code button stays enabled and
        // no countdown starts.
        tap(R.id.uop_change_mobile_code_bt);
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        type(R.id.uop_code_et, "123456");
        // Without a number the slide is refused and the slider returns to 0.
        slide(R.id.uop_sb, 1f);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((SeekBar) sheet.findViewById(R.id.uop_sb)).getProgress());
        assertTrue(shown(R.id.user_old_p_login_ll));
        assertTrue(sheet.findViewById(R.id.uop_change_mobile_code_bt).isEnabled());
        assertTrue(sheet.isShowing());
    }
}
