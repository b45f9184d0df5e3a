/*
 * Sets up process-wide services when the app process starts and keeps the Application instance in
 * a static field, so code without its own context can reach one. It also finds the current process
 * name by matching pids.
 */
package com.melridex.shuji.xhs.application;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.example.library.utils.L;
import com.lzy.okgo.OkGo;

import io.rong.imkit.RongIM;

public class MyApplication extends Application {
    private static  Context context;
    public static Context getContext(){
        return context;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the library setup below, so getContext returns this instance from here on. It
        // returns null before onCreate runs.
        context = this;
        try {
            OkGo.init(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        L.e("MyApplicationhaha");
        RongIM.init(this);

    }
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        // Reached when no listed process has this pid.
        return null;
    }


}
