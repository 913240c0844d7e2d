/*
 * Downloads the image URL given in the action's params into the public Downloads folder through
 * the system DownloadManager, reporting events to a weakly held listener. start registers a
 * DownloadCompleteReceiver, builds and enqueues the request, and keeps the returned id in
 * downloadReference. The receiver later reads that id and downloadManager to finish the action, so
 * both must be set before the completion broadcast is handled. Every failure path in start goes
 * through reportError, which sends ERROR and then actionDidFinish.
 */
package com.obleno.interactivead.action

import android.app.DownloadManager
import android.content.Context
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import androidx.core.content.ContextCompat
import com.ad.core.AdSDK
import com.obleno.interactivead.coupon.DetectionEventHandler
import com.obleno.interactivead.data.EventType
import com.obleno.interactivead.internal.action.Action
import com.obleno.interactivead.internal.model.ActionTypeData
import com.obleno.interactivead.internal.model.DownloadImageParams
import java.lang.ref.WeakReference

internal class ImageDownloadAction(
    override val actionTypeData: ActionTypeData
) : Action {
    /**
     * Held weakly so the action does not keep its listener alive; once it is collected, all events
     * are dropped without notice.
     */
    override var listener: WeakReference<ActionListener>? = null
    /**
     * Id returned by enqueue; it stays null until start gets that far, and the receiver only acts
     * on a broadcast whose id equals it.
     */
    var downloadReference: Long? = null
    private val receiver = DownloadCompleteReceiver(this)
    /**
     * Assigned in start just before enqueue, so the receiver, which reads it only after matching
     * the enqueued id, finds it set.
     */
    lateinit var downloadManager: DownloadManager
        private set

    /**
     * Sends ERROR first and actionDidFinish second; the listener must also be a
     * DetectionEventHandler for the second call.
     */
    private fun reportError() {
        listener?.get()?.apply {
            actionTrackEvent(this@ImageDownloadAction, EventType.ERROR)
        }
        listener?.get()?.apply {
            (this as DetectionEventHandler).actionDidFinish(this@ImageDownloadAction)
        }
    }

    override fun start() {
        try {
            val params: DownloadImageParams? = actionTypeData.params as? DownloadImageParams

            val ctx = AdSDK.applicationContext
            if (ctx == null) {
                reportError()
                return
            }
            // The completion broadcast is sent by the system download provider, not this app, so
            // the receiver is registered as exported.
            ContextCompat.registerReceiver(
                ctx,
                receiver,
                IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
                ContextCompat.RECEIVER_EXPORTED
            )
            if (params == null) {
                reportError()
                return
            }

            val imageUrl = Uri.parse(params.imageUrl)
            val imageFileName = "${imageUrl.lastPathSegment ?: ""}_imageFile"

            downloadManager =
                ctx.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

            // The media scanner indexes the file, and the notification stays visible after the
            // download completes.
            val dm = DownloadManager.Request(imageUrl).apply {
                allowScanningByMediaScanner()
                setVisibleInDownloadsUi(true)
                setNotificationVisibility(
                    DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
                )
                setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOWNLOADS,
                    imageFileName
                )

                setTitle(params.imageTitle)
                setDescription(params.imageDescription)
            }
            downloadReference = downloadManager.enqueue(dm)

            // When the listener is gone, reportError also finds no listener, so nothing is
            // reported while the download still runs.
            listener?.get()?.apply {
                actionTrackEvent(this@ImageDownloadAction, EventType.STARTED)
            } ?: reportError()
        } catch (e: Exception) {
            // This also covers errors thrown while building the request, such as a destination
            // directory that cannot be used.
            reportError()
        }
    }
}
