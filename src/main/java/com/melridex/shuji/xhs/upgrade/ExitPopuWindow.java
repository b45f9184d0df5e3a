package com.melridex.shuji.xhs.upgrade;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.example.library.utils.SPUtils;
import com.melridex.shuji.R;
import com.melridex.shuji.xhs.activity.MainActivity;
import com.melridex.shuji.xhs.view.dialogfragment.BottomDialogFragment;

/**
 * The popup shown when the server no longer accepts the stored token. Its button drops the stored
 * sign-in (as logging out does) and opens the sign-in sheet.
 * <p>
 * It holds its PopupWindow rather than extending it: the callers pass the generic findViewById to
 * showAtLocation, which against the full platform classes would also match PopupWindow's hidden
 * showAtLocation(IBinder, ...) and not compile.
 */
public class ExitPopuWindow {

    private final Activity activity;
    private final PopupWindow window;

    public ExitPopuWindow(final Activity activity) {
        this.activity = activity;
        // Inflated with no parent, so layout_ sizes on the layout's root are ignored and the sizes
        // below apply.
        View view = LayoutInflater.from(activity).inflate(R.layout.exit_popu_window, null);
        // Width is 80% of the screen, so 1080 px gives 864 px, and height wraps the layout. The
        // true makes it focusable, so it receives Back.
        window = new PopupWindow(view, (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.8f),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(true);
        // A background lets a touch outside or Back close the popup.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        view.findViewById(R.id.exit_popu_login_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtils.remove(activity, "token");
                SPUtils.remove(activity, "User_type");
                SPUtils.remove(activity, "avatar");
                SPUtils.remove(activity, "rongyun_name");
                // Dismissed first, so the popup does not stay over the sign-in sheet or the new
                // activity.
                window.dismiss();
                // The sign-in sheet needs a FragmentActivity's fragment manager; any other
                // activity falls back to opening MainActivity.
                if (activity instanceof FragmentActivity) {
                    new BottomDialogFragment(1).show(((FragmentActivity) activity).getSupportFragmentManager(),
                            BottomDialogFragment.class.getName());
                } else {
                    activity.startActivity(new Intent(activity, MainActivity.class));
                }
            }
        });
    }

    /** Shows the popup over the window of parent; a parent missing from the screen (null) means the activity's window. */
    public void showAtLocation(View parent, int gravity, int x, int y) {
        window.showAtLocation(parent != null ? parent : activity.getWindow().getDecorView(), gravity, x, y);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        window.setOnDismissListener(listener);
    }

    /**
     * A change made while the popup is showing takes effect the next time it is shown or updated.
     */
    public void setFocusable(boolean focusable) {
        window.setFocusable(focusable);
    }

    public void setOutsideTouchable(boolean touchable) {
        window.setOutsideTouchable(touchable);
    }
}
