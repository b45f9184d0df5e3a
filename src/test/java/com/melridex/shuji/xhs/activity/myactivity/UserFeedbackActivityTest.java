/*
 * Sends feedback from the feedback screen, reached from the me tab, which checks the text before
 * sending and reacts to the reply. An empty field is refused at once with one toast.
 * Whitespace-only text gets a different toast, and the test must wait for it. An expired token
 * leads to a sign-in-again popup instead of finishing the screen.
 */
package com.melridex.shuji.xhs.activity.myactivity;

import android.widget.EditText;
import android.widget.PopupWindow;

import com.example.library.utils.SPUtils;
import com.melridex.shuji.Host;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.activity.MainActivity;
import com.melridex.shuji.xhs.fragment.MeTab;
import com.melridex.shuji.xhs.view.dialogfragment.BottomDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Feedback (用户反馈): the text goes to /comment/comment. */
@RunWith(RobolectricTestRunner.class)
public class UserFeedbackActivityTest {

    @Test
    public void feedbackFromMeTab() {
        final MainActivity main = MeTab.open("j17tokenB");
        main.findViewById(R.id.user_ll_my_userfk_5).performClick();
        // The row's click starts the feedback screen asynchronously, so the test waits for the
        // start.
        Host.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        final UserFeedbackActivity fb = (UserFeedbackActivity) Host.follow(main);
        ((EditText) fb.findViewById(R.id.ufb_ed)).setText("希望多上些科普书");
        fb.findViewById(R.id.ufb_b).performClick();
        // Success finishes the screen only once the reply arrives.
        Host.waitFor(fb::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyOrBlankFeedbackStays() {
        SPUtils.put(RuntimeEnvironment.getApplication(), "token", "j17tokenB");
        UserFeedbackActivity fb = Host.start(UserFeedbackActivity.class, null);
        fb.findViewById(R.id.ufb_b).performClick();
        assertEquals("反馈内容不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) fb.findViewById(R.id.ufb_ed)).setText("   ");
        fb.findViewById(R.id.ufb_b).performClick();
        // Blank text is refused with a different message than empty text, and only after a wait.
        Host.waitFor(() -> "内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(fb.isFinishing());
    }

    @Test
    public void badTokenAsksToSignInAgain() {
        SPUtils.put(RuntimeEnvironment.getApplication(), "token", "j17expired");
        UserFeedbackActivity fb = Host.start(UserFeedbackActivity.class, null);
        ((EditText) fb.findViewById(R.id.ufb_ed)).setText("希望多上些科普书");
        fb.findViewById(R.id.ufb_b).performClick();
        // The popup appears after the reply, so the test polls for it.
        Host.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow exit = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(exit.isShowing());
        assertFalse(fb.isFinishing());
        exit.getContentView().findViewById(R.id.exit_popu_login_tv).performClick();   // 重新登录
        Host.idle();
        // Tapping re-login empties the stored token and shows the BottomDialogFragment, found by
        // its class name as tag.
        assertEquals("", SPUtils.get(fb, "token", ""));
        assertTrue(fb.getSupportFragmentManager().findFragmentByTag(BottomDialogFragment.class.getName()) instanceof BottomDialogFragment);
    }
}
