package com.melridex.shuji.xhs.upgrade;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Dialogs that send the user to the system settings when a permission or the location service is
 * off.
 */
public class DialogUtil {

    /** The permission was refused: opens this app's settings page. */
    public static void showPermissionManagerDialog(Context context, String name) {
        // name goes into both the title and the message, so pass the permission's display name.
        showAppSettingsDialog(context, name + "权限不可用",
                "请在-应用设置-权限-中，允许" + name + "权限，以正常使用该功能");
    }

    /** The permission counts as granted but the system still blocks it: opens this app's settings page. */
    public static void showPermissionManagerDialog2(Context context, String name) {
        showAppSettingsDialog(context, name + "权限被禁止",
                "系统禁止了本应用的" + name + "权限，请在-应用设置-权限-中重新允许");
    }

    /** The location service is off: opens the system location settings. */
    public static void showLocServiceDialog(final Context context) {
        // Cancel has no listener and only closes the dialog.
        new AlertDialog.Builder(context)
                .setTitle("手机未开启位置服务")
                .setMessage("请在 设置-位置信息 中开启位置服务，以便查找附近的书柜")
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // No result comes back from the settings screen, so the service has to be
                        // checked again when the user returns.
                        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .show();
    }

    /**
     * context must be an Activity: an AlertDialog cannot show on the application context, and the
     * same context starts the settings screen.
     */
    private static void showAppSettingsDialog(final Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The package URI with this app's name selects which app's details page
                        // opens.
                        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                        context.startActivity(intent);
                    }
                })
                .show();
    }
}
