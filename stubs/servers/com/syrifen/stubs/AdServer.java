package com.syrifen.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the ad server and its tracking endpoints, on loopback: records each request to /track/
 * (impressions, tracking events, errors, clicks) and answers it with 204; other paths are not found.
 */
public class AdServer {
    private final int port;
    private HttpServer server;
    private final List<String> hits = new CopyOnWriteArrayList<>();

    /** A server on a free port. */
    public AdServer() {
        this(0);
    }

    public AdServer(int port) {
        this.port = port;
    }

    /** Starts the server; returns its base URL. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/track/", exchange -> {
            hits.add(exchange.getRequestURI().getRawPath()
                    + (exchange.getRequestURI().getRawQuery() == null ? "" : "?" + exchange.getRequestURI().getRawQuery()));
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The path and query of each request to /track/, in the order received. */
    public List<String> hits() {
        return hits;
    }
}
