/*
 * Robolectric tests, with native graphics, of edits made from the profile screen. Each test signs
 * in by token and opens the profile screen, and profile waits until the mobile field is filled. It
 * then edits one field through its sub-screen, comes back with Host.back, and checks both the
 * updated screen and a freshly opened profile, so the value must have reached the server. setUp
 * marks the guide seen and tearDown removes any sticky RefreshLogin. The avatar tests fetch the
 * stored avatar URL and check that the served bytes start like a JPEG.
 */
package com.melridex.shuji.xhs.activity.myactivity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.library.utils.SPUtils;
import com.lzy.imagepicker.ui.ImageCropActivity;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okgo.OkGo;
import com.melridex.shuji.Host;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.activity.MainActivity;
import com.melridex.shuji.xhs.bean.RefreshLogin;
import com.melridex.shuji.xhs.fragment.MeTab;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Profile edits from 个人信息: avatar (album with crop, camera), nickname, signature, mobile, sex, birthday. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Marks the first-run guide as seen, as StartTest's first run does, so starting
        // MainActivity opens the main screen.
        SPUtils.put(app, "isFirst", "yes");
    }

    @After
    public void dropTheRefresh() {
        // EventBus keeps sticky events, so a leftover RefreshLogin would reach subscribers in
        // later tests.
        EventBus.getDefault().removeStickyEvent(RefreshLogin.class);
    }

    /** 个人信息 as the host starts it for a signed-in seed user, once the profile has loaded. */
    private UserMessageActivity profile(String token) {
        SPUtils.put(app, "token", token);
        UserMessageActivity p = Host.start(UserMessageActivity.class, null);
        // A filled mobile field is taken as the sign that the profile has loaded.
        Host.waitFor(() -> text(p, R.id.change_mobile).length() > 0);
        return p;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /**
     * Depth-first, returning the first match in pre-order; a null text matches any view of the
     * class. When text is given, cls must be TextView or a subclass, because of the cast.
     */
    private static View find(View v, Class<?> cls, String text) {
        if (cls.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), cls, text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static byte[] jpeg() {
        Bitmap b = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(200, 120, 40));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** The avatar shown again from the server, and served at the upload host. */
    private void assertNewAvatar(UserMessageActivity p) throws Exception {
        ImageView icon = p.findViewById(R.id.change_icon);
        // The icon turns into a RoundedBitmapDrawable once the new avatar has come back from the
        // server.
        Host.waitFor(() -> icon.getDrawable() instanceof RoundedBitmapDrawable);
        String url = (String) SPUtils.get(app, "avatar", "");
        assertTrue(url, url.startsWith("https://m.melridex.cn/upload/avatar_"));
        // Fetches the URL over the network with a fresh OkHttpClient and reads the whole body.
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the server holds a real image there.
        assertEquals((byte) 0xFF, served[0]);
        assertEquals((byte) 0xD8, served[1]);
    }

    /** Answers that come after the me tab is gone (the profile, the header's login check) are dropped. */
    @Test
    public void meTabAnswersAfterTheTabIsGone() {
        MainActivity main = MeTab.open("j16token3");
        RefreshLogin login = new RefreshLogin();
        login.setLogin("true");
        // Posting the login refresh and clicking the header both start requests whose answers
        // arrive after the fragment is removed.
        EventBus.getDefault().post(login);
        main.findViewById(R.id.myheader_img).performClick();
        main.getSupportFragmentManager().beginTransaction().remove(main.getSupportFragmentManager().findFragmentByTag("my")).commitNow();
        // No running calls means every answer is in; none of them may have started an activity.
        Host.waitFor(() -> OkGo.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        assertNull(Shadows.shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void nicknameFromTheMeTabAndBack() {
        SPUtils.put(app, "token", "j16token3");
        MainActivity main = Host.start(MainActivity.class, null);
        main.findViewById(R.id.rb_my).performClick();
        Host.waitForText(main, "资料书友");
        main.findViewById(R.id.myheader_img).performClick();
        Host.waitFor(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
        UserMessageActivity p = (UserMessageActivity) Host.follow(main);
        Host.waitFor(() -> text(p, R.id.change_nick).equals("资料书友"));
        assertEquals("18600001603", text(p, R.id.change_mobile));
        assertEquals("已认证", text(p, R.id.change_certification));

        p.findViewById(R.id.change_nick).performClick();
        ChangeNickActivity nick = (ChangeNickActivity) Host.follow(p);
        assertEquals("资料书友", text(nick, R.id.change_nick_et));
        // Eleven characters, one over the 10 limit, so the save is refused locally.
        type(nick, R.id.change_nick_et, "一二三四五六七八九十壹");
        nick.findViewById(R.id.save_nick_bt).performClick();
        assertEquals("昵称长度仅限10个字", ShadowToast.getTextOfLatestToast());
        assertFalse(nick.isFinishing());
        type(nick, R.id.change_nick_et, "新名字书友");
        nick.findViewById(R.id.save_nick_bt).performClick();
        Host.waitFor(nick::isFinishing);
        // Host.back returns from the nickname screen to p.
        Host.back(nick, p);
        assertEquals("新名字书友", text(p, R.id.change_nick));
        assertEquals("新名字书友", SPUtils.get(app, "user_nickname", ""));

        p.findViewById(R.id.back_img).performClick();
        assertTrue(p.isFinishing());
        // The me tab shows the new nickname after the profile closes.
        Host.waitForText(main, "新名字书友");
    }

    @Test
    public void signature() {
        UserMessageActivity p = profile("j16token3");
        p.findViewById(R.id.change_sign).performClick();
        ChangeSignActivity sign = (ChangeSignActivity) Host.follow(p);
        type(sign, R.id.change_sign_et, "书中自有黄金屋");
        sign.findViewById(R.id.save_sign_bt).performClick();
        Host.waitFor(sign::isFinishing);
        Host.back(sign, p);
        assertEquals("书中自有黄金屋", text(p, R.id.change_sign));
        // profile opens a new screen that loads again from the server, proving the signature was
        // stored.
        assertEquals("书中自有黄金屋", text(profile("j16token3"), R.id.change_sign));
    }

    @Test
    public void mobileWithTheSmsCode() throws Exception {
        UserMessageActivity p = profile("j16token4");
        // Switches between two numbers so that each run moves away from the current one; for
        // example 18600001614 becomes 18600001624.
        String number = text(p, R.id.change_mobile).equals("18600001614") ? "18600001624" : "18600001614";
        p.findViewById(R.id.change_mobile).performClick();
        ChangeMobileActivity m = (ChangeMobileActivity) Host.follow(p);
        // Seven digits fail the format check, so no code is requested.
        type(m, R.id.mobile_et, "1860000");
        m.findViewById(R.id.change_mobile_code_bt).performClick();
        assertEquals("手机号码格式不对", ShadowToast.getTextOfLatestToast());
        type(m, R.id.mobile_et, number);
        m.findViewById(R.id.change_mobile_code_bt).performClick();
        // The disabled code button is the sign that the code was sent.
        Host.waitFor(() -> !m.findViewById(R.id.change_mobile_code_bt).isEnabled());
        String code = Host.sms(number);

        // Changes only the first digit to make a wrong code: 9 wraps to 0, any other digit goes up
        // by one, so "4821" becomes "5821" and "9821" becomes "0821".
        type(m, R.id.code_et, code.charAt(0) == '9' ? "0" + code.substring(1) : (char) (code.charAt(0) + 1) + code.substring(1));
        m.findViewById(R.id.save_mobile_bt).performClick();
        Host.waitFor(() -> "验证码不正确!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(m.isFinishing());
        type(m, R.id.code_et, code);
        m.findViewById(R.id.save_mobile_bt).performClick();
        Host.waitFor(m::isFinishing);
        Host.back(m, p);
        assertEquals(number, text(p, R.id.change_mobile));
        assertEquals(number, text(profile("j16token4"), R.id.change_mobile));
    }

    @Test
    public void sex() {
        UserMessageActivity p = profile("j16token3");
        p.findViewById(R.id.change_sex).performClick();
        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Index 1 is 女, which the app stores as "1" under "sex".
        d.setSelectedIndex(1);
        d.getActionButton(DialogAction.POSITIVE).performClick();
        Host.waitFor(() -> text(p, R.id.change_sex).equals("女"));
        assertEquals("1", SPUtils.get(app, "sex", ""));
        assertEquals("女", text(profile("j16token3"), R.id.change_sex));
    }

    @Test
    public void birthday() throws Exception {
        UserMessageActivity p = profile("j16token3");
        p.findViewById(R.id.change_birth).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // the year wheel turned back one step, as a user's swipe ends
        NumberPicker year = (NumberPicker) find(picker, NumberPicker.class, null);
        // setValueInternal with notify set to true fires the change listener as a finished swipe
        // does; NumberPicker.setValue does not notify.
        Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        set.setAccessible(true);
        set.invoke(year, year.getValue() - 1, true);
        find(picker, TextView.class, "确定").performClick();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -1);
        // The expected date is today minus one year, since the picker opens on today's date.
        String expected = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        Host.waitFor(() -> text(p, R.id.change_birth).equals(expected));
        assertEquals(expected, text(profile("j16token3"), R.id.change_birth));
    }

    @Test
    public void avatarFromTheAlbumCropped() throws Exception {
        ContentValues v = new ContentValues();
        v.put(MediaStore.Images.Media.DISPLAY_NAME, "holiday.jpg");
        v.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // Puts a real JPEG into the media store so the album has one picture to show.
        Uri picture = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        try (OutputStream out = app.getContentResolver().openOutputStream(picture)) {
            out.write(jpeg());
        }
        // Read access to images, so the picker can list the picture.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);

        UserMessageActivity p = profile("j16token3");
        p.findViewById(R.id.change_icon).performClick();
        ChangeHeaderActivity header = (ChangeHeaderActivity) Host.follow(p);
        header.findViewById(R.id.openalbum).performClick();
        ImageGridActivity grid = (ImageGridActivity) Host.follow(header);
        GridView pictures = (GridView) find(grid.getWindow().getDecorView(), GridView.class, null);
        assertEquals(2, pictures.getAdapter().getCount());   // the camera tile and the picture
        // Clicks position 1, the picture, since position 0 is the camera tile.
        pictures.performItemClick(pictures.getChildAt(1), 1, 1);
        Host.back(grid, header);
        ImageCropActivity crop = (ImageCropActivity) Host.follow(header);
        // 完成 confirms the crop, which the header screen then uploads.
        find(crop.getWindow().getDecorView(), TextView.class, "完成").performClick();
        Host.back(crop, header);
        Host.waitFor(header::isFinishing);
        Host.back(header, p);
        assertNewAvatar(p);
    }

    @Test
    public void avatarFromTheCamera() throws Exception {
        UserMessageActivity p = profile("j16token4");
        p.findViewById(R.id.change_icon).performClick();
        ChangeHeaderActivity header = (ChangeHeaderActivity) Host.follow(p);
        header.findViewById(R.id.takephoto).performClick();
        ImageGridActivity grid = (ImageGridActivity) Host.follow(header);
        Intent capture = Shadows.shadowOf(grid).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri photo = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes the photo through the application's resolver to the output Uri the picker chose,
        // as the camera would.
        try (OutputStream out = app.getContentResolver().openOutputStream(photo)) {
            out.write(jpeg());
        }
        Shadows.shadowOf(grid).receiveResult(capture, Activity.RESULT_OK, null);
        Host.back(grid, header);
        Host.waitFor(header::isFinishing);
        Host.back(header, p);
        assertNewAvatar(p);
    }
}
