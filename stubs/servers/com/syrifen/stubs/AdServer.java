package com.syrifen.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the ad server, on loopback. It keeps what is booked on each zone: an audio ad (inline) of some
 * seconds, or a wrapper that sends the player on to another zone. GET /vast?zones=[{"zoneId":..}] answers a
 * VAST document with an ad for each booked zone asked for (none if no zone is booked); an inline ad's media
 * file is /media/{zone}.wav (silent PCM of its length, at 127.0.0.1), its impression, error and tracking URLs
 * are /track/{event}?zone=..; a wrapper has its own impression and error URLs. An inline ad may have a companion
 * banner (300x250) of a static image (/media/{zone}.png), HTML or iframe resource, with its creativeView tracking,
 * click-through (https://advertiser.example/{zone}) and click tracking (/track/companionClick?zone=..). An inline ad may
 * carry a verification (AdVerifications: a vendor's script and its parameters). It records each request to
 * /track/ and answers it with 204. It also keeps the SDK's remote configuration of each installation:
 * PUT /zc/{installationId} stores it, GET answers it (404 if none). A DVR stream: GET /stream/{name}/session opens a
 * listening session and answers its parameters ({"parameters":{"dvrSession":id}}), /stream/{name} (with them) plays
 * some seconds of audio, /stream/{name}/metadata answers the buffer since the first session ({"buffer-info":..}).
 * A podcast with ads inserted: GET /podcast/{name}.wav sends a request without a listening session on to one
 * (302, ?listeningSessionID=..), and with one plays the podcast's audio; /podcast/{name}.vast (in a session) answers
 * its ads, each the VAST inline of its zone with its position and its ad context (the AdServer extension);
 * /context/{zone} (in the session) answers the ad's context: a VAST with its AdParameters. The listening beacons:
 * POST /rad keeps the body (204), or refuses it (503) while beacons are refused. An inline ad may carry AdParameters
 * (an interactive ad's definition, as the SDK's interactive module reads it).
 */
public class AdServer {
    private static final Pattern ZONE_ID = Pattern.compile("\"zoneId\"\\s*:\\s*\"([^\"]*)\"");
    private static final String[] EVENTS = {"start", "firstQuartile", "midpoint", "thirdQuartile", "complete", "pause", "resume", "skip", "mute", "unmute"};

    private final int port;
    private HttpServer server;
    private String base;
    private final List<String> hits = new CopyOnWriteArrayList<>();
    private final Map<String, Integer> inlineSeconds = new ConcurrentHashMap<>();
    private final Map<String, String> wrapperTargets = new ConcurrentHashMap<>();
    private final Map<String, String> adParameters = new ConcurrentHashMap<>();
    private final Map<String, byte[]> configs = new ConcurrentHashMap<>();
    private final Map<String, String> verifications = new ConcurrentHashMap<>();
    private final Map<String, String> companions = new ConcurrentHashMap<>();
    private final Map<String, Long> dvrSessions = new ConcurrentHashMap<>();
    private final Map<String, Integer> podcastSeconds = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Integer>> podcastAds = new ConcurrentHashMap<>();
    private final List<String> beacons = new CopyOnWriteArrayList<>();
    private volatile boolean refuseBeacons;

    /** A server on a free port. */
    public AdServer() {
        this(0);
    }

    public AdServer(int port) {
        this.port = port;
    }

    /** Books an audio ad of {@code seconds} on {@code zone}. */
    public void bookInline(String zone, int seconds) {
        inlineSeconds.put(zone, seconds);
    }

    /** Books an audio ad of {@code seconds} on {@code zone} with {@code parameters} as its AdParameters. */
    public void bookInline(String zone, int seconds, String parameters) {
        adParameters.put(zone, parameters);
        bookInline(zone, seconds);
    }

    /** Books on {@code zone} a wrapper pointing at the ads of {@code targetZone}. */
    public void bookWrapper(String zone, String targetZone) {
        wrapperTargets.put(zone, targetZone);
    }

    /** Adds to the inline ad of {@code zone} the verification of {@code vendor}: its script (here) and {@code parameters}. */
    public void bookVerification(String zone, String vendor, String parameters) {
        verifications.put(zone, "<AdVerifications><Verification vendor=\"" + vendor + "\"><JavaScriptResource apiFramework=\"omid\" browserOptional=\"true\"><![CDATA["
                + base + "/verification/" + vendor + ".js]]></JavaScriptResource><VerificationParameters><![CDATA[" + parameters
                + "]]></VerificationParameters></Verification></AdVerifications>");
    }

    /** Gives the ad of {@code zone} a companion of a resource {@code type}: StaticResource, HTMLResource or IFrameResource. */
    public void bookCompanion(String zone, String type) {
        companions.put(zone, type);
    }

    /** Books a podcast of {@code seconds}, with no ad in it yet. */
    public void bookPodcast(String name, int seconds) {
        podcastSeconds.put(name, seconds);
        podcastAds.put(name, new ConcurrentHashMap<>());
    }

    /** Inserts the ad booked on {@code zone} in the podcast {@code name}, at {@code second}. */
    public void bookPodcastAd(String name, int second, String zone) {
        podcastAds.get(name).put(zone, second);
    }

    /** Whether the beacon endpoint refuses what it is sent (503). */
    public void refuseBeacons(boolean refuse) {
        refuseBeacons = refuse;
    }

    /** The bodies that the beacon endpoint kept, in the order received. */
    public List<String> beacons() {
        return beacons;
    }

    /** Starts the server; returns its base URL (http://127.0.0.1:port). */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/track/", exchange -> {
            hits.add(exchange.getRequestURI().getRawPath()
                    + (exchange.getRequestURI().getRawQuery() == null ? "" : "?" + exchange.getRequestURI().getRawQuery()));
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.createContext("/vast", exchange -> answer(exchange, 200, "application/xml", vast(exchange).getBytes(StandardCharsets.UTF_8)));
        server.createContext("/media/", exchange -> {
            String zone = exchange.getRequestURI().getPath().replaceAll(".*/|\\.wav$", "");
            Integer seconds = inlineSeconds.get(zone);
            if (seconds == null) {
                answer(exchange, 404, "text/plain", new byte[0]);
            } else {
                answer(exchange, 200, "audio/wav", wav(seconds));
            }
        });
        server.createContext("/zc/", exchange -> {
            String id = exchange.getRequestURI().getPath().substring("/zc/".length());
            if ("PUT".equals(exchange.getRequestMethod())) {
                configs.put(id, exchange.getRequestBody().readAllBytes());
                answer(exchange, 204, null, null);
            } else if (configs.containsKey(id)) {
                answer(exchange, 200, "application/json", configs.get(id));
            } else {
                answer(exchange, 404, "text/plain", new byte[0]);
            }
        });
        server.createContext("/stream/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            long now = System.currentTimeMillis() / 1000;
            if (path.endsWith("/session")) {
                String id = java.util.UUID.randomUUID().toString();
                dvrSessions.put(id, now);
                answer(exchange, 200, "application/json", ("{\"parameters\":{\"dvrSession\":\"" + id + "\"}}").getBytes(StandardCharsets.UTF_8));
            } else if (path.endsWith("/metadata")) {
                long start = dvrSessions.values().stream().min(Long::compare).orElse(now);
                answer(exchange, 200, "application/json", String.format("{\"buffer-info\":{\"max-buffer-size\":3600,\"start\":%d,\"latest\":%d}}", start, now).getBytes(StandardCharsets.UTF_8));
            } else if (dvrSessions.containsKey(String.valueOf(ApiServer.query(exchange.getRequestURI().getRawQuery()).get("dvrSession")))) {
                answer(exchange, 200, "audio/wav", wav(2));
            } else {
                answer(exchange, 403, "text/plain", new byte[0]);
            }
        });
        server.createContext("/podcast/", exchange -> {
            String file = exchange.getRequestURI().getPath().substring("/podcast/".length());
            String name = file.replaceAll("\\.[a-z]+$", "");
            String query = exchange.getRequestURI().getRawQuery();
            String session = ApiServer.query(query).get("listeningSessionID");
            if (!podcastSeconds.containsKey(name)) {
                answer(exchange, 404, "text/plain", new byte[0]);
            } else if (session == null) {
                exchange.getResponseHeaders().set("Location", "/podcast/" + file + "?listeningSessionID=" + java.util.UUID.randomUUID() + (query == null ? "" : "&" + query));
                answer(exchange, 302, null, null);
            } else if (file.endsWith(".vast")) {
                StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<VAST version=\"4.2\">\n");
                podcastAds.get(name).forEach((zone, second) -> inline(xml, zone, "<Extensions><Extension type=\"AdServer\"><Position>"
                        + String.format("00:00:%02d", second) + "</Position><AdContext><![CDATA[" + base + "/context/" + zone
                        + "?listeningSessionID=" + session + "]]></AdContext></Extension></Extensions>"));
                answer(exchange, 200, "application/xml", xml.append("</VAST>\n").toString().getBytes(StandardCharsets.UTF_8));
            } else {
                answer(exchange, 200, "audio/wav", wav(podcastSeconds.get(name)));
            }
        });
        server.createContext("/context/", exchange -> {
            String zone = exchange.getRequestURI().getPath().substring("/context/".length());
            String session = ApiServer.query(exchange.getRequestURI().getRawQuery()).get("listeningSessionID");
            answer(exchange, 200, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<VAST version=\"4.2\"><Ad id=\"" + zone
                    + "\"><InLine><AdSystem>AdServer</AdSystem><AdTitle>Zone " + zone + "</AdTitle><Creatives><Creative><Linear><AdParameters><![CDATA["
                    + "zone=" + zone + "&listeningSessionID=" + session + "]]></AdParameters></Linear></Creative></Creatives></InLine></Ad></VAST>\n")
                    .getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/rad", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (!refuseBeacons) {
                beacons.add(body);
            }
            answer(exchange, refuseBeacons ? 503 : 204, null, null);
        });
        server.start();
        return base;
    }

    /** The server's address with the host name "localhost". */
    public String localhostUrl() {
        return base.replace("127.0.0.1", "localhost");
    }

    public void stop() {
        server.stop(0);
    }

    /** The path and query of each request to /track/, in the order received. */
    public List<String> hits() {
        return hits;
    }

    private String vast(HttpExchange exchange) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<VAST version=\"4.2\">\n");
        String zones = ApiServer.query(exchange.getRequestURI().getRawQuery()).get("zones");
        Matcher asked = ZONE_ID.matcher(zones == null ? "" : zones);
        while (asked.find()) {
            String zone = asked.group(1);
            String track = base + "/track/%s?zone=" + zone;
            if (wrapperTargets.containsKey(zone)) {
                String next = localhostUrl() + "/vast?zones=" + URLEncoder.encode("[{\"zoneId\":\"" + wrapperTargets.get(zone) + "\"}]", StandardCharsets.UTF_8);
                xml.append("<Ad id=\"").append(zone).append("\"><Wrapper><AdSystem>AdServer</AdSystem>")
                        .append("<VASTAdTagURI><![CDATA[").append(next).append("]]></VASTAdTagURI>")
                        .append(urls(track, "Impression", "impression")).append(urls(track, "Error", "error"))
                        .append("</Wrapper></Ad>\n");
            } else {
                inline(xml, zone, "");
            }
        }
        return xml.append("</VAST>\n").toString();
    }

    /** The inline ad booked on {@code zone}, if any, with the {@code extensions} given. */
    private void inline(StringBuilder xml, String zone, String extensions) {
        if (!inlineSeconds.containsKey(zone)) {
            return;
        }
        String track = base + "/track/%s?zone=" + zone;
        StringBuilder events = new StringBuilder();
        for (String event : EVENTS) {
            events.append("<Tracking event=\"").append(event).append("\"><![CDATA[").append(String.format(track, event)).append("]]></Tracking>");
        }
        xml.append("<Ad id=\"").append(zone).append("\"><InLine><AdSystem>AdServer</AdSystem><AdTitle>Zone ").append(zone).append("</AdTitle>")
                .append(urls(track, "Impression", "impression")).append(urls(track, "Error", "error"))
                .append("<Creatives><Creative id=\"").append(zone).append("\"><Linear><Duration>")
                .append(String.format("00:00:%02d", inlineSeconds.get(zone))).append("</Duration><TrackingEvents>").append(events)
                .append("</TrackingEvents>").append(adParameters.containsKey(zone) ? "<AdParameters><![CDATA[" + adParameters.get(zone) + "]]></AdParameters>" : "")
                .append("<MediaFiles><MediaFile delivery=\"progressive\" type=\"audio/wav\" bitrate=\"128\"><![CDATA[")
                .append(base).append("/media/").append(zone).append(".wav]]></MediaFile></MediaFiles></Linear></Creative>")
                .append(companion(zone, track)).append("</Creatives>").append(verifications.getOrDefault(zone, "")).append(extensions)
                .append("</InLine></Ad>\n");
    }

    private String companion(String zone, String track) {
        String type = companions.get(zone);
        if (type == null) {
            return "";
        }
        String resource = type.equals("StaticResource") ? base + "/media/" + zone + ".png"
                : type.equals("HTMLResource") ? "<div>Companion of zone " + zone + "</div>" : base + "/media/" + zone + ".html";
        return "<Creative><CompanionAds><Companion width=\"300\" height=\"250\"><" + type
                + (type.equals("StaticResource") ? " creativeType=\"image/png\"" : "") + "><![CDATA[" + resource + "]]></" + type + ">"
                + "<TrackingEvents><Tracking event=\"creativeView\"><![CDATA[" + String.format(track, "creativeView") + "]]></Tracking></TrackingEvents>"
                + "<CompanionClickThrough><![CDATA[https://advertiser.example/" + zone + "]]></CompanionClickThrough>"
                + "<CompanionClickTracking><![CDATA[" + String.format(track, "companionClick") + "]]></CompanionClickTracking>"
                + "</Companion></CompanionAds></Creative>";
    }

    private static String urls(String track, String element, String event) {
        String url = String.format(track, event) + ("error".equals(event) ? "&code=[ERRORCODE]" : "");
        return "<" + element + "><![CDATA[" + url + "]]></" + element + ">";
    }

    /** A silent mono 16-bit PCM WAV file of {@code seconds} at 8 kHz. */
    private static byte[] wav(int seconds) {
        int rate = 8000;
        int dataSize = seconds * rate * 2;
        ByteBuffer wav = ByteBuffer.allocate(44 + dataSize).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + dataSize).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2).putShort((short) 2)
                .putShort((short) 16).put("data".getBytes(StandardCharsets.US_ASCII)).putInt(dataSize);
        return wav.array();
    }

    private static void answer(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        if (type != null) {
            exchange.getResponseHeaders().set("Content-Type", type);
        }
        exchange.sendResponseHeaders(status, body == null || body.length == 0 ? -1 : body.length);
        if (body != null && body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
