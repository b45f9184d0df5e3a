/*
 * Robolectric tests of the customer-service sheet. From the Me tab, the first option closes the
 * sheet and starts an ACTION_CALL intent for a fixed number, and the second opens a
 * ConversationActivity titled 在线客服 whose current chat user is the name saved under "rongyun_name".
 * From ProblemActivity with no sign-in, the chat option only shows a sign-in toast, keeps the
 * BottomDialogFragment attached and starts nothing. A directly started ContactKefuActivity shows
 * 联系客服 and finishes on its back button.
 */
package com.melridex.shuji.xhs.view.dialogfragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.example.library.utils.SPUtils;
import com.melridex.shuji.Host;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.activity.ConversationActivity;
import com.melridex.shuji.xhs.activity.MainActivity;
import com.melridex.shuji.xhs.activity.activitynew.ProblemActivity;
import com.melridex.shuji.xhs.activity.myactivity.ContactKefuActivity;
import com.melridex.shuji.xhs.fragment.MeTab;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import io.rong.imkit.RongIM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Customer service (联系客服): the sheet that calls the service line or opens the chat. */
@RunWith(RobolectricTestRunner.class)
public class UserBottomDialogFragmentTest {

    @Test
    public void callAndChatFromMeTab() {
        final MainActivity main = MeTab.open("j17tokenB");
        // The last assertion compares the chat's current user with this stored name, so the test
        // waits until it is non-empty.
        Host.waitFor(() -> !"".equals(SPUtils.get(main, "rongyun_name", "")));
        main.findViewById(R.id.user_ll_my_lxkefu_6).performClick();
        Dialog sheet = MeTab.kefuSheet();
        sheet.findViewById(R.id.um_tv1).performClick();               // 电话客服
        Host.idle();
        // The call option both dismisses the sheet and starts the call.
        assertFalse(sheet.isShowing());
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:01012345678", call.getDataString());

        // The sheet was dismissed by the call option, so it is opened again and fetched anew
        // before choosing chat.
        main.findViewById(R.id.user_ll_my_lxkefu_6).performClick();
        MeTab.kefuSheet().findViewById(R.id.um_tv2).performClick();   // 在线客服
        Activity chat = Host.follow(main);
        assertEquals(ConversationActivity.class, chat.getClass());
        assertEquals("在线客服", chat.getIntent().getData().getQueryParameter("title"));
        assertTrue(Host.screenText(chat).contains("客服"));
        assertEquals(SPUtils.get(main, "rongyun_name", ""), RongIM.getInstance().getCurrentUserInfo().getUserId());
    }

    @Test
    public void chatSignedOutAsksToSignIn() {
        // Nothing signs in during this test, so the chat option is reached signed out.
        ProblemActivity problem = Host.start(ProblemActivity.class,
                new Intent().putExtra("lattice_id", "201-3-2").putExtra("book_id", "3"));
        problem.findViewById(R.id.image_right).performClick();         // the kefu icon
        MeTab.kefuSheet().findViewById(R.id.um_tv2).performClick();
        Host.idle();
        assertEquals("亲，还没有登陆哦！", ShadowToast.getTextOfLatestToast());
        assertTrue(problem.getSupportFragmentManager().findFragmentByTag(BottomDialogFragment.class.getName()) instanceof BottomDialogFragment);
        // Signed out, the chat option starts no activity, and the sheet's fragment stays attached
        // under its class name as tag.
        assertEquals(null, shadowOf(problem).getNextStartedActivity());
    }

    @Test
    public void contactPageWhenTheHostStartsIt() {
        ContactKefuActivity page = Host.start(ContactKefuActivity.class, null);
        assertTrue(Host.screenText(page).contains("联系客服"));
        page.findViewById(R.id.back_img_click).performClick();
        assertTrue(page.isFinishing());
    }
}
