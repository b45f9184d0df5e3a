package com.melridex.shuji.xhs.view.bottomdialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A sheet that slides up from the bottom edge at full width. Subclasses give the layout and bind
 * its views; bindView gets the inflated root before it is shown.
 */
public abstract class BaseBottomDialog extends DialogFragment {

    public abstract int getLayoutRes();

    public abstract void bindView(View v);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title row, so the window holds only the layout. Theme 0 keeps the default dialog
        // theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(getLayoutRes(), container, false);
        // bindView runs each time the view is created, including when the fragment's view is
        // created again.
        bindView(v);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is placed in onStart, when the dialog exists and is about to show.
        placeWindow(getDialog().getWindow());
    }

    /** Where the sheet stands: at the bottom, full width, sliding in. */
    void placeWindow(Window window) {
        place(window, Gravity.BOTTOM, WindowManager.LayoutParams.MATCH_PARENT);
        // The input-method animation slides the window up from the bottom edge and back down when
        // it is dismissed.
        window.setWindowAnimations(android.R.style.Animation_InputMethod);
    }

    /** Puts the window at gravity with the given width, wrapping its content's height, see-through around it. */
    static void place(Window window, int gravity, int width) {
        // A transparent window background drops the default dialog frame, so only the layout's own
        // background shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = gravity;
        params.width = width;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }
}
