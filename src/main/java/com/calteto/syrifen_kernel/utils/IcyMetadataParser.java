/*
 * Polls an audio stream URL every ten seconds for Shoutcast/ICY in-band metadata and hands the
 * parsed key/value map to a callback. Each request asks for metadata with the Icy-MetaData header
 * and is answered asynchronously through OkHttp's Callback methods. readMetadata then uses the
 * icy-metaint header to skip audio bytes, reads the length byte and the metadata block, and parses
 * it into the map. The artist and title getters split StreamTitle at its first '-'. One shared
 * instance is used: setStreamUrl must be called before retrieveMetadata, because each tick reads
 * streamUrl.
 */
package com.calteto.syrifen_kernel.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class IcyMetadataParser implements Callback {
    private static final String TAG = IcyMetadataParser.class.getCanonicalName();
    /**
     * Replaced on each retrieveMetadata call, because a java.util.Timer cannot schedule new tasks
     * once it has been cancelled.
     */
    Timer timer = new Timer();
    TimerTask task;
    MetadataCallback callback;
    private static IcyMetadataParser instance = null;

    /**
     * Set when a response has no usable icy-metaint header; cleared by getInstance and
     * setStreamUrl.
     */
    private boolean isError;

    protected String streamUrl;
    private Map<String, String> metadata;

    /**
     * Lazily creates the shared instance, and clears the error flag on every call.
     */
    public static IcyMetadataParser getInstance() {
        if (instance == null) {
            instance = new IcyMetadataParser();
        }
        instance.isError = false;
        return instance;
    }

    public static void stopRetrieving() {
        if (instance == null)
            return;
        instance.stopRetrievingMetadata();
    }


    /**
     * Takes the text before the first '-': "Ab-c - Song" gives "Ab". Returns "" when there is no
     * dash or no StreamTitle.
     */
    public String getArtist() {
        if (metadata != null && metadata.containsKey("StreamTitle")) {
            String streamTitle = metadata.get("StreamTitle");
            if (streamTitle.contains("-")) {
                return streamTitle.substring(0, streamTitle.indexOf("-")).trim();
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    public String getSongInfo() {
        if (metadata != null && metadata.containsKey("StreamTitle")) {
            String streamTitle = metadata.get("StreamTitle");
            return streamTitle;
        } else {
            return "";
        }
    }

    /**
     * Takes the text after the first '-': "Ab-c - Song" gives "c - Song". Without a dash, the
     * whole trimmed title is returned.
     */
    public String getTitle() {
        if (metadata != null && metadata.containsKey("StreamTitle")) {
            String streamTitle = metadata.get("StreamTitle");
            if (streamTitle.contains("-")) {
                return streamTitle.substring(streamTitle.indexOf("-") + 1).trim();
            } else {
                return streamTitle.trim();
            }
        } else {
            return "";
        }
    }

    /**
     * Cancels any earlier schedule, then runs the first fetch immediately and repeats it every
     * 10000 ms until stopRetrievingMetadata cancels the timer.
     */
    public void retrieveMetadata(MetadataCallback metadataCallback) {
        timer.cancel();
        if (task != null) {
            task.cancel();
        }
        task = new TimerTask() {
            @Override
            public void run() {
                retrieveMetadataInternal();
            }
        };
        timer = new Timer();
        timer.schedule(task, new Date(), 10000);
        this.callback = metadataCallback;
    }

    private void retrieveMetadataInternal() {
        // A non-HTTP URL reports an error on every tick rather than stopping the timer.
        if (!streamUrl.startsWith("http")) {
            callback.onMetadataError();
            return;
        }
        final Request request = new Request.Builder()
                .url(streamUrl)
                .addHeader("Icy-MetaData", "1")
                .addHeader("Connection", "close")
                .build();

        OkHttpClient client = new OkHttpClient();
        // enqueue returns at once; the result arrives later in onResponse or onFailure on OkHttp's
        // thread, not on the timer thread.
        client.newCall(request).enqueue(this);
    }

    public void stopRetrievingMetadata() {
        if (timer == null)
            return;
        timer.cancel();
    }

    public boolean isError() {
        return isError;
    }

    public void setStreamUrl(String streamUrl) {
        // Clearing the map makes the getters return "" until the new stream's metadata has been
        // read.
        this.metadata = null;
        this.streamUrl = streamUrl;
        this.isError = false;
    }

    public interface MetadataCallback {
        void onMetadataReady(Map<String, String> data);

        void onMetadataError();
    }

    /**
     * Splits on ';' and keeps only parts that are exactly key='value' with a letters-only key.
     * "StreamTitle='A - B';StreamUrl='';" gives StreamTitle="A - B" and StreamUrl="". A value
     * containing ';' or an apostrophe does not match and is dropped.
     */
    private Map<String, String> parseMetadata(String metaString) {
        Map<String, String> data = new HashMap<>();
        String[] metaParts = metaString.split(";");
        Pattern p = Pattern.compile("^([a-zA-Z]+)=\\'([^\\']*)\\'$");
        Matcher m;
        for (int i = 0; i < metaParts.length; i++) {
            m = p.matcher(metaParts[i]);
            if (m.find()) {
                data.put(m.group(1), m.group(2));
            }
        }
        return data;
    }

    private void readMetadata(Headers headers, InputStream inputStream) {
        int metaDataOffset = 0;

        // Read metadata
        if (headers.toMultimap().containsKey("icy-metaint")) {
            // Headers are sent via HTTP
            metaDataOffset = Integer.parseInt(headers.toMultimap().get("icy-metaint").get(0));
        }
        // Without a metadata interval the stream carries no in-band metadata, so the callback is
        // never called for this response.
        if (metaDataOffset == 0) {
            isError = true;
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return;
        }


        int count;
        // The length byte is at most 255 and is multiplied by 16, so a block holds at most 4080
        // bytes.
        int metaDataLength = 4080; // 4080 is the max length
        boolean inData = false;
        StringBuilder metaData = new StringBuilder(metaDataLength);
        // Parse metadata
        count = 0;
        int b;
        try {
            while ((b = inputStream.read()) != -1) {
                // count is the 1-based index of the byte just read. Bytes 1..offset are audio,
                // byte offset+1 is the length byte L, and metadata fills offset+2..offset+1+16L.
                // With offset 16000 and L=2, the block is bytes 16002..16033.
                count++;

                // Length of the metadata
                if (count == metaDataOffset + 1) {
                    metaDataLength = b * 16;
                }

                inData = count > metaDataOffset + 1 && count <= (metaDataOffset + 1 + metaDataLength);

                // Skip padding bytes inside the metadata block
                if (inData) {
                    // Zero bytes pad the block and are dropped. Each remaining byte becomes one
                    // char, so multi-byte characters come out as separate chars.
                    if (b != 0) {
                        metaData.append((char) b);
                    }
                }

                // Metadata have been fully received
                if (count > (metaDataOffset + metaDataLength)) {
                    break;

                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Set the new metadata in memory

        metadata = parseMetadata(metaData.toString());

        if (callback != null) {
            callback.onMetadataReady(metadata);
        }


        try {
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onFailure(Call call, IOException e) {
        if (callback != null) {
            callback.onMetadataError();
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Assumes the response has a body; the stream is closed inside readMetadata.
        readMetadata(response.headers(), response.body().byteStream());
    }




}
