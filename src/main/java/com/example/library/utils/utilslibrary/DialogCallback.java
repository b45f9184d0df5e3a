package com.example.library.utils.utilslibrary;

import android.app.Activity;

import com.example.library.utils.loaddialog.CustomProgressDialog;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Request callback that shows a loading dialog over the given Activity while the request runs.
 * Built without an Activity it shows none.
 */
public abstract class DialogCallback extends StringCallback {

    private Activity activity;
    private CustomProgressDialog dialog;

    /**
     * No Activity: onBefore shows nothing and dismiss finds no dialog.
     */
    public DialogCallback() {
    }

    public DialogCallback(Activity activity) {
        this.activity = activity;
    }

    /** Runs on the main thread, so the dialog is built here rather than in the constructor. */
    @Override
    public void onBefore(BaseRequest request) {
        super.onBefore(request);
        // A finishing Activity gets no dialog.
        if (activity != null && !activity.isFinishing()) {
            // Back cancels the dialog, but with no cancel listener the request keeps running. Dim
            // 50 darkens the window behind by half.
            dialog = CustomProgressDialog.show(activity, "正在加载中...", true, null, 50);
            dialog.show();
        }
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        // onAfter also dismisses. The second call finds the dialog no longer showing.
        dismiss();
    }

    @Override
    public void onAfter(String s, Exception e) {
        super.onAfter(s, e);
        dismiss();
    }

    /**
     * dialog is set only when activity was non-null, so the activity check behind it never meets
     * null.
     */
    private void dismiss() {
        // A destroyed Activity has already taken the dialog's window away.
        if (dialog != null && dialog.isShowing() && !activity.isDestroyed()) {
            dialog.dismiss();
        }
    }
}
