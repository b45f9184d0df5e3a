// Stand-in replacement of the RxWebSocket library (com.dhh.websocket) for this project, on OkHttp's
// WebSocket and RxJava 1. One socket per url is shared by its subscribers; it is opened for the
// first subscriber and closed when the last one unsubscribes. A socket that fails after opening is
// tried once more (onReconnect); one that fails before opening ends its subscribers with onError.
// Subscribe and unsubscribe on the main thread; events arrive there.
package com.dhh.websocket;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;
import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.Subscriptions;

public class RxWebSocketUtil {
    private static final RxWebSocketUtil INSTANCE = new RxWebSocketUtil();

    private final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Socket> sockets = new HashMap<>();

    public static RxWebSocketUtil getInstance() {
        return INSTANCE;
    }

    /** Sends text on the open socket of this url; does nothing when there is none. */
    public void send(String url, String text) {
        Socket socket = sockets.get(url);
        if (socket != null && socket.open) {
            socket.webSocket.send(text);
        }
    }

    Observable<WebSocketInfo> getWebSocketInfo(final String url) {
        return Observable.create(new Observable.OnSubscribe<WebSocketInfo>() {
            @Override
            public void call(Subscriber<? super WebSocketInfo> subscriber) {
                Socket socket = sockets.get(url);
                if (socket == null) {
                    socket = new Socket(url);
                    sockets.put(url, socket);
                    // Connects on the next turn of the main loop, so a subscriber that
                    // unsubscribes at once opens no connection.
                    main.post(socket);
                }
                socket.subscribers.add(subscriber);
                if (socket.open) {
                    subscriber.onNext(new WebSocketInfo(socket.webSocket, true, false, null, null));
                }
                final Socket s = socket;
                subscriber.add(Subscriptions.create(() -> s.leave(subscriber)));
            }
        });
    }

    private class Socket extends WebSocketListener implements Runnable {
        final String url;
        final List<Subscriber<? super WebSocketInfo>> subscribers = new ArrayList<>();
        WebSocket webSocket;
        boolean open;

        Socket(String url) {
            this.url = url;
        }

        boolean live() {
            return sockets.get(url) == this;
        }

        /** Connects, unless the socket was ended meanwhile. */
        @Override
        public void run() {
            if (live()) {
                webSocket = client.newWebSocket(new Request.Builder().url(url).build(), this);
            }
        }

        void emit(WebSocketInfo info) {
            for (Subscriber<? super WebSocketInfo> s : new ArrayList<>(subscribers)) {
                if (!s.isUnsubscribed()) {
                    s.onNext(info);
                }
            }
        }

        /** Drops a subscriber; the last one to leave closes the socket. */
        void leave(Subscriber<? super WebSocketInfo> subscriber) {
            subscribers.remove(subscriber);
            if (subscribers.isEmpty()) {
                end(null);
            }
        }

        /** Closes the socket and ends its subscribers still subscribed (onError when e is set). */
        void end(Throwable e) {
            if (!live()) {
                return;
            }
            sockets.remove(url);
            if (webSocket != null) {
                if (open) {
                    webSocket.close(1000, null);
                } else {
                    webSocket.cancel();
                }
            }
            open = false;
            for (Subscriber<? super WebSocketInfo> s : new ArrayList<>(subscribers)) {
                if (!s.isUnsubscribed()) {
                    if (e == null) {
                        s.onCompleted();
                    } else {
                        s.onError(e);
                    }
                }
            }
            subscribers.clear();
        }

        private void onMain(final WebSocket ws, final Runnable r) {
            main.post(() -> {
                if (live() && ws == webSocket) {
                    r.run();
                }
            });
        }

        @Override
        public void onOpen(final WebSocket ws, Response response) {
            onMain(ws, () -> {
                open = true;
                emit(new WebSocketInfo(ws, true, false, null, null));
            });
        }

        @Override
        public void onMessage(WebSocket ws, final String text) {
            onMain(ws, () -> emit(new WebSocketInfo(ws, false, false, text, null)));
        }

        @Override
        public void onMessage(WebSocket ws, final ByteString bytes) {
            onMain(ws, () -> emit(new WebSocketInfo(ws, false, false, null, bytes)));
        }

        @Override
        public void onClosing(WebSocket ws, int code, String reason) {
            onMain(ws, () -> end(null));
        }

        @Override
        public void onFailure(WebSocket ws, final Throwable t, Response response) {
            onMain(ws, () -> {
                // Each failure after opening gets one immediate new try here, while the library
                // keeps retrying after a delay.
                if (open) {
                    open = false;
                    emit(new WebSocketInfo(ws, false, true, null, null));
                    run();
                } else {
                    end(t);
                }
            });
        }
    }
}
