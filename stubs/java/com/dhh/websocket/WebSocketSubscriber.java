// Stand-in replacement of the RxWebSocket library (com.dhh.websocket) for this project: a subscriber
// that splits the socket's events into callbacks, all on the main thread. onClose is called when
// the socket closes while this subscriber is still subscribed.
package com.dhh.websocket;

import android.util.Log;

import okhttp3.WebSocket;
import okio.ByteString;
import rx.Subscriber;

public abstract class WebSocketSubscriber extends Subscriber<WebSocketInfo> {

    @Override
    public final void onNext(WebSocketInfo info) {
        if (info.open) {
            onOpen(info.webSocket);
        } else if (info.reconnect) {
            onReconnect();
        } else if (info.text != null) {
            onMessage(info.text);
        } else {
            onMessage(info.bytes);
        }
    }

    protected void onOpen(WebSocket webSocket) {
    }

    protected void onMessage(String text) {
    }

    protected void onMessage(ByteString bytes) {
    }

    /** The open socket failed; one new connection is being tried. */
    protected void onReconnect() {
    }

    protected void onClose() {
    }

    @Override
    public final void onCompleted() {
        onClose();
    }

    @Override
    public void onError(Throwable e) {
        Log.e("RxWebSocket", "socket failed", e);
    }
}
