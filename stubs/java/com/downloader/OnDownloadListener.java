// Stand-in for PRDownloader's listener (com.downloader), a library no registry serves.
package com.downloader;

public interface OnDownloadListener {

    void onDownloadComplete();

    void onError(Error error);
}
