/*
 * Runs the older sign-in, registration and password-reset screens against the seed server. tap
 * asserts that a click handler ran and then idles. awaitToast polls for one exact toast text.
 * token reads the stored sign-in token, which stays empty until a sign-in or registration
 * succeeds. Registration and reset read the sent code through Host.sms. They then prove the new or
 * changed password by signing in with it.
 */
package com.melridex.shuji.xhs.activity.register;

import android.app.Activity;
import android.widget.EditText;

import com.example.library.utils.SPUtils;
import com.melridex.shuji.Host;
import com.melridex.shuji.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The older account screens the host can start: LoginActivity, RegisterActivity -> RegisterCheckActivity, FindPassWord(2)Activity. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void tap(Activity a, int id) {
        // performClick returns true only when a listener ran, so a view without a handler fails
        // here.
        assertTrue(a.findViewById(id).performClick());
        Host.idle();
    }

    private static void awaitToast(final String text) {
        Host.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String token(Activity a) {
        return (String) SPUtils.get(a, "token", "");
    }

    /**
     * A null toast means the caller checks the outcome itself, from the latest toast or by waiting
     * for a token.
     */
    private static void signIn(LoginActivity login, String mobile, String password, String toast) {
        type(login, R.id.login_mobile_edittext, mobile);
        type(login, R.id.login_password_edittext, password);
        tap(login, R.id.login_sure);
        if (toast != null) awaitToast(toast);
    }

    @Test
    public void signInWithPassword() {
        LoginActivity login = Host.start(LoginActivity.class, null);
        // With an empty mobile number the password is never checked, and the toast comes at once.
        signIn(login, "", "j10pw53", null);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        signIn(login, "18600001053", "j10pw54", "登录密码错误");
        // A wrong password must leave no token stored.
        assertEquals("", token(login));
        signIn(login, "18600001053", "j10pw53", null);
        Host.waitFor(() -> !token(login).isEmpty());
        // A successful sign-in stores a token but leaves the login screen open.
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerWithSmsCode() throws Exception {
        LoginActivity login = Host.start(LoginActivity.class, null);
        tap(login, R.id.login_register);
        Activity form = Host.follow(login);
        type(form, R.id.register_mobile_edittext, "18600001081");
        type(form, R.id.register_password_edittext, "j10pw81");
        type(form, R.id.register_nichen_edittext, "十号新友");
        tap(form, R.id.register_next_bt);
        RegisterCheckActivity check = (RegisterCheckActivity) Host.follow(form);
        // After sending the code, the screen counts down from 60 seconds and disables the send
        // button.
        Host.waitForText(check, "重新发送(60秒)");
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        assertFalse(check.findViewById(R.id.register_check_bt).isEnabled());
        type(check, R.id.register_check_et, Host.sms("18600001081"));
        tap(check, R.id.register_check_sure_bt);
        awaitToast("注册成功");
        assertFalse(token(check).isEmpty());
        // Removes the token so that any token seen after the next sign-in must come from that
        // sign-in.
        SPUtils.remove(check, "token");
        // the new account signs in with the password it registered
        LoginActivity again = Host.start(LoginActivity.class, null);
        signIn(again, "18600001081", "j10pw81", null);
        Host.waitFor(() -> !token(again).isEmpty());
    }

    @Test
    public void resetThePasswordThenSignInWithIt() throws Exception {
        LoginActivity login = Host.start(LoginActivity.class, null);
        tap(login, R.id.login_forget);
        FindPassWordActivity find = (FindPassWordActivity) Host.follow(login);
        type(find, R.id.find_mobile_edittext, "18600001054");
        tap(find, R.id.find_security_code_bt);
        awaitToast("发送成功");
        type(find, R.id.find_code_edittext, Host.sms("18600001054"));
        tap(find, R.id.find_pass_word_bt);
        FindPassWord2Activity find2 = (FindPassWord2Activity) Host.follow(find);
        type(find2, R.id.find2_pw_edittext, "j10new54");
        type(find2, R.id.find2_pw_repeat_edittext, "j10new55");
        tap(find2, R.id.find2_bt);
        // Different passwords are refused on the spot, with no request needed.
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        type(find2, R.id.find2_pw_repeat_edittext, "j10new54");
        tap(find2, R.id.find2_bt);
        awaitToast("密码重置成功");
        // A successful reset returns to LoginActivity.
        LoginActivity back = (LoginActivity) Host.follow(find2);
        // The old password must now be refused and the new one accepted.
        signIn(back, "18600001054", "j10pw54", "登录密码错误");
        signIn(back, "18600001054", "j10new54", null);
        Host.waitFor(() -> !token(back).isEmpty());
    }
}
