package com.syrifen.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for a radio stream server (Shoutcast/Icecast): serves the audio file it is given as an endless
 * stream, the file over and over. A client that asks for metadata (Icy-MetaData: 1) gets icy-metaint and,
 * after every metaint bytes of audio, a metadata block with the current StreamTitle.
 */
public class StreamServer {

    private static final int METAINT = 8192;

    private final byte[] audio;
    private final String contentType;
    private final String name;
    private volatile String title;
    private HttpServer server;
    private ExecutorService executor;

    public StreamServer(Path audioFile, String contentType, String name, String title) throws IOException {
        this.audio = Files.readAllBytes(audioFile);
        this.contentType = contentType;
        this.name = name;
        this.title = title;
    }

    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::stream);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/stream";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private void stream(HttpExchange exchange) throws IOException {
        boolean metadata = "1".equals(exchange.getRequestHeaders().getFirst("Icy-MetaData"));
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.getResponseHeaders().set("icy-name", name);
        if (metadata) {
            exchange.getResponseHeaders().set("icy-metaint", String.valueOf(METAINT));
        }
        exchange.sendResponseHeaders(200, 0);
        try (OutputStream out = exchange.getResponseBody()) {
            int position = 0;
            while (!Thread.currentThread().isInterrupted()) {
                int count = metadata ? METAINT : audio.length;
                for (int sent = 0; sent < count; ) {
                    int chunk = Math.min(count - sent, audio.length - position);
                    out.write(audio, position, chunk);
                    sent += chunk;
                    position = (position + chunk) % audio.length;
                }
                if (metadata) {
                    out.write(metadataBlock());
                }
            }
        } catch (IOException e) {
            // the client has gone
        }
    }

    private byte[] metadataBlock() {
        byte[] text = ("StreamTitle='" + title + "';").getBytes(StandardCharsets.UTF_8);
        byte[] block = new byte[1 + (text.length + 15) / 16 * 16];
        block[0] = (byte) ((block.length - 1) / 16);
        System.arraycopy(text, 0, block, 1, text.length);
        return block;
    }
}
