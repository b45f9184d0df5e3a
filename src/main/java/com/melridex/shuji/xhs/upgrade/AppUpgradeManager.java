/*
 * Checks for a newer app version. init skips the request while a remind-later tap is under a day
 * old, then posts to the version endpoint. If the reply carries a code above this app's that was
 * not ignored, it stores the parsed VersionBean in version and shows a three-button dialog. The
 * buttons call the VersionInfoDialogListener methods, which read version and write through SPUtils
 * with the context saved by init.
 */
package com.melridex.shuji.xhs.upgrade;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.example.library.utils.L;
import com.example.library.utils.SPUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.melridex.shuji.xhs.bean.VersionBean;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Asks the server for the latest version and, when it is newer than this app, offers it: update
 * now (opens the download address), ignore this version (never offered again) or later (no check
 * for a day).
 */
public class AppUpgradeManager implements VersionInfoDialogListener {

    private static final String VERSION_URL = "https://m.bookapp.example/mifeng/api/version";
    private static final String KEY_IGNORED = "upgrade_ignored_version";
    private static final String KEY_LATER = "upgrade_remind_later_time";
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, and the trailing 1000L makes the last product a long.
     */
    private static final long ONE_DAY_MS = 24 * 60 * 60 * 1000L;

    /**
     * getInstance creates this lazily under the class lock, so concurrent first calls get a single
     * instance.
     */
    private static AppUpgradeManager instance;

    /**
     * init saves the application context here, and doIgnore and doRemindMeLater read it, so they
     * need init to have run first.
     */
    private Context context;
    /**
     * This is set just before the dialog shows, and doUpdate and doIgnore read it, so they rely on
     * that dialog having been shown.
     */
    private VersionBean version;

    public static synchronized AppUpgradeManager getInstance() {
        if (instance == null) {
            instance = new AppUpgradeManager();
        }
        return instance;
    }

    public void init(final Activity activity) {
        context = activity.getApplicationContext();
        // Example: a later tap 3 hours ago gives 10,800,000 < 86,400,000, so init returns with no
        // request. After 25 hours the check runs, and with the default 0L the difference is far
        // over a day.
        if (System.currentTimeMillis() - (Long) SPUtils.get(context, KEY_LATER, 0L) < ONE_DAY_MS) {
            return;
        }
        // The request is asynchronous: onSuccess runs after init returns, possibly once the
        // activity is finishing, which is why the isFinishing test below is needed.
        OkGo.post(VERSION_URL)
                .headers("Device-Type", "android")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject json = new JSONObject(s);
                            // optInt gives 0 for a missing or non-numeric code, so such replies
                            // end quietly with no dialog.
                            if (json.optInt("code") != 1) {
                                return;
                            }
                            JSONObject data = json.getJSONObject("data");
                            VersionBean bean = new VersionBean();
                            bean.versionCode = data.optString("version_code");
                            bean.versionName = data.optString("version_name");
                            bean.url = data.optString("url");
                            // A missing or non-numeric version_code makes parseInt throw
                            // NumberFormatException, which the catch below logs. Example: server
                            // 120, app 118 and nothing ignored shows the dialog, while an ignored
                            // 120 does not.
                            int code = Integer.parseInt(bean.versionCode);
                            if (code > appVersionCode(activity)
                                    && code != (Integer) SPUtils.get(context, KEY_IGNORED, 0)
                                    && !activity.isFinishing()) {
                                // version is stored before showDialog because the title and every
                                // button handler read it.
                                version = bean;
                                showDialog(activity, data.optString("content"));
                            }
                        } catch (JSONException | NumberFormatException e) {
                            // A failure is only logged, with no dialog and nothing stored, so the
                            // next init tries again.
                            L.e("version check: " + e);
                        }
                    }
                });
    }

    /**
     * The dialog is not cancelable, so the user must choose one of the three buttons.
     */
    private void showDialog(final Activity activity, String content) {
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + version.versionName)
                .setMessage(content)
                .setCancelable(false)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        doUpdate(activity);
                    }
                })
                .setNegativeButton("忽略", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        doIgnore();
                    }
                })
                .setNeutralButton("以后再说", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        doRemindMeLater();
                    }
                })
                .show();
    }

    @Override
    public void doUpdate(Activity activity) {
        // Nothing is stored, so if the new version is not installed, the next init offers it
        // again.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.url)));
    }

    @Override
    public void doIgnore() {
        // This blocks only this exact code: ignoring 120 still lets a later 121 through, since the
        // check uses !=.
        SPUtils.put(context, KEY_IGNORED, Integer.parseInt(version.versionCode));
    }

    @Override
    public void doRemindMeLater() {
        // Only the time is stored, so after a day the same version, if it is still the newest, is
        // offered again.
        SPUtils.put(context, KEY_LATER, System.currentTimeMillis());
    }

    private static int appVersionCode(Context context) {
        try {
            // On NameNotFoundException this returns 0, so any server code above 0 then counts as
            // newer.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
