// Stand-in for ThinDownloadManager (com.thin.downloadmanager): downloads each request's URL to its file on a
// worker thread and reports the outcome on the main thread.
package com.thin.downloadmanager;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class ThinDownloadManager {

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AtomicInteger ids = new AtomicInteger();

    public ThinDownloadManager(boolean loggingEnabled) {
    }

    public int add(DownloadRequest request) {
        executor.execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(request.uri.toString()).openConnection();
                int code = connection.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK) {
                    mainHandler.post(() -> request.statusListener.onDownloadFailed(request, code, "HTTP " + code));
                    return;
                }
                File file = new File(request.getDestinationURI().getPath());
                try (InputStream in = connection.getInputStream()) {
                    Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                mainHandler.post(() -> request.statusListener.onDownloadComplete(request));
            } catch (Exception e) {
                mainHandler.post(() -> request.statusListener.onDownloadFailed(request, 0, e.toString()));
            }
        });
        return ids.incrementAndGet();
    }
}
