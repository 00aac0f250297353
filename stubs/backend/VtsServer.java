package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the maker's VTS server, which this code only talks to: a small HTTP server on this
 * machine. It answers each action the app posts, computed from the request and the data file
 * (stubs/backend/vts-data.json); an unknown action, server or user gets the failure status.
 *
 * <pre>
 *   mvn -q compile exec:java -Dexec.mainClass=backend.VtsServer [-Dexec.args=8765]
 * </pre>
 */
public class VtsServer {
    public static final int DEFAULT_PORT = 8765;
    public static final String DATA_FILE = "stubs/backend/vts-data.json";

    final JsonObject data;
    private final HttpServer server;

    private VtsServer(int port, JsonObject data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** Starts the server on the port with the shipped data file. */
    public static VtsServer start(int port) throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get(DATA_FILE), StandardCharsets.UTF_8)) {
            return new VtsServer(port, JsonParser.parseReader(reader).getAsJsonObject());
        }
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("VTS server stand-in on http://127.0.0.1:" + port + "/");
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject answer;
        try {
            Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            answer = answer(exchange, form);
        } catch (RuntimeException e) {
            answer = failure(e.toString());
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject answer(HttpExchange exchange, Map<String, String> form) {
        String action = form.getOrDefault("action", "");
        switch (action) {
            case "getToConnectStatus":
                return connectStatus(exchange, form.get("serverName"));
            default:
                return failure("unknown action " + action);
        }
    }

    /** The named server's API address and host, both on this machine. */
    private JsonObject connectStatus(HttpExchange exchange, String serverName) {
        for (JsonObject server : objects(data.getAsJsonArray("servers"))) {
            if (server.get("name").getAsString().equalsIgnoreCase(serverName == null ? "" : serverName.trim())) {
                String host = exchange.getLocalAddress().getAddress().getHostAddress();
                JsonObject row = new JsonObject();
                row.addProperty("BASE_URL", "http://" + host + ":" + exchange.getLocalAddress().getPort()
                        + "/" + server.get("path").getAsString());
                row.addProperty("HOST", host);
                return success(row);
            }
        }
        return failure("unknown server " + serverName);
    }

    static Iterable<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        array.forEach(element -> list.add(element.getAsJsonObject()));
        return list;
    }

    static JsonObject success(JsonObject... rows) {
        JsonArray array = new JsonArray();
        for (JsonObject row : rows) {
            array.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "SUCCESS");
        answer.add("data", array);
        return answer;
    }

    static JsonObject failure(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "FAIL");
        answer.addProperty("message", message);
        answer.add("data", new JsonArray());
        return answer;
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
