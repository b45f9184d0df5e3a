package com.melridex.shuji;

import android.app.Activity;
import android.widget.ImageView;

import com.melridex.shuji.xhs.activity.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** Launches the launcher activity as a first-time user does, prints each screen and draws the main one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {
    @Test
    public void launch() throws Exception {
        Activity main = StartTest.firstRun();
        final ImageView cover = main.findViewById(R.id.ici_iv);
        // Waits for the picture so the PNG shows it.
        Host.waitFor(() -> cover.getDrawable() != null);   // the plan's picture, served by the stand-in
        System.out.println("== " + main.getClass().getSimpleName() + " ==");
        System.out.println(Host.screenText(main));
        // The start.png system property overrides where the PNG goes.
        File png = new File(System.getProperty("start.png", "target/start.png"));
        // Draws real pixels only because the class runs in native graphics mode.
        Host.png(main, png);
        System.out.println("PNG: " + png.getAbsolutePath());
    }
}
