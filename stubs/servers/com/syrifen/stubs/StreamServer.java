package com.syrifen.stubs;

import android.os.SystemClock;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Stand-in for a radio stream server (Shoutcast/Icecast): serves the audio file it is given (a WAV) as an endless
 * stream, the file over and over, live as those servers send it: a burst when a client connects, then in the
 * clock's time at the file's byte rate (SystemClock: under Robolectric the test's clock, which the player plays by),
 * so that a new title reaches a listener after the seconds it holds, not after all that the network would. A client
 * that asks for metadata (Icy-MetaData: 1) gets icy-metaint and, after every metaint bytes of audio, a metadata
 * block with the StreamTitle when it has changed (else an empty one). It writes its HTTP by hand, as those servers
 * do, for the lower-case icy-* header names that players look for. A path ending in .m3u or .pls is answered
 * with that playlist, pointing at the stream; one ending in .wav with the file, once (a recorded spot).
 */
public class StreamServer {

    private static final int METAINT = 8192;
    /** Seconds of audio sent at once when a client connects. */
    private static final int BURST = 4;

    private final byte[] audio;
    private final int byteRate;
    private final String contentType;
    private final String name;
    private volatile String title;
    private ServerSocket server;
    private final java.util.List<String> requests = new java.util.concurrent.CopyOnWriteArrayList<>();

    public StreamServer(Path audioFile, String contentType, String name, String title) throws IOException {
        this.audio = Files.readAllBytes(audioFile);
        this.byteRate = ByteBuffer.wrap(audio, 28, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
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

    /** The paths (with their queries) that clients have asked for, in order. */
    public java.util.List<String> requests() {
        return requests;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    private void stream(Socket client) {
        try (Socket socket = client; OutputStream out = socket.getOutputStream()) {
            BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
            String path = request.readLine().split(" ")[1];
            requests.add(path);
            path = path.split("\\?")[0];
            boolean metadata = false;
            for (String line = request.readLine(); line != null && !line.isEmpty(); line = request.readLine()) {
                metadata |= line.toLowerCase().replace(" ", "").equals("icy-metadata:1");
            }
            String stream = "http://127.0.0.1:" + server.getLocalPort() + "/stream";
            if (path.endsWith(".m3u") || path.endsWith(".pls")) {
                String playlist = path.endsWith(".m3u") ? "#EXTM3U\n#EXTINF:-1," + name + "\n" + stream + "\n"
                        : "[playlist]\nNumberOfEntries=1\nFile1=" + stream + "\nTitle1=" + name + "\nLength1=-1\nVersion=2\n";
                out.write(("HTTP/1.0 200 OK\r\nContent-Type: " + (path.endsWith(".m3u") ? "audio/x-mpegurl" : "audio/x-scpls")
                        + "\r\n\r\n" + playlist).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.endsWith(".wav")) {
                out.write(("HTTP/1.0 200 OK\r\nContent-Type: " + contentType + "\r\nContent-Length: " + audio.length + "\r\n\r\n")
                        .getBytes(StandardCharsets.ISO_8859_1));
                out.write(audio);
                return;
            }
            out.write(("HTTP/1.0 200 OK\r\nContent-Type: " + contentType + "\r\nicy-name: " + name + "\r\n"
                    + (metadata ? "icy-metaint: " + METAINT + "\r\n" : "") + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
            int position = 0;
            long streamed = 0;
            long start = SystemClock.uptimeMillis();
            String lastTitle = null;
            while (!server.isClosed()) {
                while (streamed > (BURST * 1000L + SystemClock.uptimeMillis() - start) * byteRate / 1000 && !server.isClosed()) {
                    Thread.sleep(10);
                }
                int count = metadata ? METAINT : audio.length;
                for (int sent = 0; sent < count; ) {
                    int chunk = Math.min(count - sent, audio.length - position);
                    out.write(audio, position, chunk);
                    sent += chunk;
                    position = (position + chunk) % audio.length;
                }
                streamed += count;
                if (metadata) {
                    String current = title;
                    out.write(current.equals(lastTitle) ? new byte[1] : metadataBlock(current));
                    lastTitle = current;
                }
            }
        } catch (IOException | InterruptedException e) {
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
