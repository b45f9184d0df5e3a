// Stand-in for the Tencent location SDK (a positioning device/service not present here): what a caller asks for.
package com.tencent.map.geolocation;

public class TencentLocationRequest {
    public static final int REQUEST_LEVEL_GEO = 0;

    private long interval = 10000;

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    /** Milliseconds between fixes; 0 or less gives a single fix. */
    public TencentLocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    /** Fixes here carry coordinates only, whatever the level. */
    public TencentLocationRequest setRequestLevel(int requestLevel) {
        return this;
    }

    /**
     * Ignored; the SDK would add headings to fixes.
     */
    public TencentLocationRequest setAllowDirection(boolean allowDirection) {
        return this;
    }
}
