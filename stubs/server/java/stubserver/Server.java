// Stands in for the app's backend server, which can't be had: HTTPS and WSS on port 443 for every host name the
// app calls (host ignored), POST form calls answered with the JSON the app's beans read, state kept in memory and
// seeded from seed.json. Args: <serverDir> <targetDir> [<bind address>].
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.eclipse.jetty.server.HttpConfiguration;
import org.eclipse.jetty.server.HttpConnectionFactory;
import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.SecureRequestCustomizer;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.SslConnectionFactory;
import org.eclipse.jetty.server.handler.AbstractHandler;
import org.eclipse.jetty.server.handler.ContextHandler;
import org.eclipse.jetty.util.ssl.SslContextFactory;
import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.api.annotations.OnWebSocketMessage;
import org.eclipse.jetty.websocket.api.annotations.WebSocket;
import org.eclipse.jetty.websocket.server.WebSocketHandler;
import org.eclipse.jetty.websocket.servlet.WebSocketServletFactory;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.servlet.MultipartConfigElement;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Starts one Jetty server on port 443 with TLS from a PKCS12 keystore and SNI host checks turned
 * off. Requests pass through a context handler, which allows form bodies up to 64 MiB, to a
 * websocket handler. That handler upgrades only the path /wss and hands every other request to
 * serve. Requests that are not POST get one of three bodies: a stored upload looked up by the last
 * path segment, a plain 8x8 PNG made at startup, or a small HTML page echoing the path. For a
 * POST, each parameter keeps only its first value. The token is taken from the User-Token header,
 * then the User-Token parameter, then the token parameter, and Api builds the JSON answer. Every
 * Api call, from HTTP or the socket, holds the Store's lock.
 */
public class Server {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static Store store;
    static Api api;
    static byte[] png;

    public static void main(String[] args) throws Exception {
        File serverDir = new File(args[0]), targetDir = new File(args[1]);
        String bindIp = args.length > 2 ? args[2] : "127.0.0.1";   // the address the hosts file points at
        store = Store.load(new File(serverDir, "seed.json"), targetDir);
        api = new Api(store);
        BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 8; x++) for (int y = 0; y < 8; y++) img.setRGB(x, y, 0xC8B89A);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bytes);
        png = bytes.toByteArray();

        org.eclipse.jetty.server.Server server = new org.eclipse.jetty.server.Server();
        SslContextFactory.Server ssl = new SslContextFactory.Server();
        ssl.setKeyStorePath(new File(serverDir, "keystore.p12").getAbsolutePath());
        ssl.setKeyStoreType("PKCS12");
        ssl.setKeyStorePassword("changeit");
        ssl.setKeyManagerPassword("changeit");
        HttpConfiguration http = new HttpConfiguration();
        SecureRequestCustomizer secure = new SecureRequestCustomizer();
        secure.setSniHostCheck(false);
        http.addCustomizer(secure);
        ServerConnector connector = new ServerConnector(server,
                new SslConnectionFactory(ssl, "http/1.1"), new HttpConnectionFactory(http));
        connector.setHost(bindIp);
        connector.setPort(443);
        server.addConnector(connector);

        WebSocketHandler sockets = new WebSocketHandler() {
            @Override
            public void configure(WebSocketServletFactory factory) {
                factory.getPolicy().setIdleTimeout(10 * 60 * 1000);
                factory.setCreator((req, resp) -> path(req.getRequestPath()).equals("/wss") ? new Sock() : null);
            }
        };
        sockets.setHandler(new AbstractHandler() {
            @Override
            public void handle(String target, Request base, HttpServletRequest req, HttpServletResponse resp) throws IOException {
                base.setHandled(true);
                serve(req, resp);
            }
        });
        ContextHandler context = new ContextHandler("/");
        context.setMaxFormContentSize(64 * 1024 * 1024);
        context.setHandler(sockets);
        server.setHandler(context);
        try {
            server.start();
        } catch (Exception e) {                    // e.g. port 443 taken: end instead of lingering on pool threads
            e.printStackTrace();
            System.exit(1);
        }
        System.out.println("backend stand-in listening on " + bindIp + ":443");
        server.join();
    }

    /** Collapses doubled slashes and drops a trailing one. */
    static String path(String p) {
        p = p.replaceAll("/+", "/");
        return p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }

    static void serve(HttpServletRequest req, HttpServletResponse resp) throws IOException {
        String path = path(req.getRequestURI()), host = req.getServerName();
        if (!"POST".equals(req.getMethod())) {
            byte[] body;
            String name = path.substring(path.lastIndexOf('/') + 1);
            if (host.startsWith("images.") || path.contains("/upload/") || name.matches("(?i).+\\.(png|jpe?g|gif|webp)")) {
                synchronized (store) { body = store.uploads.get(name); }
                resp.setContentType(body != null ? "image/jpeg" : "image/png");
                if (body == null) body = png;
            } else {
                resp.setContentType("text/html; charset=utf-8");
                body = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>书香</title></head><body><p>"
                        + path + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
            }
            System.out.println(req.getMethod() + " " + host + path);
            resp.getOutputStream().write(body);
            return;
        }
        String ct = req.getContentType();
        if (ct != null && ct.startsWith("multipart/"))
            req.setAttribute(Request.MULTIPART_CONFIG_ELEMENT, new MultipartConfigElement(System.getProperty("java.io.tmpdir")));
        Map<String, String> params = new LinkedHashMap<>();
        for (Map.Entry<String, String[]> e : req.getParameterMap().entrySet()) params.put(e.getKey(), e.getValue()[0]);
        String token = req.getHeader("User-Token");
        if (token == null) token = params.get("User-Token");
        if (token == null) token = params.get("token");
        String out;
        synchronized (store) { out = api.call(path, params, token == null ? "" : token.trim()); }
        StringBuilder log = new StringBuilder("POST " + host + path + " ");
        for (Map.Entry<String, String> e : params.entrySet()) {
            String v = e.getValue();
            log.append(e.getKey()).append('=').append(v.length() > 40 ? v.substring(0, 40) + "..." : v).append(' ');
        }
        System.out.println(log + "-> " + (out.length() > 300 ? out.substring(0, 300) + "..." : out));
        resp.setContentType("application/json; charset=utf-8");
        resp.getOutputStream().write(out.getBytes(StandardCharsets.UTF_8));
    }

    /** One wss connection: each JSON text frame gets one JSON answer. */
    @WebSocket
    public static class Sock {
        @OnWebSocketMessage
        public void onText(Session session, String text) throws IOException {
            String out;
            synchronized (store) { out = api.socket(text); }
            System.out.println("WSS " + text + " -> " + out);
            session.getRemote().sendString(out);
        }
    }
}
