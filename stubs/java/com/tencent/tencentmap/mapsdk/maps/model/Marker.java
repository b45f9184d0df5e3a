// Stand-in for the Tencent map SDK (a native map renderer that does not run here): a marker on the map; remove() takes it off the map's list.
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.List;

public class Marker {
    private final List<Marker> onMap;
    private LatLng position;
    private BitmapDescriptor icon;
    private final String title;
    private boolean clickable = true;
    private boolean infoWindowEnable = true;
    private Object tag;

    /** Made by TencentMap.addMarker, which passes its marker list. */
    public Marker(MarkerOptions options, List<Marker> onMap) {
        this.onMap = onMap;
        position = options.getPosition();
        icon = options.getIcon();
        title = options.getTitle();
    }

    public void remove() {
        onMap.remove(this);
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    /**
     * Stored only; the SDK would show or hide the info window.
     */
    public void setInfoWindowEnable(boolean infoWindowEnable) {
        this.infoWindowEnable = infoWindowEnable;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
