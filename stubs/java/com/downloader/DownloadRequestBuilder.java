// Stand-in for PRDownloader's request builder (com.downloader).
package com.downloader;

public class DownloadRequestBuilder {

    private final DownloadRequest request;

    DownloadRequestBuilder(DownloadRequest request) {
        this.request = request;
    }

    public DownloadRequest build() {
        return request;
    }
}
