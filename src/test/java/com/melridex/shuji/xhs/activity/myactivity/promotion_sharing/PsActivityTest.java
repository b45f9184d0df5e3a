/*
 * Checks the promotion-sharing screen, which only VIP users reach from the me tab. It loads its
 * web page with the user's token in the URL and exposes a JavaScript bridge under myObj, which the
 * test calls directly. getpic takes a Base64 image and writes it as img.jpg under
 * PsActivity.FILE_PATH, and kefu opens the customer-service sheet. Native graphics mode is on so
 * the bitmaps really encode and decode.
 */
package com.melridex.shuji.xhs.activity.myactivity.promotion_sharing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;

import com.melridex.shuji.Host;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.activity.MainActivity;
import com.melridex.shuji.xhs.fragment.MeTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Promotion sharing (推广分成, VIP only): the page with the token; its script saves a picture and opens customer service. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PsActivityTest {

    @Test
    public void vipOpensThePageThatSavesItsPicture() {
        final MainActivity main = MeTab.open("j17tokenA");
        // The VIP badge confirms this token belongs to a VIP before the row is tapped.
        assertEquals(View.VISIBLE, main.findViewById(R.id.me_vip_iv).getVisibility());
        main.findViewById(R.id.user_ll_my_tgfc_7).performClick();
        Host.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        PsActivity ps = (PsActivity) Host.follow(main);
        ShadowWebView web = shadowOf((WebView) ps.findViewById(R.id.web_view_layout_web));
        // The token sits after the # in the URL, so it is part of the fragment, not the request
        // path.
        assertEquals("https://m.app.example/webView/userAdmin/detail.html#/?type=android&token=j17tokenA", web.getLastLoadedUrl());

        PsActivity.JavaScriptObject js = (PsActivity.JavaScriptObject) web.getJavascriptInterface("myObj");
        Bitmap poster = Bitmap.createBitmap(300, 500, Bitmap.Config.ARGB_8888);
        poster.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        poster.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Base64.DEFAULT wraps lines, so this also shows getpic accepts wrapped input.
        js.getpic(Base64.encodeToString(png.toByteArray(), Base64.DEFAULT));
        assertEquals("图片保存成功！", ShadowToast.getTextOfLatestToast());
        // The file gets the jpg name whatever the input format; matching width and height show the
        // image decoded, not just that a file was written.
        Bitmap saved = BitmapFactory.decodeFile(new File(PsActivity.FILE_PATH, "img.jpg").getPath());
        assertEquals(300, saved.getWidth());
        assertEquals(500, saved.getHeight());

        js.kefu();
        assertTrue(MeTab.kefuSheet().isShowing());
    }

    @Test
    public void othersAreTurnedAway() {
        final MainActivity main = MeTab.open("j17tokenB");
        main.findViewById(R.id.user_ll_my_tgfc_7).performClick();
        // A non-VIP only gets a toast, and no screen starts.
        Host.waitFor(() -> "仅对VIP会员开放".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
