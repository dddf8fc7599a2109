/*
 * Stand-in for the app's REST backend, which is not here: a small working replacement on this
 * machine (the JDK's HTTP server and Gson). It serves the ten calls of NetworkInterface under
 * /ScoprireIng-war/v1/ from backend.json beside it, computing each answer from that data; it keeps
 * the switch states and the push entries that it is sent. Errors get an ErrorObject body.
 */
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Backend {
    public static final String ROOT = "/ScoprireIng-war/v1/";
    private static final File DIR = new File("stubs/host/stub");

    private final HttpServer server;
    private final JsonObject data;
    private final List<JsonObject> pushEntries = new ArrayList<>();

    private Backend(HttpServer server, JsonObject data) {
        this.server = server;
        this.data = data;
    }

    /** Serves on a free port of the loopback address and points the app's base URL setting at it. */
    public static Backend start() throws IOException {
        JsonObject data;
        try (FileReader reader = new FileReader(new File(DIR, "backend.json"))) {
            data = new JsonParser().parse(reader).getAsJsonObject();
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        Backend backend = new Backend(server, data);
        server.createContext("/", backend::handle);
        server.start();
        System.setProperty("scoprireing.baseUrl", backend.baseUrl());
        return backend;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + ROOT;
    }

    public synchronized List<JsonObject> pushEntries() {
        return new ArrayList<>(pushEntries);
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String[] p = path.startsWith(ROOT) ? path.substring(ROOT.length()).split("/") : new String[0];
        String call = exchange.getRequestMethod() + " " + (p.length > 0 ? p[0] : "");
        try {
            if (call.equals("GET img") && p.length == 2 && new File(DIR, "img/" + p[1]).isFile()) {
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                send(exchange, 200, Files.readAllBytes(new File(DIR, "img/" + p[1]).toPath()));
            } else if (call.equals("GET conf") && p.length == 1) {
                json(exchange, 200, data.get("conf"));
            } else if (call.equals("GET mostra") && p.length == 1) {
                json(exchange, 200, withImageUrls(data.getAsJsonArray("mostra")));
            } else if (call.equals("GET sponsor") && p.length == 1) {
                json(exchange, 200, withImageUrls(data.getAsJsonArray("sponsor")));
            } else if (call.equals("GET evento") && p.length == 2 && p[1].equals("programma")) {
                json(exchange, 200, data.get("programma"));
            } else if (call.equals("POST push") && p.length == 2 && p[1].equals("entry")) {
                JsonObject push = body(exchange);
                pushEntries.add(push);
                json(exchange, 200, push);
            } else if (call.equals("GET comandi") && p.length == 3 && p[1].equals("stato")) {
                json(exchange, 200, switches(sensor(p[2])));
            } else if (call.equals("POST comandi") && p.length == 2 && p[1].equals("send")) {
                JsonObject cmd = body(exchange);
                int ids = sensor(cmd.get("ids").getAsString());
                JsonObject target = null;
                for (JsonElement c : switches(ids))
                    if (c.getAsJsonObject().get("tipo").getAsString().equalsIgnoreCase(cmd.get("tipo").getAsString()))
                        target = c.getAsJsonObject();
                if (target == null)
                    throw new BackendError(404, "Il sensore " + ids + " non ha il comando " + cmd.get("tipo").getAsString());
                target.addProperty("cmd", cmd.get("cmd").getAsInt());
                json(exchange, 200, switches(ids));
            } else if (call.equals("GET reading") && p.length == 2 && p[1].equals("preview")) {
                json(exchange, 200, latest(null));
            } else if (call.equals("GET reading") && p.length == 3 && p[2].equals("last")) {
                json(exchange, 200, latest(sensor(p[1])));
            } else if (call.equals("GET reading") && p.length == 4 && p[1].equals("storico")) {
                int ids = sensor(p[2]);
                JsonArray history = new JsonArray();
                for (JsonObject r : newestFirst())
                    if (r.get("s").getAsInt() == ids && r.get("t").getAsString().equalsIgnoreCase(p[3])) history.add(r);
                json(exchange, 200, history);
            } else {
                throw new BackendError(404, "Risorsa non trovata: " + path);
            }
        } catch (BackendError e) {
            JsonObject error = new JsonObject();
            error.addProperty("code", e.code);
            error.addProperty("message", e.getMessage());
            json(exchange, e.code, error);
        } catch (RuntimeException e) {
            JsonObject error = new JsonObject();
            error.addProperty("code", 400);
            error.addProperty("message", "Richiesta non valida");
            json(exchange, 400, error);
        }
    }

    /** A sensor that has switches in the data, or an error reply. */
    private int sensor(String id) {
        try {
            int ids = Integer.parseInt(id);
            if (switches(ids).size() > 0) return ids;
        } catch (NumberFormatException e) {
            // not a number: no such sensor
        }
        throw new BackendError(404, "Sensore " + id + " non trovato");
    }

    private JsonArray switches(int ids) {
        JsonArray states = new JsonArray();
        for (JsonElement c : data.getAsJsonArray("comandi"))
            if (c.getAsJsonObject().get("ids").getAsInt() == ids) states.add(c);
        return states;
    }

    private List<JsonObject> newestFirst() {
        List<JsonObject> readings = new ArrayList<>();
        for (JsonElement r : data.getAsJsonArray("readings")) readings.add(r.getAsJsonObject());
        readings.sort(Comparator.comparingLong((JsonObject r) -> r.get("insdate").getAsLong()).reversed());
        return readings;
    }

    /** The newest reading of each type, of one sensor or (null) of every sensor. */
    private JsonArray latest(Integer sensor) {
        Map<String, JsonObject> newest = new LinkedHashMap<>();
        for (JsonObject r : newestFirst())
            if (sensor == null || r.get("s").getAsInt() == sensor)
                newest.putIfAbsent(r.get("s").getAsInt() + "/" + r.get("t").getAsString(), r);
        JsonArray result = new JsonArray();
        for (JsonObject r : newest.values()) result.add(r);
        return result;
    }

    /** Copies of the items whose img names a picture of img/, pointed at this server. */
    private JsonArray withImageUrls(JsonArray items) {
        JsonArray result = new JsonArray();
        for (JsonElement item : items) {
            JsonObject copy = new JsonParser().parse(item.toString()).getAsJsonObject();
            if (copy.has("img") && !copy.get("img").getAsString().startsWith("http"))
                copy.addProperty("img", baseUrl() + "img/" + copy.get("img").getAsString());
            result.add(copy);
        }
        return result;
    }

    private static JsonObject body(HttpExchange exchange) throws IOException {
        return new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static void json(HttpExchange exchange, int status, JsonElement body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, status, new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static final class BackendError extends RuntimeException {
        final int code;

        BackendError(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
