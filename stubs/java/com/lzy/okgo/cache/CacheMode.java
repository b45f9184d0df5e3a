// Stand-in replacement of the OkGo HTTP library (com.lzy.okgo) for this project: its cache modes.
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Network first; when the request fails, answer the last good body kept under the cache key. */
    REQUEST_FAILED_READ_CACHE
}
