/*
 * Schedules podcast downloads as unique WorkManager jobs and tracks download listeners.
 * startDownloadFile maps the optional DownloadCondition set onto WorkManager constraints and
 * enqueues a DownloadWorker that writes to the destination plus ".part". It keys the job by the
 * destination string and watches the job's progress with a DownloadWorkObserver. stopDownloadFile
 * and deleteDownloadFile cancel by that same key, and delete also removes the partial and final
 * files. Listeners are held weakly in a copy-on-write list that add and remove prune of cleared
 * entries.
 */
package com.obleno.core.download

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.ad.core.podcast.AdPodcastManager
import com.ad.core.podcast.AdPodcastManagerDownloadListener
import com.ad.core.podcast.DownloadCondition
import com.ad.core.podcast.DownloadState
import com.ad.core.podcast.DownloadableAsset
import com.ad.core.podcast.internal.DownloadWorker
import com.obleno.common.log.AdLogger
import com.obleno.common.log.LogType
import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

class PodcastDownloadManager(var context: Context, podcastManager: AdPodcastManager, var conditions: Set<DownloadCondition>?) {

    companion object {
        const val TAG = "AdPodcastDownloadManager"
    }

    internal val adPodcastManager: AdPodcastManager = podcastManager

    /**
     * Weak references keep registration from holding listeners alive. Copy-on-write iterators work
     * on a snapshot, so removing entries inside the loops below does not throw.
     */
    internal val listenerList = CopyOnWriteArrayList<WeakReference<AdPodcastManagerDownloadListener>>()


    fun cleanup() {
        listenerList.clear()
    }

    fun addListener(listener: AdPodcastManagerDownloadListener) {
        // Entries whose listener has been collected are dropped first, so the list does not grow
        // with dead references.
        val iter = listenerList.iterator()
        while (iter.hasNext()) {
            val weakRef = iter.next()
            if (weakRef.get() == null) {
                listenerList.remove(weakRef)
            }
        }

        listenerList.forEach {
            // Matching is by equality of the referent, and returning here leaves the list
            // unchanged when the listener is already registered.
            if (it.get() == listener) {
                // already there, do not add again
                return
            }
        }
        listenerList.add(WeakReference<AdPodcastManagerDownloadListener>(listener))
    }

    fun removeListener(listener: AdPodcastManagerDownloadListener) {
        val iter = listenerList.iterator()

        while (iter.hasNext()) {
            val weakRef = iter.next()
            if (weakRef.get() == null) {
                listenerList.remove(weakRef)
            }
        }

        // Every entry equal to the listener is removed, not just the first.
        listenerList.forEach {
            if (it.get() == listener) {
                listenerList.remove(it)
            }
        }
    }


    fun startDownloadFile(url: Uri, decoratedUrl: Uri, to:Uri, completion: ((Boolean) -> Unit)) {
        val fromLocation = decoratedUrl.toString()
        val toLocation = to.toString()

        // The worker writes to a ".part" file, and deleteDownloadFile later cleans up that same
        // name.
        val data = workDataOf("from" to fromLocation,"to" to toLocation+".part")

        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .apply {
                // With null conditions, the only requirement is a connected network. NotRoaming
                // replaces CONNECTED with NOT_ROAMING because a request holds a single network
                // type.
                conditions?.let { conds ->
                    (setRequiresBatteryNotLow(conds.contains(DownloadCondition.BatteryNotLow))).setRequiresCharging(conds.contains(DownloadCondition.OnlyWhenCharging)).setRequiresStorageNotLow(conds.contains(DownloadCondition.StorageNotLow)).apply {
                        if (conds.contains(DownloadCondition.NotRoaming) == true) {
                            this.setRequiredNetworkType(NetworkType.NOT_ROAMING)
                        }
                    }
                }
            }
            .build()



        val downloadWorkRequest = OneTimeWorkRequestBuilder<DownloadWorker>()
            .setConstraints(constraints)
            .setInitialDelay(0, TimeUnit.SECONDS)
            .setInputData(data)
            .build()

        var mimeType: String? = null
        // Content URIs get their type from the ContentResolver. Other URIs are typed by extension,
        // so a URL ending in ".mp3" maps to "audio/mpeg".
        if (url.scheme == ContentResolver.SCHEME_CONTENT) {
            val cr = context.contentResolver
            mimeType = cr.getType(url)
        } else {
            val fileExtension = MimeTypeMap.getFileExtensionFromUrl(url.toString())
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension)
        }

        if (mimeType == null) {
            mimeType = "unknown"
        }

        // we do not know the size hence we set it to 0
        val asset = DownloadableAsset(url, mimeType, 0, DownloadState.downloading, to)

        // The unique name is the destination without ".part". REPLACE cancels any earlier job for
        // the same destination, and stop and delete use this same key to cancel.
        WorkManager.getInstance(context).enqueueUniqueWork(toLocation,ExistingWorkPolicy.REPLACE,downloadWorkRequest)


        // observeForever is not tied to a lifecycle. The LiveData itself is handed to the observer
        // along with the asset, completion and key.
        var observer = WorkManager.getInstance(context).getWorkInfoByIdLiveData(downloadWorkRequest.id)

        observer.observeForever(DownloadWorkObserver(asset,this,completion, toLocation, observer))


    }







    ///////////////////////////////////////////////////////////////////////
    //
    // Delete
    //
    //////////////////////////////////////////////////////////////////////

    fun deleteDownloadFile(location: Uri) {
        AdLogger.log(LogType.i, "Download manager:", "Delete: "+location)

        var location_ = location.toString()

        // The job is cancelled before files are removed, so the partial file and then the final
        // file are deleted after cancellation.
        WorkManager.getInstance(context).cancelUniqueWork(location_)


        val part = File(location_+(".part"))
        AdLogger.log(LogType.i, "Remove", part.toString())

        if (part.exists()) {
            part.delete()
        }
        val file = File(location.toString())
        AdLogger.log(LogType.i, "Remove", file.toString())

        if (file.exists()) {
            file.delete()
        }
    }

    /**
     * Only the job is cancelled here, so any partial or finished file stays on disk.
     */
    fun stopDownloadFile(location: Uri) {
        AdLogger.log(LogType.i, "Download manager:", "Stop: "+location)

        WorkManager.getInstance(context).cancelUniqueWork(location.toString())
    }

}
