// Stand-in for the SyriFen REST API (the app's backend at BuildConfig.API_END_POINT, setting syrifen.api):
// JSON:API bodies as the app's request classes shape them, paths as rest.SyriFenApiService declares them.
// It keeps in memory what it is sent (users, codes, sessions, stations, messages, polls, events, uploads…)
// and answers from that. Signed CDN links point back at it.
package com.syrifen.stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApiServer {
    /** Requests of one kind (per phone number) allowed before the edge answers 429. */
    public static final int RATE_LIMIT = 3;

    public final Map<String, JsonObject> users = new LinkedHashMap<>();      // by phone
    public final Map<String, String> codes = new HashMap<>();                // phone -> code
    public final Map<String, String> sessions = new HashMap<>();             // jwt -> phone
    public final Map<String, List<JsonObject>> collections = new ConcurrentHashMap<>();
    public final Map<String, JsonObject> uploads = new HashMap<>();
    public final Map<String, byte[]> files = new HashMap<>();                // path -> bytes
    private final Map<String, Integer> attempts = new HashMap<>();
    private final Gson gson = new Gson();
    private HttpServer server;
    private String base;
    private int nextId = 1;

    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    /** Keeps an item of a collection (stations, messages, polls, contests, events, tags, tracks, social posts…). */
    public synchronized JsonObject store(String collection, JsonObject item) {
        if (!item.has("id")) item.addProperty("id", nextId++);
        list(collection).add(item);
        return item;
    }

    public synchronized List<JsonObject> list(String collection) {
        return collections.computeIfAbsent(collection, c -> new ArrayList<>());
    }

    private JsonObject find(String collection, String id) {
        for (JsonObject item : list(collection)) if (item.get("id").getAsString().equals(id)) return item;
        return null;
    }

    // ------------------------------------------------------------------------------------------ //

    private static final class Reply extends RuntimeException {
        final int status;
        final Object body;

        Reply(int status, Object body) {
            super(null, null, false, false);
            this.status = status;
            this.body = body;
        }
    }

    private static Reply error(int status, String detail) {
        JsonObject error = new JsonObject();
        error.addProperty("status", String.valueOf(status));
        error.addProperty("detail", detail);
        JsonArray errors = new JsonArray();
        errors.add(error);
        JsonObject body = new JsonObject();
        body.add("errors", errors);
        return new Reply(status, body);
    }

    /** The parameters of a request's raw query, decoded (the stand-in servers share it). */
    static Map<String, String> query(String raw) {
        Map<String, String> parameters = new HashMap<>();
        if (raw != null) for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            parameters.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return parameters;
    }

    private class Call {
        final HttpExchange exchange;
        final String method;
        final String path;
        final Map<String, String> query;
        final byte[] body;
        String[] groups;

        Call(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath().substring(1);
            query = query(exchange.getRequestURI().getRawQuery());
            body = exchange.getRequestBody().readAllBytes();
        }

        boolean is(String method, String pattern) {
            Matcher m = Pattern.compile(pattern).matcher(path);
            if (!this.method.equals(method) || !m.matches()) return false;
            groups = new String[m.groupCount() + 1];
            for (int i = 0; i <= m.groupCount(); i++) groups[i] = m.group(i);
            return true;
        }

        JsonObject json() {
            return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
        }

        /** The signed-in user of the Authorization header, or 401. */
        JsonObject user() {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            String phone = auth == null ? null : sessions.get(auth.replace("Bearer ", ""));
            if (phone == null || !users.containsKey(phone)) throw error(401, "Not signed in");
            return users.get(phone);
        }
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        int status;
        Object body;
        try {
            Call call = new Call(exchange);
            Object answer = route(call);
            status = answer == null ? 204 : 200;
            body = answer;
        } catch (Reply reply) {
            status = reply.status;
            body = reply.body;
        } catch (RuntimeException e) {
            status = 400;
            body = error(400, String.valueOf(e)).body;
        }
        byte[] bytes = body instanceof byte[] ? (byte[]) body : body == null ? new byte[0]
                : gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", body instanceof byte[] ? "application/octet-stream" : "application/json");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private Object route(Call c) {
        if (c.is("GET", "users")) return stations(c);
        if (c.is("POST", "users")) return register(c.json().getAsJsonObject("data"));
        if (c.is("POST", "users/password")) return sendCode(c.json().getAsJsonObject("data"));
        if (c.is("POST", "users/login")) return login(c.json().getAsJsonObject("data"));
        if (c.is("POST", "users/facebook")) return facebook(c.json().getAsJsonObject("data"), false);
        if (c.is("POST", "users/facebook/login")) return facebook(c.json().getAsJsonObject("data"), true);
        if (c.is("POST", "users/logout")) {
            c.user();
            sessions.remove(c.exchange.getRequestHeaders().getFirst("Authorization").replace("Bearer ", ""));
            return null;
        }
        if (c.is("GET", "users/me")) return activate(c.user(), null);
        if (c.is("PATCH", "users/me")) {
            JsonObject user = c.user();
            JsonObject data = c.json().getAsJsonObject("data");
            if (!data.get("id").getAsString().equals(user.get("id").getAsString())) throw error(403, "Another user");
            for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("attributes").entrySet()) {
                user.getAsJsonObject("attributes").add(e.getKey(), e.getValue());
            }
            return null;
        }
        if (c.is("DELETE", "users/([^/]+)")) {
            JsonObject user = c.user();
            if (!c.groups[1].equals(user.getAsJsonObject("attributes").get("username").getAsString())) throw error(403, "Another user");
            users.remove(user.get("id").getAsString());
            sessions.values().removeIf(phone -> phone.equals(user.get("id").getAsString()));
            return null;
        }
        if (c.is("POST", "uploads")) return upload(c.user(), c.json().getAsJsonObject("data").getAsJsonObject("attributes"));
        if (c.is("PUT", "cdn/([^/]+)/([^/]+)")) return putFile(c);
        if (c.is("GET", "cdn/(.+)") || c.is("GET", "media/(.+)")) {
            byte[] bytes = files.get(c.path);
            if (bytes == null) throw error(404, "No such file");
            return bytes;
        }
        if (c.is("POST", "downloads")) return avatarLinks(c.user(), c.json().getAsJsonObject("data").getAsJsonObject("attributes"));
        if (c.is("POST", "chat/messages/history")) return history(c.json());
        if (c.is("POST", "chat/messages/([^/]+)/flags")) {
            JsonObject flag = c.json();
            flag.addProperty("messageId", c.groups[1]);
            flag.addProperty("by", c.user().get("id").getAsString());
            if (find("messages", c.groups[1]) == null) throw error(404, "No such message");
            store("flags", flag);
            return object("meta", object("status", flag.get("flagged").getAsBoolean() ? "Message flagged" : "Flag removed"));
        }
        if (c.is("POST", "chat/rooms/([^/]+)/blocks")) {
            JsonObject block = c.json();
            block.addProperty("roomId", c.groups[1]);
            block.addProperty("by", c.user().get("id").getAsString());
            store("blocks", block);
            return object("data", block);
        }
        if (c.is("POST", "chat/media")) return media(c);
        if (c.is("GET", "chat/rooms/([^/]+)/pin")) {
            JsonObject pin = null;
            for (JsonObject m : list("messages")) {
                if ("pin".equals(m.get("type").getAsString()) && c.groups[1].equals(attr(m, "roomId"))) pin = m;
            }
            return object("data", pin == null ? null : object("attributes", object("message", pin)));
        }
        if (c.is("GET", "polls")) {
            List<JsonElement> found = new ArrayList<>();
            int state = Integer.parseInt(c.query.get("filter[state]"));
            for (JsonObject p : list("polls")) {
                if (c.query.get("filter[roomId]").equals(attr(p, "roomId")) && p.getAsJsonObject("attributes").get("state").getAsInt() == state) {
                    found.add(0, p);
                }
            }
            return pollInfo(found.subList(0, Math.min(found.size(), Integer.parseInt(c.query.get("page[limit]")))), null);
        }
        if (c.is("GET", "contests")) {
            List<JsonElement> found = new ArrayList<>();
            for (JsonObject p : list("contests")) if (c.query.get("filter[roomId]").equals(attr(p, "roomId"))) found.add(p);
            return pollInfo(found, null);
        }
        if (c.is("GET", "polls/([^/]+)/answers/me")) return myAnswer(poll(c.groups[1]), c.user());
        if (c.is("POST", "polls/([^/]+)/answers/([^/]+)/votes")) return vote(c.user(), poll(c.groups[1]), c.groups[2]);
        if (c.is("POST", "contests/([^/]+)/entries")) {
            JsonObject contest = find("contests", c.groups[1]);
            if (contest == null) throw error(404, "No such contest");
            JsonArray entrants = contest.getAsJsonObject("relationships").getAsJsonObject("users").getAsJsonArray("data");
            JsonElement username = c.user().getAsJsonObject("attributes").get("username");
            if (entrants.contains(username)) throw error(409, "Already entered");
            entrants.add(username);
            return object("data", contest);
        }
        if (c.is("POST", "social/(instagram|facebook)")) {
            JsonObject request = c.json();
            JsonElement cursor = request.getAsJsonObject("page").get("cursor");
            return feed(c.groups[1], request.getAsJsonObject("filter").get("id").getAsString(),
                    cursor == null ? null : cursor.getAsString(), request.getAsJsonObject("page").get("limit").getAsInt());
        }
        if (c.is("POST", "social/twitter")) {
            return feed("twitter", c.json().getAsJsonObject("filter").get("username").getAsString(), c.query.get("page[cursor]"), 20);
        }
        if (c.is("GET", "get_video_info")) return videoInfo(c.query.get("video_id"));
        if (c.is("GET", "tags")) {
            List<JsonObject> tags = new ArrayList<>(list("tags"));
            tags.sort((a, b) -> a.getAsJsonObject("attributes").get("priority").getAsInt() - b.getAsJsonObject("attributes").get("priority").getAsInt());
            return object("data", tags);
        }
        if (c.is("GET", "music/search")) {
            List<JsonObject> results = new ArrayList<>();
            String term = c.query.get("term").replace('+', ' ').toLowerCase(Locale.ROOT);
            for (JsonObject t : list("tracks")) {
                String text = (t.get("artistName").getAsString() + " " + t.get("trackName").getAsString()).toLowerCase(Locale.ROOT);
                if (text.contains(term) && results.size() < Integer.parseInt(c.query.get("limit"))) results.add(t);
            }
            JsonObject answer = object("results", results);
            answer.addProperty("resultCount", results.size());
            return answer;
        }
        if (c.is("POST", "albumart")) return albumArt(c.json());
        if (c.is("POST", "devices")) return store("devices", c.json());
        if (c.is("POST", "devices/refresh")) {
            JsonObject refresh = c.json();
            refresh.addProperty("user", c.user().get("id").getAsString());
            return store("devices", refresh);
        }
        if (c.is("POST", "events/([^/]+)/followers")) {
            event(c.groups[1]);
            JsonElement token = c.json().get("token");
            String follower = token == null ? "device" : sessions.get(token.getAsString());
            if (follower == null) throw error(401, "Not signed in");
            JsonObject follow = new JsonObject();
            follow.addProperty("eventId", c.groups[1]);
            follow.addProperty("follower", follower);
            if (!list("followers").contains(follow)) store("followers", follow).remove("id");
            return null;
        }
        if (c.is("DELETE", "events/([^/]+)/followers")) {
            String follower = c.exchange.getRequestHeaders().containsKey("Authorization") ? c.user().get("id").getAsString() : "device";
            list("followers").removeIf(f -> f.get("eventId").getAsString().equals(c.groups[1]) && f.get("follower").getAsString().equals(follower));
            return null;
        }
        if (c.is("GET", "events")) {
            JsonObject user = c.user();
            if (!user.getAsJsonObject("attributes").get("username").getAsString().equals(c.query.get("filter[follower]"))) {
                throw error(403, "Another user");
            }
            List<JsonObject> events = new ArrayList<>();
            for (JsonObject f : list("followers")) {
                if (f.get("follower").getAsString().equals(user.get("id").getAsString())) events.add(event(f.get("eventId").getAsString()));
            }
            return object("data", events);
        }
        if (c.is("POST", "events/search")) return object("data", searchEvents(c.json()));
        if (c.is("GET", "events/([^/]+)")) return object("data", event(c.groups[1]));
        throw error(404, "No route " + c.method + " " + c.path);
    }

    // ------------------------------------------------------------------------------------------ //

    private static JsonObject object(String key, Object value) {
        JsonObject o = new JsonObject();
        o.add(key, new Gson().toJsonTree(value));
        return o;
    }

    private static String attr(JsonObject item, String name) {
        JsonElement e = item.getAsJsonObject("attributes").get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private void limit(String kind, String phone) {
        int n = attempts.merge(kind + phone, 1, Integer::sum);
        if (n > RATE_LIMIT) throw error(429, "Too many requests");
    }

    private Object stations(Call c) {
        int cursor = Integer.parseInt(c.query.get("page[cursor]"));
        int limit = Integer.parseInt(c.query.get("page[limit]"));
        String filter = c.query.get("filter");
        String country = c.query.get("country");
        if ("byip".equals(country)) country = c.exchange.getRemoteAddress().getAddress().isLoopbackAddress() ? "--" : null;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject s : list("stations")) {
            Matcher group = Pattern.compile("stationGroup:\\{eq:([^}]*)}").matcher(filter == null ? "" : filter);
            if (group.find() && !group.group(1).equals(attr(s, "stationGroup"))) continue;
            if (country != null && !country.isEmpty() && !country.equalsIgnoreCase(attr(s, "country"))) continue;
            found.add(s);
        }
        JsonObject meta = new JsonObject();
        meta.addProperty("page", cursor / limit + 1);
        meta.addProperty("pages", Math.max(1, (found.size() + limit - 1) / limit));
        meta.addProperty("cursor", cursor + limit);
        JsonObject answer = object("data", found.subList(Math.min(cursor, found.size()), Math.min(cursor + limit, found.size())));
        answer.add("meta", meta);
        return answer;
    }

    private Object register(JsonObject data) {
        String phone = data.has("id") ? data.get("id").getAsString().replaceAll("[^0-9]", "") : "";
        JsonObject attributes = data.getAsJsonObject("attributes");
        if (phone.isEmpty()) throw error(400, "A phone number is required");
        if (attributes == null || !attributes.has("agree") || !attributes.get("agree").getAsBoolean()) {
            throw error(400, "The terms must be accepted");
        }
        limit("register", phone);
        if (users.containsKey(phone)) throw error(409, "This phone number is already registered");
        JsonObject user = new JsonObject();
        user.addProperty("type", "user");
        user.addProperty("id", phone);
        attributes.addProperty("username", phone);
        attributes.remove("agree");
        user.add("attributes", attributes);
        users.put(phone, user);
        textCode(phone);
        return object("meta", object("uid", phone));
    }

    private Object sendCode(JsonObject data) {
        String phone = data.get("id").getAsString();
        if (!users.containsKey(phone)) throw error(400, "No user with this phone number");
        limit("code", phone);
        textCode(phone);
        return "sent";
    }

    /** A new six-digit code, as texted to the phone (a registration gets its first one). */
    private void textCode(String phone) {
        codes.put(phone, String.format(Locale.ROOT, "%06d", new java.util.Random().nextInt(1000000)));
    }

    private Object login(JsonObject data) {
        String phone = data.get("id").getAsString();
        String code = data.getAsJsonObject("attributes").get("password").getAsString();
        if (code.isEmpty() || !code.equals(codes.get(phone))) throw error(401, "Wrong code");
        codes.remove(phone);
        return activate(users.get(phone), session(phone));
    }

    private Object facebook(JsonObject data, boolean login) {
        String id = "fb" + data.get("id").getAsString();
        if (!login) {
            if (users.containsKey(id)) throw error(409, "Already registered");
            JsonObject user = new JsonObject();
            user.addProperty("type", "user");
            user.addProperty("id", id);
            JsonObject attributes = data.getAsJsonObject("attributes");
            attributes.addProperty("username", id);
            user.add("attributes", attributes);
            users.put(id, user);
            return object("meta", object("uid", id));
        }
        if (!users.containsKey(id)) throw error(400, "No user for this Facebook account");
        return activate(users.get(id), session(id));
    }

    /** A JWT: header.payload.signature, base64url, signed with HMAC-SHA256. */
    private String session(String phone) {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String unsigned = b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(("{\"sub\":\"" + phone + "\",\"iat\":" + System.nanoTime() + "}").getBytes(StandardCharsets.UTF_8));
        String jwt = unsigned + "." + b64.encodeToString(sign(unsigned));
        sessions.put(jwt, phone);
        return jwt;
    }

    private static byte[] sign(String text) {
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
            mac.init(new javax.crypto.spec.SecretKeySpec("syrifen-stub".getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Object activate(JsonObject user, String jwt) {
        JsonObject answer = object("data", user);
        JsonObject meta = new JsonObject();
        meta.addProperty("id", user.get("id").getAsString());
        if (jwt != null) meta.addProperty("jwt", jwt);
        answer.add("meta", meta);
        return answer;
    }

    private Object upload(JsonObject user, JsonObject attributes) {
        String id = "u" + nextId++;
        attributes.addProperty("owner", user.get("id").getAsString());
        uploads.put(id, attributes);
        List<String> links = new ArrayList<>();
        for (JsonElement file : attributes.getAsJsonArray("files")) {
            String path = "cdn/" + id + "/" + file.getAsJsonObject().get("type").getAsString();
            links.add(base + path + "?signature=" + Base64.getUrlEncoder().withoutPadding().encodeToString(sign(path)));
        }
        JsonObject data = object("links", links);
        data.add("attributes", object("uploadId", id));
        return object("data", data);
    }

    private Object putFile(Call c) {
        String expected = Base64.getUrlEncoder().withoutPadding().encodeToString(sign(c.path));
        if (!expected.equals(c.query.get("signature"))) throw error(403, "Bad signature");
        JsonObject upload = uploads.get(c.groups[1]);
        for (JsonElement f : upload.getAsJsonArray("files")) {
            JsonObject file = f.getAsJsonObject();
            if (!file.get("type").getAsString().equals(c.groups[2])) continue;
            if (Integer.parseInt(file.get("contentLength").getAsString()) != c.body.length || !file.get("md5Hash").getAsString().equals(md5(c.body))) {
                throw error(400, "The file doesn't match its declared size and MD5");
            }
            files.put(c.path, c.body);
            return null;
        }
        throw error(404, "No such file in the upload");
    }

    public static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Object avatarLinks(JsonObject user, JsonObject attributes) {
        JsonObject upload = uploads.get(attributes.get("uploadId").getAsString());
        if (upload == null || !upload.get("owner").getAsString().equals(user.get("id").getAsString())) throw error(404, "No such upload");
        List<String> urls = new ArrayList<>();
        for (JsonElement f : upload.getAsJsonArray("files")) {
            String path = "cdn/" + attributes.get("uploadId").getAsString() + "/" + f.getAsJsonObject().get("type").getAsString();
            if (!files.containsKey(path)) throw error(409, "The upload isn't complete");
            urls.add(base + path);
        }
        return object("data", object("attributes", object("urls", urls)));
    }

    private Object history(JsonObject request) {
        String room = request.get("roomId").getAsString();
        String before = request.has("before") ? request.get("before").getAsString() : null;
        int limit = request.has("limit") ? request.get("limit").getAsInt() : Integer.MAX_VALUE;
        List<JsonObject> older = new ArrayList<>();
        for (JsonObject m : list("messages")) {
            if (m.get("id").getAsString().equals(before)) break;
            if ("message".equals(m.get("type").getAsString()) && room.equals(attr(m, "roomId"))) older.add(m);
        }
        List<JsonObject> page = new ArrayList<>(older.subList(Math.max(0, older.size() - limit), older.size()));
        Collections.reverse(page); // newest first, as the chat shows a page reversed above the ones it has
        JsonObject answer = object("data", page);
        answer.add("meta", object("count", page.size()));
        return answer;
    }

    /** multipart/form-data with one part "file": kept, and its path returned. */
    private Object media(Call c) {
        JsonObject user = c.user();
        String type = c.exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
        String text = new String(c.body, StandardCharsets.ISO_8859_1);
        int headerEnd = text.indexOf("\r\n\r\n");
        Matcher name = Pattern.compile("filename=\"([^\"]+)\"").matcher(text.substring(0, headerEnd));
        if (!name.find()) throw error(400, "No file");
        int end = text.indexOf("\r\n" + new String(boundary, StandardCharsets.ISO_8859_1), headerEnd);
        String path = "media/" + user.get("id").getAsString() + "/" + (nextId++) + "-" + name.group(1);
        files.put(path, text.substring(headerEnd + 4, end).getBytes(StandardCharsets.ISO_8859_1));
        return object("data", object("path", base + path));
    }

    private JsonObject poll(String id) {
        JsonObject poll = find("polls", id);
        if (poll == null) poll = find("contests", id);
        if (poll == null) throw error(404, "No such poll");
        return poll;
    }

    private List<JsonObject> answersOf(JsonObject poll) {
        List<JsonObject> answers = new ArrayList<>();
        for (JsonElement a : poll.getAsJsonObject("relationships").getAsJsonObject("answers").getAsJsonArray("data")) {
            answers.add(a.getAsJsonObject());
        }
        return answers;
    }

    /** The poll data, and in meta each answer of the first with its votes (and whether this user chose it). */
    private Object pollInfo(List<JsonElement> data, String userId) {
        List<JsonObject> counts = new ArrayList<>();
        if (!data.isEmpty()) {
            JsonObject first = data.get(0).getAsJsonObject();
            JsonObject poll = first.getAsJsonObject("relationships").has("poll")
                    ? first.getAsJsonObject("relationships").getAsJsonObject("poll").getAsJsonObject("data") : first;
            for (JsonObject answer : answersOf(poll)) {
                JsonObject count = new JsonObject();
                int votes = 0;
                boolean mine = false;
                for (JsonObject v : list("votes")) {
                    if (v.get("answerId").getAsString().equals(answer.get("id").getAsString())) {
                        votes++;
                        mine |= v.get("user").getAsString().equals(userId);
                    }
                }
                count.add("id", answer.get("id"));
                count.addProperty("votesCount", votes);
                count.addProperty("userAnswered", mine);
                counts.add(count);
            }
        }
        JsonObject answer = object("data", data);
        answer.add("meta", object("answers", counts));
        return answer;
    }

    private Object myAnswer(JsonObject poll, JsonObject user) {
        String userId = user.get("id").getAsString();
        List<JsonElement> mine = new ArrayList<>();
        for (JsonObject answer : answersOf(poll)) {
            for (JsonObject v : list("votes")) {
                if (v.get("answerId").getAsString().equals(answer.get("id").getAsString()) && v.get("user").getAsString().equals(userId)) {
                    mine.add(answer);
                }
            }
        }
        JsonObject info = (JsonObject) pollInfo(List.of(poll), userId);
        info.add("data", gson.toJsonTree(mine));
        return info;
    }

    private Object vote(JsonObject user, JsonObject poll, String answerId) {
        if (poll.getAsJsonObject("attributes").get("state").getAsInt() != 1) throw error(400, "This poll is closed");
        boolean ofPoll = false;
        for (JsonObject answer : answersOf(poll)) ofPoll |= answer.get("id").getAsString().equals(answerId);
        if (!ofPoll) throw error(404, "No such answer in this poll");
        String userId = user.get("id").getAsString();
        list("votes").removeIf(v -> v.get("pollId").getAsString().equals(poll.get("id").getAsString()) && v.get("user").getAsString().equals(userId));
        JsonObject vote = new JsonObject();
        vote.add("pollId", poll.get("id"));
        vote.addProperty("answerId", answerId);
        vote.addProperty("user", userId);
        list("votes").add(vote);
        return myAnswer(poll, user);
    }

    private Object feed(String network, String owner, String cursor, int limit) {
        List<JsonObject> posts = new ArrayList<>();
        for (JsonObject p : list(network)) if (owner.equals(p.get("owner").getAsString())) posts.add(p);
        int from = cursor == null || cursor.isEmpty() ? 0 : Integer.parseInt(cursor);
        List<JsonObject> page = posts.subList(Math.min(from, posts.size()), Math.min(from + limit, posts.size()));
        JsonObject meta = new JsonObject();
        meta.addProperty("count", page.size());
        meta.addProperty("cursor", String.valueOf(from + page.size()));
        JsonObject answer = object("data", page);
        answer.add("meta", meta);
        return answer;
    }

    /** YouTube's info of a kept video (setting syrifen.youtube): its title and a stream of each of its formats, served from here. */
    private byte[] videoInfo(String id) {
        JsonObject video = find("videos", id);
        if (video == null) throw error(404, "No such video");
        List<String> streams = new ArrayList<>();
        for (JsonElement itag : video.getAsJsonArray("itags")) {
            String url = base + "media/videos/" + id + "-" + itag.getAsString() + ".mp4";
            streams.add("itag=" + itag.getAsString() + "&type=video%2Fmp4&url=" + URLEncoder.encode(url, StandardCharsets.UTF_8));
        }
        return ("status=ok&title=" + URLEncoder.encode(video.get("title").getAsString(), StandardCharsets.UTF_8)
                + "&url_encoded_fmt_stream_map=" + URLEncoder.encode(String.join(",", streams), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
    }

    /** Picks the artwork of the iTunes result that the song metadata ("Artist - Title") names, else of the first. */
    private Object albumArt(JsonObject request) {
        String art = "";
        JsonElement content = request.get("responseContent");
        if (content != null && !content.isJsonNull()) {
            JsonArray results = JsonParser.parseString(content.getAsString()).getAsJsonObject().getAsJsonArray("results");
            String song = request.get("metaData").getAsString().toLowerCase(Locale.ROOT);
            for (JsonElement r : results) {
                JsonObject result = r.getAsJsonObject();
                if (art.isEmpty()) art = result.get("artworkUrl100").getAsString();
                if (song.contains(result.get("trackName").getAsString().toLowerCase(Locale.ROOT))
                        && song.contains(result.get("artistName").getAsString().toLowerCase(Locale.ROOT))) {
                    art = result.get("artworkUrl100").getAsString();
                    break;
                }
            }
        }
        return object("data", object("playing", object("albumArt", art)));
    }

    /** The events of the owner and with one of the tags asked for (each if given) that start in [startTime, endTime). */
    private List<JsonObject> searchEvents(JsonObject request) {
        String from = utc(request.get("startTime").getAsString());
        String to = utc(request.get("endTime").getAsString());
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject event : list("events")) {
            JsonObject attributes = event.getAsJsonObject("attributes");
            if (request.has("owner") && !request.get("owner").getAsString().equals(attr(event, "owner"))) continue;
            boolean tagged = !request.has("tags");
            for (JsonElement tag : request.has("tags") ? request.getAsJsonArray("tags") : new JsonArray()) {
                tagged |= attributes.has("tags") && attributes.getAsJsonArray("tags").contains(tag);
            }
            boolean starts = false;
            for (JsonElement start : attributes.getAsJsonArray("startTimes")) {
                starts |= utc(start.getAsString()).compareTo(from) >= 0 && utc(start.getAsString()).compareTo(to) < 0;
            }
            if (tagged && starts) found.add(event);
        }
        return found;
    }

    /** yyyyMMddHHmmss of a UTC time in either ISO 8601 form ("2026-01-01T06:00:00Z", "20260101T060000+0000"). */
    private static String utc(String time) {
        return time.replaceAll("\\D", "").substring(0, 14);
    }

    private JsonObject event(String id) {
        JsonObject event = find("events", id);
        if (event == null) throw error(404, "No such event");
        return event;
    }
}
