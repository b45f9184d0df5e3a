// Stand-in replacement of the OkGo HTTP library (com.lzy.okgo) for this project: a POST with a
// form body. The trailing boolean of params says whether to replace earlier values (default yes).
package com.lzy.okgo.request;

import com.lzy.okgo.cache.CacheMode;

import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

public class PostRequest extends BaseRequest {

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest headers(String key, String value) {
        headers.set(key, value);
        return this;
    }

    public PostRequest params(String key, String value, boolean... isReplace) {
        addParam(key, value, isReplace);
        return this;
    }

    public PostRequest params(String key, int value, boolean... isReplace) {
        addParam(key, String.valueOf(value), isReplace);
        return this;
    }

    public PostRequest params(String key, long value, boolean... isReplace) {
        addParam(key, String.valueOf(value), isReplace);
        return this;
    }

    public PostRequest params(String key, float value, boolean... isReplace) {
        addParam(key, String.valueOf(value), isReplace);
        return this;
    }

    public PostRequest params(String key, double value, boolean... isReplace) {
        addParam(key, String.valueOf(value), isReplace);
        return this;
    }

    public PostRequest params(String key, boolean value, boolean... isReplace) {
        addParam(key, String.valueOf(value), isReplace);
        return this;
    }

    public PostRequest cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return this;
    }

    public PostRequest cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    @Override
    protected Request buildRequest() {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, List<String>> e : params.entrySet()) {
            for (String v : e.getValue()) {
                body.add(e.getKey(), v);
            }
        }
        return new Request.Builder().url(url).headers(headers.build()).post(body.build()).build();
    }
}
