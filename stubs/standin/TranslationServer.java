// Stand-in web server for the two translation web services (not reachable here): serves
// /fallback (plain text) and /get (JSON) on 127.0.0.1 with Transliterator.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TranslationServer {
    private static HttpServer server;
    private static ExecutorService executor;

    private TranslationServer() {
    }

    public static synchronized void start(int port) {
        if (server != null) return;
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            s.createContext("/fallback", exchange -> handle(exchange, false));
            s.createContext("/get", exchange -> handle(exchange, true));
            executor = Executors.newFixedThreadPool(2, r -> {
                Thread thread = new Thread(r, "translation-server");
                thread.setDaemon(true);
                return thread;
            });
            s.setExecutor(executor);
            s.start();
            server = s;
        } catch (IOException e) {
            throw new IllegalStateException("Cannot start translation server on port " + port, e);
        }
    }

    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        executor.shutdownNow();
        server = null;
        executor = null;
    }

    private static void handle(HttpExchange exchange, boolean json) throws IOException {
        try {
            Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery());
            String q = params.get("q");
            if (q == null) {
                send(exchange, 400, "text/plain; charset=utf-8", "missing q");
                return;
            }
            if (json) {
                String[] pair = params.getOrDefault("langpair", "").split("\\|", 2);
                String translated = Transliterator.translate(q, pair[0], pair.length > 1 ? pair[1] : "");
                String body = "{\"responseData\":{\"translatedText\":\"" + escape(translated) + "\"}}";
                send(exchange, 200, "application/json; charset=utf-8", body);
            } else {
                String translated = Transliterator.translate(q, params.get("sl"), params.get("tl"));
                send(exchange, 200, "text/plain; charset=utf-8", translated);
            }
        } finally {
            exchange.close();
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> params = new HashMap<>();
        if (rawQuery == null) return params;
        for (String part : rawQuery.split("&")) {
            int eq = part.indexOf('=');
            String key = eq < 0 ? part : part.substring(0, eq);
            String value = eq < 0 ? "" : part.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static String escape(String text) {
        StringBuilder out = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '"': out.append("\\\""); break;
                case '\\': out.append("\\\\"); break;
                case '\n': out.append("\\n"); break;
                case '\r': out.append("\\r"); break;
                case '\t': out.append("\\t"); break;
                default:
                    if (c < 0x20) {
                        out.append(String.format("\\u%04x", (int) c));
                    } else {
                        out.append(c);
                    }
            }
        }
        return out.toString();
    }

    private static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
