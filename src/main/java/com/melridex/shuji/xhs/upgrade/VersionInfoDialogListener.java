package com.melridex.shuji.xhs.upgrade;

import android.app.Activity;

/**
 * 版本更新弹出框监听器、包括"立即更新、忽略、以后再说"
 */

public interface VersionInfoDialogListener {
    /**
     * 点击"立即更新"按钮时的操作
     */
    void doUpdate( Activity activity);

    /**
     * 点击"忽略"按钮时的操作，一般是跳过此次下载
     */
    void doIgnore();

    /**
     * 点击"以后再说"按钮时的操作，一般是降低提醒频率
     */
    void doRemindMeLater();

}
