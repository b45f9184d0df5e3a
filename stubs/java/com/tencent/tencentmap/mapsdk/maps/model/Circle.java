// Stand-in for the Tencent map SDK (a native map renderer that does not run here): a circle overlay (only held in a field by the app).
package com.tencent.tencentmap.mapsdk.maps.model;

public class Circle {
}
