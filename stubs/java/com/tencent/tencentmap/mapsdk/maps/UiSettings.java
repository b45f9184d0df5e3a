// Stand-in for the Tencent map SDK (a native map renderer that does not run here): the map's control settings.
package com.tencent.tencentmap.mapsdk.maps;

public class UiSettings {
    private boolean compassEnabled;

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }
}
