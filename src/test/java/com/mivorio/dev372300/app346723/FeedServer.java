package com.mivorio.dev372300.app346723;

import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serves feeds and images on 127.0.0.1 at a free port; paths not set answer 404.
 */
final class FeedServer {
    /**
     * A concurrent map, because the handler reads it on the server's thread while tests write to
     * it on their own.
     */
    final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
    private final HttpServer server;

    FeedServer() throws IOException {
        // Port 0 lets the system pick a free port; a backlog of 0 leaves the queue length to the
        // system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = files.get(exchange.getRequestURI().getPath());
            // A length of -1 sends a 404 with no body.
            exchange.sendResponseHeaders(body != null ? 200 : 404, body != null ? body.length : -1);
            if (body != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
            exchange.close();
        });
        server.start();
        // /thumb.png is preloaded with the app's icon_news.png, read by a path relative to the
        // working directory.
        files.put("/thumb.png", Files.readAllBytes(Paths.get("src/main/res/drawable/icon_news.png")));
    }

    String url(String path) {
        // The port is read from the bound address, because it is only known after binding.
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    void put(String path, String text) {
        files.put(path, text.getBytes(StandardCharsets.UTF_8));
    }

    void stop() {
        // Stopping with no delay closes the port at once, so URLs built from this server are
        // refused afterwards.
        server.stop(0);
    }

    /**
     * An RSS 2.0 feed of the given items, each a title and a day of January 2024.
     */
    static String rss(String... items) {
        StringBuilder feed = new StringBuilder("<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>Feed</title>");
        for (int i = 0; i < items.length; i++) {
            // Item i links to /i and is dated day i+1, so later items are newer; rss("A", "B")
            // gives A on 01 Jan at /0 and B on 02 Jan at /1.
            feed.append("<item><title>").append(items[i]).append("</title><link>http://127.0.0.1/").append(i)
                    .append("</link><description>About ").append(items[i]).append("</description><pubDate>")
                    .append(String.format("%02d Jan 2024 10:00:00 GMT", i + 1)).append("</pubDate></item>");
        }
        return feed.append("</channel></rss>").toString();
    }

    /**
     * Runs the feed service for the URL, as Android would run it for the intent.
     */
    static void fetch(String url) {
        Intent intent = new Intent().putExtra(RssService.EXTRA_URL, url);
        // onHandleIntent is called directly on the created service, so the fetch and its stores
        // finish before fetch returns.
        Robolectric.buildService(RssService.class, intent).create().get().onHandleIntent(intent);
    }
}
