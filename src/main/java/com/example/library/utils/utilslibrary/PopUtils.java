/*
 * Inflates a two-button popup, shows it centred over the anchor's window and reports through
 * SendMessage which button was pressed.
 */
package com.example.library.utils.utilslibrary;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.melridex.shuji.R;

/**
 * Confirm popups.
 */
public class PopUtils {

    /** Answer of a popup: 1 when confirmed, 0 when cancelled. */
    public interface SendMessage {
        void message(int msg);
    }

    /**
     * Shows a confirm popup in the middle of the anchor's window. Closing it by touching outside
     * answers nothing.
     */
    public static void showSexPup(Context context, View anchor, final SendMessage callback) {
        // Inflated without a parent, so the popup's size comes from the WRAP_CONTENT sizes passed
        // below.
        View view = LayoutInflater.from(context).inflate(R.layout.lib_pop_confirm, null);
        // Focusable true lets the popup take the back key and outside touches ahead of the screen
        // beneath.
        final PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable, here transparent, lets back and outside touches close the popup
        // on older platforms.
        pop.setBackgroundDrawable(new ColorDrawable(0));
        pop.setOutsideTouchable(true);
        view.findViewById(R.id.lib_pop_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the callback, so a callback that opens another screen or popup
                // finds this one already closed.
                pop.dismiss();
                callback.message(1);
            }
        });
        view.findViewById(R.id.lib_pop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                callback.message(0);
            }
        });
        pop.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }
}
