package com.syrifen.stubs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Stand-in for a radio stream server (Shoutcast/Icecast): serves the audio file it is given as an endless
 * stream, the file over and over. A client that asks for metadata (Icy-MetaData: 1) gets icy-metaint and,
 * after every metaint bytes of audio, a metadata block: the StreamTitle when it has changed since the last block
 * that the client got, else an empty block, as those servers do. It writes its HTTP by
 * hand, as those servers do, for the lower-case icy-* header names that players look for.
 */
public class StreamServer {

    private static final int METAINT = 8192;

    private final byte[] audio;
    private final String contentType;
    private final String name;
    private volatile String title;
    private ServerSocket server;

    public StreamServer(Path audioFile, String contentType, String name, String title) throws IOException {
        this.audio = Files.readAllBytes(audioFile);
        this.contentType = contentType;
        this.name = name;
        this.title = title;
    }

    public String start() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket client = server.accept();
                    new Thread(() -> stream(client), "StreamServer client").start();
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        }, "StreamServer");
        acceptor.setDaemon(true);
        acceptor.start();
        return "http://127.0.0.1:" + server.getLocalPort() + "/stream";
    }

    public void stop() throws IOException {
        server.close();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private void stream(Socket client) {
        try (Socket socket = client; OutputStream out = socket.getOutputStream()) {
            BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
            boolean metadata = false;
            for (String line = request.readLine(); line != null && !line.isEmpty(); line = request.readLine()) {
                metadata |= line.toLowerCase().replace(" ", "").equals("icy-metadata:1");
            }
            out.write(("HTTP/1.0 200 OK\r\nContent-Type: " + contentType + "\r\nicy-name: " + name + "\r\n"
                    + (metadata ? "icy-metaint: " + METAINT + "\r\n" : "") + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
            int position = 0;
            String sentTitle = null;
            while (!server.isClosed()) {
                int count = metadata ? METAINT : audio.length;
                for (int sent = 0; sent < count; ) {
                    int chunk = Math.min(count - sent, audio.length - position);
                    out.write(audio, position, chunk);
                    sent += chunk;
                    position = (position + chunk) % audio.length;
                }
                if (metadata) {
                    String current = title;
                    out.write(current.equals(sentTitle) ? new byte[1] : metadataBlock(current));
                    sentTitle = current;
                }
            }
        } catch (IOException e) {
            // the client has gone
        }
    }

    private static byte[] metadataBlock(String title) {
        byte[] text = ("StreamTitle='" + title + "';").getBytes(StandardCharsets.UTF_8);
        byte[] block = new byte[1 + (text.length + 15) / 16 * 16];
        block[0] = (byte) ((block.length - 1) / 16);
        System.arraycopy(text, 0, block, 1, text.length);
        return block;
    }
}
