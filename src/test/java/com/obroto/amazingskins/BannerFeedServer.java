/*
 * Serves files from stubs/banners over HTTP on the loopback interface at a fixed port. start binds
 * the port and maps every request path onto that folder, and stop shuts the server down without
 * delay. The server lives in one static field, so stop must follow a start. A second start without
 * a stop tries to bind the same port again and fails.
 */
package com.obroto.amazingskins;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * The banner feed's local stand-in: serves the files of stubs/banners on the address that
 * src/test/res gives as banners_url.
 */
public class BannerFeedServer {
    private static HttpServer server;

    public static void start() throws IOException {
        // A backlog of 0 lets the JDK choose its default queue length.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 18765), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // A path such as /a/b.png resolves to stubs/banners/a/b.png, relative to the
                // working directory the tests run in.
                File file = new File("stubs/banners", exchange.getRequestURI().getPath());
                if (file.isFile()) {
                    byte[] body = Files.readAllBytes(file.toPath());
                    // The body's length is known before sending, so the response goes out with a
                    // fixed Content-Length.
                    exchange.sendResponseHeaders(200, body.length);
                    OutputStream out = exchange.getResponseBody();
                    out.write(body);
                    out.close();
                } else {
                    // A length of -1 means the 404 is sent with no body.
                    exchange.sendResponseHeaders(404, -1);
                }
                // Closing the exchange ends the response in both branches.
                exchange.close();
            }
        });
        server.start();
    }

    public static void stop() {
        server.stop(0);
    }
}
