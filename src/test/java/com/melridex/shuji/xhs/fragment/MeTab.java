package com.melridex.shuji.xhs.fragment;

import android.app.Dialog;
import android.content.Context;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.library.utils.SPUtils;
import com.melridex.shuji.Host;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.activity.FlashActivity;
import com.melridex.shuji.xhs.activity.MainActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** What the me-tab tests share: the launcher to the me tab as a signed-in user, the sheet that opens. */
public final class MeTab {
    /**
     * The class holds static helpers only.
     */
    private MeTab() {
    }

    /** Launcher -> main screen -> me tab, signed in with the token; returns once the profile is shown. */
    public static MainActivity open(String token) {
        Context app = RuntimeEnvironment.getApplication();
        SPUtils.put(app, "isFirst", "yes");
        SPUtils.put(app, "token", token);
        FlashActivity flash = Host.start(FlashActivity.class, null);
        // Advancing the main looper 1.1 s lets whatever the launcher schedules in that time run
        // before following it.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        final MainActivity main = (MainActivity) Host.follow(flash);
        ((RadioButton) main.findViewById(R.id.rb_my)).performClick();
        // The nickname reads 未登录 until the profile has loaded.
        Host.waitFor(() -> !"未登录".contentEquals(((TextView) main.findViewById(R.id.myfragment_nick)).getText()));
        return main;
    }

    /** The customer service sheet once shown: 电话客服 / 在线客服 / 取消. */
    public static Dialog kefuSheet() {
        // Checking for um_tv2 tells the customer service sheet apart from any other dialog shown
        // last.
        Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.um_tv2) != null);
        return ShadowDialog.getLatestDialog();
    }
}
