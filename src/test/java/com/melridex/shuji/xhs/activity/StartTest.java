package com.melridex.shuji.xhs.activity;

import android.app.Activity;

import com.melridex.shuji.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void firstRunGoesThroughTheGuideToMain() {
        FlashActivity flash = Host.start(FlashActivity.class, null);
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        Activity guide = Host.follow(flash);
        assertEquals(FirstEnterActivity.class, guide.getClass());
        System.out.println(Host.screenText(guide));
    }
}
