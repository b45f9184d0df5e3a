/*
 * Robolectric tests of the book request screen, with native graphics so that Bitmap.compress
 * yields real JPEG bytes. The main test reaches the screen from the me tab, then takes a photo
 * through the picker. Robolectric starts no activities, so the picker screen is started by hand
 * with the requested intent. The camera's answer is faked at the output Uri, and the picker's own
 * result is relayed back. It then saves first with a bad token, then with the right one. The other
 * tests check the name and photo checks and the entry from an empty search.
 */
package com.melridex.shuji.xhs.activity.myactivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import com.example.library.utils.SPUtils;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.melridex.shuji.Host;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.activity.MainActivity;
import com.melridex.shuji.xhs.activity.borrowactivity.SerchershowActivity;
import com.melridex.shuji.xhs.fragment.MeTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Book request (书籍报备): a name and a photo through the picker, sent to mem/book_report. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookBBActivityTest {

    @Test
    public void requestWithPhotoFromMeTab() {
        final MainActivity main = MeTab.open("j17tokenB");
        main.findViewById(R.id.user_ll_my_bookbb_4).performClick();
        // The click's activity start may come after the click returns, so the test waits for it
        // before following.
        Host.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        final BookBBActivity bb = (BookBBActivity) Host.follow(main);
        ((EditText) bb.findViewById(R.id.bbb_name_tv)).setText("三体");
        bb.findViewById(R.id.bbb_rl).performClick();
        // Tapping bbb_rl shows the bbb_main_rl sheet that holds the 拍照 button.
        assertEquals(View.VISIBLE, bb.findViewById(R.id.bbb_main_rl).getVisibility());
        bb.findViewById(R.id.um_tv2).performClick();                 // 拍照

        // The picker asks the camera app for a photo; the camera writes it where the picker said.
        IntentForResult pick = shadowOf(bb).getNextStartedActivityForResult();
        // Runs the picker by hand with the intent the request screen started.
        ImageGridActivity grid = Host.start(ImageGridActivity.class, pick.intent);
        IntentForResult camera = shadowOf(grid).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Reads of the picker's output Uri through its resolver now return photo(), as if the
        // camera had written there.
        shadowOf(grid.getContentResolver()).registerInputStream(out, new ByteArrayInputStream(photo()));
        shadowOf(grid).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // The picker finishes as soon as the camera result arrives.
        assertTrue(grid.isFinishing());
        // Relays the picker's result code and intent to the request screen's pending request.
        shadowOf(bb).receiveResult(pick.intent, shadowOf(grid).getResultCode(), shadowOf(grid).getResultIntent());

        // A wrong token makes the save fail with the server's "Token验证失败" toast, and the screen
        // stays open.
        SPUtils.put(bb, "token", "nosuchtoken");
        bb.findViewById(R.id.bbb_tv).performClick();                 // 保存, refused
        Host.waitFor(() -> "Token验证失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bb.isFinishing());
        SPUtils.put(bb, "token", "j17tokenB");
        bb.findViewById(R.id.bbb_tv).performClick();                 // 保存
        Host.waitFor(bb::isFinishing);
        assertEquals("报备成功，我们会尽快上架", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void needsNameAndPhoto() {
        SPUtils.put(RuntimeEnvironment.getApplication(), "token", "j17tokenB");
        BookBBActivity bb = Host.start(BookBBActivity.class, null);
        // The name is checked before the photo, and either check stops the save before anything is
        // sent.
        bb.findViewById(R.id.bbb_tv).performClick();
        assertEquals("请输入名称", ShadowToast.getTextOfLatestToast());
        ((EditText) bb.findViewById(R.id.bbb_name_tv)).setText("三体");
        bb.findViewById(R.id.bbb_tv).performClick();
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());
        assertFalse(bb.isFinishing());
    }

    @Test
    public void emptySearchOffersTheRequest() {
        SerchershowActivity search = Host.start(SerchershowActivity.class, new Intent().putExtra("keywords", "没有这本书"));
        final View hint = search.findViewById(R.id.ass_hint);
        // The hint shows only once the search for an unmatched keyword has come back empty.
        Host.waitFor(() -> hint.getVisibility() == View.VISIBLE);
        hint.performClick();                                          // 我想看
        assertEquals(BookBBActivity.class, Host.follow(search).getClass());
    }

    static byte[] photo() {
        // A 1200×900 solid-colour JPEG at quality 90; only its being a real JPEG matters.
        Bitmap b = Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(40, 120, 200));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
