package com.example.library.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.andsync.xpermission.XPermissionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's screens. onCreate runs initViews, initDatas and clickEvents in that order:
 * views first, then the data that fills them, then the listeners that use both. Every live
 * instance is tracked so killAll can close them all.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Holds a strong reference to every created screen until its onDestroy or killAll. The
     * lifecycle callbacks add and remove entries on the main thread.
     */
    private static final List<Activity> sActivities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sActivities.add(this);
        initViews(savedInstanceState);
        initDatas();
        clickEvents();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so a destroyed screen is never left in the list.
        sActivities.remove(this);
        super.onDestroy();
    }

    /** Hands the system's answer on to the permission requests the screens made. */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // super runs first, then the same result goes on to XPermissionUtils.
        XPermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /** Sets the layout and looks up the views; gets the onCreate state. */
    public abstract void initViews(Bundle savedInstanceState);

    /** Loads the data, after initViews. */
    public abstract void initDatas();

    /** Installs the listeners, after initDatas. */
    public abstract void clickEvents();

    /** Finishes every open screen of this kind, the caller included. */
    public static void killAll() {
        // Loops over a copy, so entries that onDestroy removes cannot disturb the loop. Screens
        // that are already finishing are left alone.
        for (Activity activity : new ArrayList<>(sActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared at once. Later onDestroy calls on these screens then remove nothing.
        sActivities.clear();
    }
}
