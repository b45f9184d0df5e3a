// Stand-in replacement of the OkGo HTTP library (com.lzy.okgo) for this project: the callback that
// receives a response body as a String. Every method is called on the main thread.
package com.lzy.okgo.callback;

import android.util.Log;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

public abstract class StringCallback {
    /** Before the request is sent. */
    public void onBefore(BaseRequest request) {
    }

    public abstract void onSuccess(String s, Call call, Response response);

    /** The network failed and a body kept under the cache key is answered instead. */
    public void onCacheSuccess(String s, Call call) {
    }

    /** The network failed (response is null unless the server answered with an error status). */
    public void onError(Call call, Response response, Exception e) {
        Log.e("OkGo", "request failed", e);
    }

    /** After onSuccess, onCacheSuccess or onError; s is null after an error, e null otherwise. */
    public void onAfter(String s, Exception e) {
    }
}
