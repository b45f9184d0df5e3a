// Stand-in for the Tencent location SDK (a positioning device/service not present here). It reports the
// position set by the system property stub.location ("lat,lng", default 39.9087,116.3975), read at every fix,
// on the given looper (else the caller's, else the main one): at once, then at the request interval until
// removeUpdates.
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class TencentLocationManager {
    public static final int COORDINATE_TYPE_GCJ02 = 1;

    private static TencentLocationManager instance;

    private final Map<TencentLocationListener, Runnable> updates = new HashMap<>();
    private final Map<TencentLocationListener, Handler> handlers = new HashMap<>();

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager();
        }
        return instance;
    }

    /** The position setting is taken as already in the asked coordinate system. */
    public void setCoordinateType(int coordinateType) {
    }

    public int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener) {
        return requestLocationUpdates(request, listener, Looper.myLooper());
    }

    public synchronized int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener, Looper looper) {
        removeUpdates(listener);
        final Handler handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        final long interval = request.getInterval();
        Runnable fix = new Runnable() {
            @Override
            public void run() {
                listener.onLocationChanged(currentFix(), TencentLocation.ERROR_OK, "OK");
                synchronized (TencentLocationManager.this) {
                    // the listener may have stopped the updates from inside onLocationChanged
                    if (interval > 0 && updates.get(listener) == this) {
                        handler.postDelayed(this, interval);
                    }
                }
            }
        };
        updates.put(listener, fix);
        handlers.put(listener, handler);
        handler.post(fix);
        // Always 0 here, meaning the updates started; the SDK returns a non-zero code when they
        // cannot start, such as with a wrong key.
        return 0;
    }

    public synchronized void removeUpdates(TencentLocationListener listener) {
        Runnable fix = updates.remove(listener);
        if (fix != null) {
            handlers.remove(listener).removeCallbacks(fix);
        }
    }

    private static TencentLocation currentFix() {
        String[] latLng = System.getProperty("stub.location", "39.9087,116.3975").split(",");
        final double lat = Double.parseDouble(latLng[0].trim());
        final double lng = Double.parseDouble(latLng[1].trim());
        return new TencentLocation() {
            @Override
            public double getLatitude() {
                return lat;
            }

            @Override
            public double getLongitude() {
                return lng;
            }
        };
    }
}
