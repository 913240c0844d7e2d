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
 * are /track/{event}?zone=..; a wrapper has its own impression and error URLs. It records each request to
 * /track/ and answers it with 204. It also keeps the SDK's remote configuration of each installation:
 * PUT /zc/{installationId} stores it, GET answers it (404 if none). An inline ad may carry AdParameters (an interactive
 * ad's definition, as the SDK's interactive module reads it).
 */
public class AdServer {
    private static final Pattern ZONE_ID = Pattern.compile("\"zoneId\"\\s*:\\s*\"([^\"]*)\"");
    private static final String[] EVENTS = {"start", "firstQuartile", "midpoint", "thirdQuartile", "complete", "pause", "resume", "skip"};

    private final int port;
    private HttpServer server;
    private String base;
    private final List<String> hits = new CopyOnWriteArrayList<>();
    private final Map<String, Integer> inlineSeconds = new ConcurrentHashMap<>();
    private final Map<String, String> wrapperTargets = new ConcurrentHashMap<>();
    private final Map<String, String> adParameters = new ConcurrentHashMap<>();
    private final Map<String, byte[]> configs = new ConcurrentHashMap<>();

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
            } else if (inlineSeconds.containsKey(zone)) {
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
                        .append(base).append("/media/").append(zone).append(".wav]]></MediaFile></MediaFiles></Linear></Creative></Creatives>")
                        .append("</InLine></Ad>\n");
            }
        }
        return xml.append("</VAST>\n").toString();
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
