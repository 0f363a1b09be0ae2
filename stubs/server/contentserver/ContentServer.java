/*
 * Replacement for Digi Board's content server (the product's own server, which can't be had here). It serves
 * only the calls the app makes, from data.json beside this file and from what the app posts to it, on
 * 127.0.0.1. The files that data.json's playlists name are in files/.
 */
package contentserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Timestamp;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Starts an HTTP server on construction, records every request body under a call name, and answers
 * each call from the loaded data or from bodies posted earlier; close() stops it.
 */
public class ContentServer implements AutoCloseable {

    private static final Gson GSON = new Gson();

    private final JsonObject data;
    private final HttpServer server;
    /**
     * The concurrent map and copy-on-write lists let received() be read from another thread while
     * the server appends; each list keeps calls in arrival order.
     */
    private final Map<String, List<JsonObject>> received = new ConcurrentHashMap<>();

    /**
     * Starts serving the data of a file laid out as data.json on a free port of 127.0.0.1.
     */
    public ContentServer(Path dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile)) {
            data = GSON.fromJson(reader, JsonObject.class);
        }
        // Port 0 lets the system pick a free port, and backlog 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * What the app's server setting is to hold to reach this server.
     */
    public String url() {
        // Uses the port actually bound, so the URL is only known after the constructor has started
        // the server.
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * The bodies of the calls to a path (its first segment, e.g. "saveDigitalContentLogInfo"; an empty body
     * for a GET), oldest first.
     */
    public List<JsonObject> received(String path) {
        // Returns the live list that later calls keep appending to; a call never seen gives an
        // empty immutable list.
        return received.getOrDefault(path, List.of());
    }

    @Override
    public void close() {
        // A delay of 0 stops at once, without waiting for exchanges still running.
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        // The leading slash is dropped before splitting so that path[0] is the first segment; each
        // segment is then URL-decoded.
        String[] path = exchange.getRequestURI().getRawPath().substring(1).split("/");
        for (int i = 0; i < path.length; i++) {
            path[i] = URLDecoder.decode(path[i], StandardCharsets.UTF_8);
        }
        // For "/crm/api/getDigitalContentPlaylistByDeviceId/D1/T" the call is path[2], with
        // path[3]=D1 and path[4]=T. Any path ending in insert-error-log is that call. Otherwise
        // the first segment is used, e.g. "/getDeviceLogByDeviceId/D1" gives path[1]=D1.
        String call = path[0].equals("crm") ? path[2] : path[path.length - 1].equals("insert-error-log") ? "insert-error-log" : path[0];
        JsonObject body = exchange.getRequestMethod().equals("POST")
                ? GSON.fromJson(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), JsonObject.class)
                : new JsonObject();
        // Recorded before the reply is chosen, so calls answered with 404 are still listed.
        received.computeIfAbsent(call, key -> new CopyOnWriteArrayList<>()).add(body);
        JsonElement reply;
        switch (call) {
            case "updateScreenCreationDataOnOTP":
                reply = screenFor(body);
                break;
            case "getDigitalContentPlaylistByDeviceId":
                reply = playlistFor(path[3], path[4]);
                break;
            case "getDeviceLogByDeviceId":
                reply = deviceLog(path[1]);
                break;
            case "getAndroidLatestVersionByAppName":
                reply = data.getAsJsonObject("latestVersions").get(path[1]);
                break;
            case "saveDigitalContentLogInfo":
            case "saveDigitalContentDeviceInfo":
                reply = GSON.toJsonTree("Success");
                break;
            case "contentUpdateStatus":
            case "insert-error-log":
                reply = body;
                break;
            default:
                reply = null;
        }
        byte[] bytes = reply == null ? new byte[0] : GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        // A length of -1 sends no body, which the 404 case needs; a 200 sends the exact byte
        // count.
        exchange.sendResponseHeaders(reply == null ? 404 : 200, reply == null ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Echoes deviceId with locCode 0, then copies four fields from each screen whose otp matches.
     * With several matches the last one wins; with none, only deviceId and locCode 0 are returned.
     */
    private JsonObject screenFor(JsonObject request) {
        JsonObject reply = new JsonObject();
        reply.addProperty("deviceId", request.get("deviceId").getAsString());
        reply.addProperty("locCode", 0);
        for (JsonElement screen : data.getAsJsonArray("screens")) {
            JsonObject known = screen.getAsJsonObject();
            if (known.get("otp").getAsString().equals(request.get("otp").getAsString())) {
                for (String key : new String[]{"locCode", "locationName", "screenName", "companyCode"}) {
                    reply.add(key, known.get(key));
                }
            }
        }
        return reply;
    }

    private JsonArray playlistFor(String deviceId, String lastUpdatedOn) {
        JsonObject playlist = data.getAsJsonObject("playlists").getAsJsonObject(deviceId);
        // Both times are parsed in Timestamp.valueOf's "yyyy-mm-dd hh:mm:ss" form. Items are sent
        // only when setOnDate is strictly later than the app's last update; an equal time or an
        // unknown device gives an empty array.
        if (playlist == null || !Timestamp.valueOf(playlist.get("setOnDate").getAsString()).after(Timestamp.valueOf(lastUpdatedOn))) {
            return new JsonArray();
        }
        JsonArray items = new JsonArray();
        for (JsonElement item : playlist.getAsJsonArray("items")) {
            // The deep copy keeps the added setOnDate out of the loaded data, so later replies are
            // unchanged.
            JsonObject copy = item.getAsJsonObject().deepCopy();
            copy.add("setOnDate", playlist.get("setOnDate"));
            items.add(copy);
        }
        return items;
    }

    /**
     * Sums, per day, the hours between power on and power off in the logs posted for this device,
     * with days in ascending order.
     */
    private JsonArray deviceLog(String deviceId) {
        Map<String, Double> hours = new TreeMap<>();
        for (JsonObject log : received("saveDigitalContentLogInfo")) {
            if (log.has("deviceId") && log.get("deviceId").getAsString().equals(deviceId)) {
                Timestamp on = Timestamp.valueOf(log.get("powerOnDateTime").getAsString());
                Timestamp off = Timestamp.valueOf(log.get("powerOffDateTime").getAsString());
                Duration spent = Duration.between(on.toInstant(), off.toInstant());
                // An off time before the on time of the same date is on the next day.
                spent = spent.isNegative() ? spent.plusDays(1) : spent;
                // Counted under the on date (the first ten characters of the timestamp). For
                // example, 90 minutes gives 5400 / 3600 = 1.5 hours.
                hours.merge(on.toString().substring(0, 10), spent.toSeconds() / 3600.0, Double::sum);
            }
        }
        JsonArray days = new JsonArray();
        hours.forEach((day, sum) -> {
            JsonObject entry = new JsonObject();
            entry.addProperty("onDate", day);
            entry.addProperty("hours", sum);
            days.add(entry);
        });
        return days;
    }
}
