/*
 * Watches one WorkManager download job and mirrors it onto a DownloadableAsset and the download
 * host's listeners. Each WorkInfo update first reads the worker's progress data (status,
 * fileLength, total) to report an error or a progress step. It then maps the work state. A
 * cancelled or failed job marks the asset failed and passes false to the callback. A succeeded job
 * renames the .part file to its final path, marks the asset ready and passes true. Once the work
 * reaches a finished state, the observer removes itself from the LiveData, so the callback runs at
 * most once through this observer.
 */
package com.obleno.core.download

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.work.WorkInfo
import com.ad.core.podcast.AdPodcastManagerDownloadListener
import com.ad.core.podcast.DownloadState
import com.ad.core.podcast.DownloadableAsset
import java.io.File
import java.lang.ref.WeakReference

class DownloadWorkObserver(
    val asset: DownloadableAsset,
    val downloadHost: PodcastDownloadManager,
    val callback:(Boolean) -> Unit,
    val filePath:String,
    val workLiveData:LiveData<WorkInfo>,

    ) : Observer<WorkInfo?> {
    override fun onChanged(workInfo: WorkInfo?) {
        if (workInfo != null) {
            val progress = workInfo.progress
            // Missing keys give 0 for both lengths and null for status, so an update without
            // progress data takes neither status branch below.
            val fileLength = progress.getLong("fileLength", 0)
            val total = progress.getLong("total", 0)
            val status = progress.getString("status")
            if ("error" == status) {
                val errorValue = progress.getString("error")
                asset.state = DownloadState.failed
                asset.expectedContentLength = total
                for (listenerRef in downloadHost.listenerList) {
                    // Listeners are held weakly; a collected listener yields null and is skipped.
                    val listener = listenerRef.get()
                    listener?.didReceive(downloadHost.adPodcastManager, Error(errorValue), asset)
                }

            } else if ("success" == status) {
                asset.state = DownloadState.downloading
                asset.expectedContentLength = fileLength
                for (listenerRef in downloadHost.listenerList) {
                    val listener = listenerRef.get()
                    listener?.didDownload(downloadHost.adPodcastManager, total, fileLength, asset)
                }
            }

            // This runs after the progress handling, so one update can report both a progress
            // error and a terminal state.
            when (workInfo.state) {
                WorkInfo.State.CANCELLED -> {
                    asset.state = DownloadState.failed
                    callback(false)
                    for (listenerRef in downloadHost.listenerList) {
                        val listener = listenerRef.get()
                        listener?.didReceive(downloadHost.adPodcastManager, Error("download canceled"), asset)
                    }
                }
                WorkInfo.State.FAILED -> {
                    asset.state = DownloadState.failed
                    callback(false)
                    for (listenerRef in downloadHost.listenerList) {
                        val listener = listenerRef.get()
                        listener?.didReceive(downloadHost.adPodcastManager, Error("download failed"), asset)
                    }
                }
                WorkInfo.State.SUCCEEDED -> {
                    asset.state = DownloadState.ready
                    //rename to real file name
                    val partFile = File("$filePath.part")
                    val realFile = File(filePath)
                    partFile.renameTo(realFile)
                    callback(true)
                    for (listenerRef in downloadHost.listenerList) {
                        val listener = listenerRef.get()
                        listener?.didFinishDownload(downloadHost.adPodcastManager, asset)
                    }
                }
                else -> {}
            }

            // isFinished is true for SUCCEEDED, FAILED and CANCELLED, so the observer detaches
            // right after the terminal handling above.
            if (workInfo.state.isFinished) {
                workLiveData.removeObserver(this)
            }
        }
    }
}
