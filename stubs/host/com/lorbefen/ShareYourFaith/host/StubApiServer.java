// Stand-in for the app's REST server (not available), see stubs/README.md: serves stubs/api-data.json.
package com.lorbefen.ShareYourFaith.host;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * GET /api/organisations, /api/organisations/{id} and /api/videos on localhost, answered from the
 * data file (system property stub.data, default stubs/api-data.json), which is read on each request.
 */
public final class StubApiServer {
    public static final int DEFAULT_PORT = 8089;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern ORGANISATION = Pattern.compile("/api/organisations/(\\d+)");

    private final HttpServer server;

    private StubApiServer(HttpServer server) {
        this.server = server;
    }

    public static StubApiServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StubApiServer stub = new StubApiServer(server);
        server.createContext("/", stub::handle);
        server.start();
        return stub;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static Path dataFile() {
        return Paths.get(System.getProperty("stub.data", "stubs/api-data.json")).toAbsolutePath();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            JsonObject data;
            try (Reader in = Files.newBufferedReader(dataFile(), StandardCharsets.UTF_8)) {
                data = JsonParser.parseReader(in).getAsJsonObject();
            } catch (Exception e) {
                send(exchange, 500, error("Cannot read " + dataFile() + ": " + e.getMessage()));
                return;
            }
            Matcher one = ORGANISATION.matcher(path);
            if (path.equals("/api/organisations")) {
                JsonArray list = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("organisations")) {
                    JsonObject org = e.getAsJsonObject();
                    JsonObject item = new JsonObject();
                    item.add("OrganisationID", org.get("OrganisationID"));
                    item.add("Name", org.get("Name"));
                    list.add(item);
                }
                send(exchange, 200, ok("OrganisationList", list));
            } else if (one.matches()) {
                long id = Long.parseLong(one.group(1));
                JsonObject found = null;
                for (JsonElement e : data.getAsJsonArray("organisations")) {
                    if (e.getAsJsonObject().get("OrganisationID").getAsLong() == id) {
                        found = e.getAsJsonObject().deepCopy();
                    }
                }
                if (found == null) {
                    send(exchange, 200, error("Organisation " + id + " was not found."));
                } else {
                    found.addProperty("Status", true);
                    found.addProperty("ErrorMessage", "");
                    send(exchange, 200, found);
                }
            } else if (path.equals("/api/videos")) {
                JsonArray videos = data.getAsJsonArray("videos");
                send(exchange, 200, videos == null ? error("No videos are available.") : ok("VideoLinksList", videos));
            } else {
                send(exchange, 404, error("No such resource: " + path));
            }
        } finally {
            exchange.close();
        }
    }

    private static JsonObject ok(String key, JsonArray items) {
        JsonObject body = new JsonObject();
        body.add(key, items);
        body.addProperty("Status", true);
        body.addProperty("ErrorMessage", "");
        return body;
    }

    private static JsonObject error(String message) {
        JsonObject body = new JsonObject();
        body.addProperty("Status", false);
        body.addProperty("ErrorMessage", message);
        return body;
    }

    private static void send(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        System.out.println("StubApiServer: " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + status);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StubApiServer stub = start(port);
        System.out.println("StubApiServer on http://localhost:" + stub.getPort() + " serving " + dataFile());
    }
}
