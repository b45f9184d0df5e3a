// Stand-in replacement of the RxWebSocket library (com.dhh.websocket) for this project.
package com.dhh.websocket;

import rx.Observable;

public class RxWebSocket {
    /** The events of the socket shared by every subscriber of this url (see RxWebSocketUtil). */
    public static Observable<WebSocketInfo> get(String url) {
        return RxWebSocketUtil.getInstance().getWebSocketInfo(url);
    }
}
