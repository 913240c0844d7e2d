// Stand-in for PRDownloader's request (com.downloader).
package com.downloader;

import java.io.File;

public class DownloadRequest {

    private final String url;
    private final File file;

    DownloadRequest(String url, File file) {
        this.url = url;
        this.file = file;
    }

    public int start(OnDownloadListener listener) {
        return PRDownloader.start(url, file, listener);
    }
}
