// Stand-in for the Tencent map SDK (a native map renderer that does not run here): a marker icon, kept as what it was made from (Bitmap, resource id or View).
package com.tencent.tencentmap.mapsdk.maps.model;

public class BitmapDescriptor {
    private final Object source;

    BitmapDescriptor(Object source) {
        this.source = source;
    }
}
