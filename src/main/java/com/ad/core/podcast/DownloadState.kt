package com.ad.core.podcast

/**
 *  An enum representing current state of a `DownloadableAsset`
 */
enum class DownloadState {
    /**
     * Lowercase names are the constant names; name and valueOf use them as written.
     */
    downloading, ready, failed;
}
