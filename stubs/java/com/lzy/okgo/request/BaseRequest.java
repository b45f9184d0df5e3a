// Stand-in replacement of the OkGo HTTP library (com.lzy.okgo) for this project: the request
// common part (url, headers, form params, cache settings) and its execution.
package com.lzy.okgo.request;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseRequest {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final String url;
    protected final Headers.Builder headers = new Headers.Builder();
    protected final Map<String, List<String>> params = new LinkedHashMap<>();
    protected String cacheKey;
    protected CacheMode cacheMode;

    protected BaseRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /** Adds a form value; replaces earlier values of the key unless isReplace[0] is false. */
    protected void addParam(String key, String value, boolean... isReplace) {
        List<String> values = params.get(key);
        if (values == null || isReplace.length == 0 || isReplace[0]) {
            values = new ArrayList<>();
            params.put(key, values);
        }
        values.add(value == null ? "" : value);
    }

    protected abstract Request buildRequest();

    /** Sends the request off the main thread and answers the callback on the main thread. */
    public void execute(final StringCallback callback) {
        onMain(new Runnable() {
            @Override
            public void run() {
                callback.onBefore(BaseRequest.this);
            }
        });
        OkGo.getOkHttpClient().newCall(buildRequest()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, call, null, e);
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    fail(callback, call, response, new IllegalStateException("HTTP " + response.code() + " " + response.message()));
                    return;
                }
                final String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    fail(callback, call, response, e);
                    return;
                }
                if (cacheMode != null && cache() != null) {
                    cache().edit().putString(key(), body).apply();
                }
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(body, call, response);
                        callback.onAfter(body, null);
                    }
                });
            }
        });
    }

    private void fail(final StringCallback callback, final Call call, final Response response, final Exception e) {
        final String cached = cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE && cache() != null
                ? cache().getString(key(), null) : null;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (cached != null) {
                    callback.onCacheSuccess(cached, call);
                    callback.onAfter(cached, null);
                } else {
                    callback.onError(call, response, e);
                    callback.onAfter(null, e);
                }
            }
        });
    }

    /** The cache key, by default the url with its params. */
    private String key() {
        return cacheKey != null ? cacheKey : url + params;
    }

    private static SharedPreferences cache() {
        return OkGo.getContext() == null ? null : OkGo.getContext().getSharedPreferences("okgo_cache", 0);
    }

    private static void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }
}
