package com.ad.core.podcast

/** Receives the progress of the podcast's asset downloads. */
interface AdPodcastManagerDownloadListener {
    fun didReceive(adPodcastManager: AdPodcastManager, error: Error, asset: DownloadableAsset)

    fun didDownload(adPodcastManager: AdPodcastManager, total: Long, fileLength: Long, asset: DownloadableAsset)

    fun didFinishDownload(adPodcastManager: AdPodcastManager, asset: DownloadableAsset)
}
