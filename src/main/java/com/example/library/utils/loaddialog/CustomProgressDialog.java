package com.example.library.utils.loaddialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melridex.shuji.R;

/**
 * Small loading dialog: a spinner with a message over a dimmed window.
 */
public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context) {
        super(context, R.style.lib_progress_dialog);
        setContentView(R.layout.lib_progress_dialog);
    }

    /**
     * Builds the dialog; the caller shows it with show() when its work starts, so the screen stays
     * usable until then. dimPercent is how much the window behind is darkened (0-100).
     */
    public static CustomProgressDialog show(Context context, CharSequence message, boolean cancelable,
                                            OnCancelListener cancelListener, int dimPercent) {
        CustomProgressDialog dialog = new CustomProgressDialog(context);
        ((TextView) dialog.findViewById(R.id.lib_progress_message)).setText(message);
        dialog.setCancelable(cancelable);
        // Touching outside never cancels. Only back does, and only when cancelable.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(cancelListener);
        Window window = dialog.getWindow();
        // getWindow can be null. The theme's dim then stays.
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Maps 0-100 onto dimAmount 0.0-1.0, so 50 gives 0.5.
            lp.dimAmount = dimPercent / 100f;
            window.setAttributes(lp);
        }
        return dialog;
    }
}
