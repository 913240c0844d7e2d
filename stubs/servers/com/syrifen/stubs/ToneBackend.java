package com.syrifen.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the tone SDK's backend (setting syrifen.tones): the tone catalogue of each client
 * (/app/experiences, filtered by the day a tone was added), the events of each client's event engine
 * (/cms/index.php/GetToneEventEngine), the fingerprint archive of each client
 * (/fingerprints/check and /fingerprints/link) and the files it stores (images, zips, fingerprint archives).
 */
public class ToneBackend {

    private static final class Tone {
        final LocalDate added = LocalDate.now();
        final String json;

        Tone(String json) {
            this.json = json;
        }
    }

    private final Map<Integer, List<Tone>> catalogue = new ConcurrentHashMap<>();
    private final Map<Integer, List<String>> events = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private HttpServer server;
    private String base;

    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    /** Adds a tone (its JSON, as the SDK reads it) to a client's catalogue. */
    public void addTone(int clientId, String toneJson) {
        catalogue.computeIfAbsent(clientId, id -> new CopyOnWriteArrayList<>()).add(new Tone(toneJson));
    }

    /** Adds an event (its JSON: id, TrackID, tone_ID) to a client's event engine. */
    public void addEvent(int clientId, String eventJson) {
        events.computeIfAbsent(clientId, id -> new CopyOnWriteArrayList<>()).add(eventJson);
    }

    /** Stores a file and returns its URL. A client's fingerprint archive is at /fingerprints/{clientId}.zip. */
    public String putFile(String path, byte[] content) {
        files.put(path, content);
        return base + path;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = ApiServer.query(exchange.getRequestURI().getRawQuery());
        if (path.equals("/app/experiences")) {
            List<String> tones = new ArrayList<>();
            for (Tone tone : catalogue.getOrDefault(Integer.valueOf(query.get("clientID")), List.of())) {
                if (!query.containsKey("startDate") || (!tone.added.isBefore(LocalDate.parse(query.get("startDate")))
                        && !tone.added.isAfter(LocalDate.parse(query.get("endDate"))))) {
                    tones.add(tone.json);
                }
            }
            respond(exchange, 200, "{\"ToneList\":[" + String.join(",", tones) + "]}");
            return;
        }
        if (path.equals("/cms/index.php/GetToneEventEngine")) {
            respond(exchange, 200, "{\"events\":[" + String.join(",", events.getOrDefault(Integer.valueOf(query.get("ClientID")), List.of())) + "]}");
            return;
        }
        byte[] archive = files.get("/fingerprints/" + query.get("clientId") + ".zip");
        if (path.equals("/fingerprints/check")) {
            int status = archive == null ? 0 : md5(archive).equals(query.get("hashMd5")) ? 2 : 1;
            respond(exchange, 200, "{\"status\":" + status + ",\"message\":\"" + new String[]{"no fingerprints", "update", "up to date"}[status] + "\"}");
        } else if (path.equals("/fingerprints/link") && archive != null) {
            respond(exchange, 200, "{\"url\":\"" + base + "/fingerprints/" + query.get("clientId") + ".zip\",\"clientId\":\""
                    + query.get("clientId") + "\",\"hashMd5\":\"" + md5(archive) + "\",\"size\":" + archive.length + "}");
        } else if (files.containsKey(path)) {
            exchange.sendResponseHeaders(200, files.get(path).length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(files.get(path));
            }
        } else {
            respond(exchange, 404, "{\"message\":\"not found\"}");
        }
    }

    private static String md5(byte[] content) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(content)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void respond(HttpExchange exchange, int code, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
