// Stand-in for the app's backend (the server at AppGlobals.baseUrl), which can't be had here: a
// JDK HTTP server on loopback that serves the files of a folder at the same paths (the ads list,
// the app list, banner images, the privacy page) and keeps each POST, its path and form fields,
// for whoever asks.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BackendServer {
    public static final int DEFAULT_PORT = 8642;

    /** One POST that reached the server. */
    public static final class Post {
        public final String path;
        public final Map<String, String> fields;

        Post(String path, Map<String, String> fields) {
            this.path = path;
            this.fields = fields;
        }

        @Override
        public String toString() {
            return path + " " + fields;
        }
    }

    private final HttpServer server;
    private final File root;
    private final List<Post> posts = new ArrayList<>();

    private BackendServer(File root, int port) throws IOException {
        this.root = root.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on the given port, or on a free one for 0. */
    public static BackendServer start(File root, int port) throws IOException {
        return new BackendServer(root, port);
    }

    public String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public synchronized List<Post> posts() {
        return new ArrayList<>(posts);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if ("POST".equals(exchange.getRequestMethod())) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (this) {
                posts.add(new Post(path, parseForm(body)));
            }
            respond(exchange, 200, "application/json", "{\"status\":\"true\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        File file = new File(root, path).getCanonicalFile();
        if (!file.toPath().startsWith(root.toPath()) || !file.isFile()) {
            respond(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        respond(exchange, 200, contentType(file.getName()), Files.readAllBytes(file.toPath()));
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return fields;
    }

    private static String contentType(String name) {
        if (name.endsWith(".png")) {
            return "image/png";
        }
        if (name.endsWith(".html")) {
            return "text/html; charset=utf-8";
        }
        return "application/json";
    }

    private static void respond(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Starts the stand-in by hand: a data folder, and a port (default 8642). */
    public static void main(String[] args) throws IOException {
        File root = new File(args.length > 0 ? args[0] : "stubs/backend/data");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_PORT;
        BackendServer server = start(root, port);
        System.out.println("Backend stand-in serving " + root + " at " + server.baseUrl());
    }
}
