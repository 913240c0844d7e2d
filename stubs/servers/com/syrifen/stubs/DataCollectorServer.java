package com.syrifen.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

/**
 * Stand-in for the ad SDK's data-collector server, on loopback. It takes the data collector's POSTs to its
 * endpoints (profile, polling, dynamic, tracking, selfDeclared under the base URL), keeps each with its
 * endpoint, its header fields and its body (JSON or protobuf, as the SDK's configuration has it), answers 200
 * with an empty JSON object, and 404 to any other request.
 */
public class DataCollectorServer {
    private static final List<String> ENDPOINTS = List.of("profile", "polling", "dynamic", "tracking", "selfDeclared");

    /** A request that the server kept. */
    public static class Received {
        public final String endpoint;
        public final Map<String, String> headers;
        public final byte[] body;

        Received(String endpoint, Map<String, String> headers, byte[] body) {
            this.endpoint = endpoint;
            this.headers = headers;
            this.body = body;
        }
    }

    private final List<Received> received = new CopyOnWriteArrayList<>();
    private HttpServer server;

    /** Starts the server on a free port; returns its base URL (http://127.0.0.1:port). */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String endpoint = exchange.getRequestURI().getPath().substring(1);
            byte[] answer = new byte[0];
            int status = 404;
            if ("POST".equals(exchange.getRequestMethod()) && ENDPOINTS.contains(endpoint)) {
                Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                exchange.getRequestHeaders().forEach((name, values) -> headers.put(name, values.get(0)));
                received.add(new Received(endpoint, headers, exchange.getRequestBody().readAllBytes()));
                answer = "{}".getBytes(StandardCharsets.UTF_8);
                status = 200;
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
            if (answer.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(answer);
                }
            }
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** What was sent to {@code endpoint}, in the order received. */
    public List<Received> received(String endpoint) {
        return received.stream().filter(it -> it.endpoint.equals(endpoint)).collect(Collectors.toList());
    }
}
