package com.melridex.shuji.xhs.upgrade;

import android.app.AppOpsManager;
import android.content.Context;
import android.hardware.Camera;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Build;

import java.lang.reflect.Method;

/**
 * Checks that go past the runtime grant: some systems report a permission as granted while the
 * camera or the location stays blocked.
 */
public class PermissionHelper {

    /** Opens the camera once and releases it; false when it cannot be opened. */
    public static boolean isCameraEnable() {
        Camera camera = null;
        try {
            // Camera.open() gives null when the device has no back-facing camera. A camera that is
            // blocked or held elsewhere throws a RuntimeException instead.
            camera = Camera.open();
            return camera != null;
        } catch (RuntimeException e) {
            return false;
        } finally {
            if (camera != null) {
                // Released at once so the scanner can open the camera next; an open camera stays
                // locked to this process.
                camera.release();
            }
        }
    }

    /** True when the GPS or the network location provider is switched on. */
    public static boolean isLocServiceEnable(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * The app-op mode of this app for an operation (AppOpsManager.MODE_ALLOWED when allowed): by
     * its name from Android 6, by its number (hidden API) before.
     */
    public static int checkOp(Context context, int op, String opString) {
        AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Outside a binder call getCallingUid is this app's own uid. checkOpNoThrow returns
            // MODE_ERRORED instead of throwing.
            return manager.checkOpNoThrow(opString, Binder.getCallingUid(), context.getPackageName());
        }
        try {
            Method checkOp = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class);
            return (Integer) checkOp.invoke(manager, op, Binder.getCallingUid(), context.getPackageName());
        } catch (Exception e) {
            // Any reflection or invoke failure counts as not allowed, since MODE_ERRORED is not
            // MODE_ALLOWED.
            return AppOpsManager.MODE_ERRORED;
        }
    }
}
