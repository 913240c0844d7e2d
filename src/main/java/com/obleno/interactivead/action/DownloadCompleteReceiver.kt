/*
 * Handles the system download-complete broadcast for one ImageDownloadAction. It compares the
 * broadcast's download id with the action's stored reference. On a match it reports DOWNLOADED or
 * FAILED to the action's listener, and on success asks the system to open the saved file in an
 * image viewer. ImageDownloadAction.start registers the receiver. After the first broadcast it
 * receives, it unregisters itself whatever the outcome and tells the listener the action finished.
 */
package com.obleno.interactivead.action

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.obleno.interactivead.coupon.DetectionEventHandler
import com.obleno.interactivead.data.EventType

internal class DownloadCompleteReceiver(
    private val action: ImageDownloadAction
) : BroadcastReceiver() {
    override fun onReceive(ctx: Context?, intent: Intent?) {
        try {
            // A missing intent or missing extra yields -1; the id matters only through the
            // equality check below.
            val downloadId = intent?.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) ?: -1

            // downloadReference is null until ImageDownloadAction.start has enqueued the request,
            // so an earlier broadcast does nothing here but still reaches the finally block.
            action.downloadReference?.let { reference ->
                if (reference == downloadId) {
                    val imageFileUri =
                        action.downloadManager.getUriForDownloadedFile(downloadId)
                    // DownloadManager returns no URI when the download did not succeed, so a null
                    // URI is treated as failure.
                    if (imageFileUri == null) {
                        action.listener?.get()?.apply {
                            actionTrackEvent(action, EventType.FAILED)
                        }
                    } else {
                        action.listener?.get()?.apply {
                            actionTrackEvent(action, EventType.DOWNLOADED)
                        }
                        // Try to open the image
                        val imageIntent = Intent()
                        // The read grant lets the viewer read the content URI, and NEW_TASK is
                        // needed because ctx is not an Activity.
                        imageIntent.flags =
                            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK
                        imageIntent.action = Intent.ACTION_VIEW
                        imageIntent.setDataAndType(
                            imageFileUri,
                            "image/*"
                        )

                        ctx?.startActivity(imageIntent)
                    }
                }
            }
        } catch (e: Exception) {
            println("exception download image $e")
        } finally {
            // Unregistering in finally means each registration handles exactly one broadcast; the
            // listener must also be a DetectionEventHandler or the cast throws.
            ctx?.unregisterReceiver(this)
            action.listener?.get()?.apply {
                (this as DetectionEventHandler).actionDidFinish(action)
            }
        }
    }
}
