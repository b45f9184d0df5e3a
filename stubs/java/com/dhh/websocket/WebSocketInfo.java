// Stand-in replacement of the RxWebSocket library (com.dhh.websocket) for this project: one event
// of a socket (opened, reconnecting, or a text or binary message).
package com.dhh.websocket;

import okhttp3.WebSocket;
import okio.ByteString;

/**
 * The fields have no public getters here, unlike the library's class.
 */
public class WebSocketInfo {
    final WebSocket webSocket;
    final boolean open;
    final boolean reconnect;
    final String text;
    final ByteString bytes;

    WebSocketInfo(WebSocket webSocket, boolean open, boolean reconnect, String text, ByteString bytes) {
        this.webSocket = webSocket;
        this.open = open;
        this.reconnect = reconnect;
        this.text = text;
        this.bytes = bytes;
    }
}
