/*
 * Two gates must both pass before the scanner starts: the runtime camera grant, then
 * PermissionHelper's camera check. When either fails, the same permission-manager dialog is shown
 * with the camera label. The answer arrives later through the listener, not as a return value.
 */
package com.melridex.shuji.xhs.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.andsync.xpermission.XPermissionUtils;
import com.melridex.shuji.xhs.upgrade.DialogUtil;
import com.melridex.shuji.xhs.upgrade.PermissionHelper;
import com.melridex.shuji.xhs.upgrade.RequestCode;
import com.melridex.shuji.zxing.activity.CaptureActivity;

/**
 * Opens the QR scanner for result 1 once the camera permission is granted and the camera opens;
 * the scanned text comes back to the activity as extra "result".
 */
public class StartZxingCodeUtils {

    public static void doOpenCamera(final Activity activity) {
        XPermissionUtils.requestPermissions(activity, RequestCode.CAMERA, new String[]{Manifest.permission.CAMERA},
                new XPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        // A grant alone is not taken to mean the camera can open, so the device is
                        // checked as well.
                        if (PermissionHelper.isCameraEnable()) {
                            activity.startActivityForResult(new Intent(activity, CaptureActivity.class), 1);
                        } else {
                            DialogUtil.showPermissionManagerDialog(activity, "相机");
                        }
                    }

                    @Override
                    public void onPermissionDenied(String[] deniedPermissions, boolean alwaysDenied) {
                        // Reached for a one-time refusal and for alwaysDenied alike; both lead to
                        // the same dialog.
                        DialogUtil.showPermissionManagerDialog(activity, "相机");
                    }
                });
    }
}
