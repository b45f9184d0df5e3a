/*
 * Signs out by going from the splash screen to the main screen, the me tab, the avatar and the
 * profile screen's exit button, then checks which stored keys are cleared. The session is seeded
 * straight into SPUtils, isFirst included, before the splash screen starts. Sign-out finishes the
 * profile and opens a fresh main screen.
 */
package com.melridex.shuji.xhs.activity.myactivity;

import android.app.Application;
import android.widget.RadioButton;

import com.example.library.utils.SPUtils;
import com.melridex.shuji.Host;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.activity.FlashActivity;
import com.melridex.shuji.xhs.activity.MainActivity;
import com.melridex.shuji.xhs.view.dialogfragment.BottomDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Sign out: me tab -> avatar -> 个人信息 -> 退出. */
@RunWith(RobolectricTestRunner.class)
public class UserMessageActivityTest {

    @Test
    public void signOutRemovesTheSessionAndOpensMain() {
        Application app = RuntimeEnvironment.getApplication();
        SPUtils.put(app, "isFirst", "yes");
        SPUtils.put(app, "token", "j10token55");
        SPUtils.put(app, "user_id", "1055");
        SPUtils.put(app, "user_nickname", "十号退友");
        SPUtils.put(app, "avatar", "https://m.melridex.cn/upload/avatar_default.png");
        SPUtils.put(app, "User_type", "1");
        FlashActivity flash = Host.start(FlashActivity.class, null);
        // Moves the main looper clock on by 1100 ms before following the splash screen to the main
        // screen.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        MainActivity main = (MainActivity) Host.follow(flash);
        ((RadioButton) main.findViewById(R.id.rb_my)).performClick();
        Host.waitForText(main, "十号退友");
        // rongyun_name is filled in only after the me tab loads; waiting for it gives the later
        // check that sign-out empties it something to clear.
        Host.waitFor(() -> !"".equals(SPUtils.get(app, "rongyun_name", "")));
        assertTrue(main.findViewById(R.id.myheader_img).performClick());
        Host.waitFor(() -> Shadows.shadowOf(main).peekNextStartedActivity() != null);
        UserMessageActivity profile = (UserMessageActivity) Host.follow(main);
        Host.waitForText(profile, "18600001055");
        assertTrue(profile.findViewById(R.id.user_message_exit).performClick());
        Host.idle();
        // Sign-out empties token, User_type, avatar and rongyun_name, while user_nickname is kept.
        for (String key : new String[]{"token", "User_type", "avatar", "rongyun_name"}) {
            assertEquals(key, "", SPUtils.get(app, key, ""));
        }
        assertEquals("十号退友", SPUtils.get(app, "user_nickname", ""));
        assertTrue(profile.isFinishing());
        MainActivity fresh = (MainActivity) Host.follow(profile);
        ((RadioButton) fresh.findViewById(R.id.rb_my)).performClick();
        // With the token now empty, the new main screen's me tab shows the BottomDialogFragment
        // instead of the profile.
        Host.waitFor(() -> fresh.getSupportFragmentManager().findFragmentByTag(BottomDialogFragment.class.getName()) != null);
    }
}
