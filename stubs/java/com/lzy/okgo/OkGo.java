// Stand-in replacement of the OkGo HTTP library (com.lzy.okgo) for this project, written on OkHttp 3.
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

/** Entry point: holds the application (for the response cache) and the one shared OkHttpClient. */
public class OkGo {
    private static Application context;
    private static final OkHttpClient client = new OkHttpClient();

    public static void init(Application app) {
        context = app;
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static Application getContext() {
        return context;
    }

    public static OkHttpClient getOkHttpClient() {
        return client;
    }
}
