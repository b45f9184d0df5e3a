package com.melridex.shuji.xhs.view.bottomdialog;

import android.view.Gravity;
import android.view.Window;

/**
 * The same contract as BaseBottomDialog, shown in the middle of the screen at 85% of its width.
 */
public abstract class BaseBottomDialog_Center extends BaseBottomDialog {

    @Override
    void placeWindow(Window window) {
        // For example, a 1080px-wide screen gives a 918px dialog. No window animation is set, so
        // the default one is kept.
        place(window, Gravity.CENTER, (int) (getResources().getDisplayMetrics().widthPixels * 0.85f));
    }
}
