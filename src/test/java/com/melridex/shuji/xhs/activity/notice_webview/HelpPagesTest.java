/*
 * Checks the help and notice pages built on a WebViewLayout screen by reading the Robolectric
 * shadow of its WebView. The help page is reached from the Me tab and must load PAGES plus "help",
 * with the app's user-agent suffix and without a myObj bridge. Both notice screens are started
 * directly and load the same withdraw_notice page. Calling their bridge's kefu method must show
 * the customer-service sheet.
 */
package com.melridex.shuji.xhs.activity.notice_webview;

import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.melridex.shuji.Host;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.activity.MainActivity;
import com.melridex.shuji.xhs.fragment.MeTab;
import com.melridex.shuji.xhs.view.dialogfragment.UserBottomDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Help and notice pages: the server's pages in WebViewLayout; the notice pages' script can open customer service. */
@RunWith(RobolectricTestRunner.class)
public class HelpPagesTest {
    /**
     * Common prefix of the URLs these screens load; the tests append "help" or "withdraw_notice"
     * to it.
     */
    static final String PAGES = "https://m.bookapp.example/themes/simpleboot3/mifeng/dist/index.html#/member/";

    @Test
    public void helpFromMeTab() {
        final MainActivity main = MeTab.open("j17tokenB");
        main.findViewById(R.id.user_ll_my_help_3).performClick();
        // The click may start the help screen later, so the test polls for a queued start before
        // following it.
        Host.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        UserHelpActivity help = (UserHelpActivity) Host.follow(main);
        WebView web = help.findViewById(R.id.web_view_layout_web);
        assertEquals(PAGES + "help", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getUserAgentString().endsWith(";userAgent/xhs-and"));
        // The help page must not register the myObj bridge that the notice pages get.
        assertNull(shadowOf(web).getJavascriptInterface("myObj"));
        assertTrue(Host.screenText(help).contains("用户帮助"));
        help.findViewById(R.id.web_view_layout_back).performClick();
        // The back view finishes the screen instead of navigating inside the page.
        assertTrue(help.isFinishing());
    }

    @Test
    public void noticePagesOpenCustomerService() throws Exception {
        notice(DrawNoticeActivity.class, "提现须知");
        notice(DrawNotice_Vip_Activity.class, "会员须知");
    }

    /**
     * Runs the same checks on either notice screen: the title, the URL, then the bridge.
     */
    private static void notice(Class<? extends AppCompatActivity> cls, String title) throws Exception {
        AppCompatActivity page = Host.start(cls, null);
        assertTrue(Host.screenText(page).contains(title));
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.web_view_layout_web));
        assertEquals(PAGES + "withdraw_notice", web.getLastLoadedUrl());
        Object js = web.getJavascriptInterface("myObj");
        // The interface object is only known here as Object, so kefu is found and called by
        // reflection.
        js.getClass().getMethod("kefu").invoke(js);                  // the page's myObj.kefu()
        assertTrue(MeTab.kefuSheet().isShowing());
        // The sheet must be hosted as a UserBottomDialogFragment tagged with its class name.
        assertTrue(page.getSupportFragmentManager().findFragmentByTag(UserBottomDialogFragment.class.getName()) != null);
    }
}
