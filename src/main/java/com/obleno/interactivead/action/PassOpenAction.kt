/*
 * Opens a pass file URL with whatever app handles its MIME type. When no app matches, it falls
 * back to downloading an image through ImageDownloadAction. start checks the context and params,
 * then either launches the view intent and reports PRESENTED, or reports FALLBACK or ERROR. The
 * listener, cast to DetectionEventHandler, can take over presentation through
 * shouldOverrideCouponPresenting. The finally block sends actionDidFinish on every path, including
 * the early returns.
 */
package com.obleno.interactivead.action

import android.content.Intent
import android.net.Uri
import com.ad.core.AdSDK
import com.obleno.interactivead.coupon.DetectionEventHandler
import com.obleno.interactivead.data.EventType
import com.obleno.interactivead.internal.action.Action
import com.obleno.interactivead.internal.action.Action.ActionId
import com.obleno.interactivead.internal.model.ActionTypeData
import com.obleno.interactivead.internal.model.DownloadImageParams
import com.obleno.interactivead.internal.model.DownloadPassParams
import java.lang.ref.WeakReference

internal class PassOpenAction(
    override val actionTypeData: ActionTypeData
) :
    Action {
    override var listener: WeakReference<ActionListener>? = null

    /**
     * The fallback action shares this action's listener, notifications and tracking events, with
     * only the params replaced. Its callers must check fallbackImageUrl for null first. It later
     * reports its own events and its own actionDidFinish.
     */
    private fun downloadFallbackImage(params: DownloadPassParams) {
        val fallbackAction = ImageDownloadAction(
            actionTypeData = ActionTypeData(
                ActionId.DOWNLOAD_IMAGE_FILE,
                DownloadImageParams(
                    imageUrl = params.fallbackImageUrl!!
                ),
                actionTypeData.notifications,
                actionTypeData.trackingEvents
            )
        )
        fallbackAction.listener = listener
        fallbackAction.start()
    }

    override fun start() {
        val params: DownloadPassParams? = actionTypeData.params as? DownloadPassParams

        try {
            val ctx = AdSDK.applicationContext
            if (ctx == null) {
                // Both returns leave start; the finally block still sends actionDidFinish.
                listener?.get()?.apply {
                    actionTrackEvent(this@PassOpenAction, EventType.ERROR)
                } ?: return
                return
            } else {

                var result = false
                params?.let { params ->
                    val intent = Intent()
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.action = Intent.ACTION_VIEW
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)

                    // A missing URL or MIME type reports ERROR and returns, with actionDidFinish
                    // still sent from finally.
                    params.passFileUrl ?: run {
                        listener?.get()?.apply {
                            actionTrackEvent(this@PassOpenAction, EventType.ERROR)
                        } ?: return
                        return
                    }

                    params.passMimeType ?: run {
                        listener?.get()?.apply {
                            actionTrackEvent(this@PassOpenAction, EventType.ERROR)
                        } ?: return
                        return
                    }

                    // Data and type are set in one call because setting either one alone clears
                    // the other.
                    intent.setDataAndType(Uri.parse(params.passFileUrl), params.passMimeType)
                    // Checks that some installed activity accepts this URL together with this MIME
                    // type.
                    if (intent.resolveActivity(ctx.packageManager) != null) {
                        // When the listener is gone, the override check counts as false and the
                        // intent is launched.
                        if (!(listener?.get()
                                ?.let { (it as DetectionEventHandler).shouldOverrideCouponPresenting(Uri.parse(params.passFileUrl)) }
                                ?: false)
                        ) ctx.startActivity(intent)

                        // PRESENTED is sent even when the listener took over presentation; result
                        // is false only when the listener is gone.
                        result =
                            listener?.get()?.apply {
                                actionTrackEvent(this@PassOpenAction, EventType.PRESENTED
                                )
                            } != null
                    } else {

                        // The FALLBACK event is sent before the image action starts, and that
                        // action then reports its own STARTED or ERROR.
                        if (params.fallbackImageUrl != null) {
                            listener?.get()?.apply {
                                actionTrackEvent(this@PassOpenAction, EventType.FALLBACK)
                            }
                            downloadFallbackImage(params)
                        } else {
                            listener?.get()?.apply {
                                actionTrackEvent(this@PassOpenAction, EventType.ERROR)
                            }
                        }

                        // Set to true so the check below does not add a second ERROR after this
                        // branch already reported.
                        result = true
                    }
                }

                // Reached with result false when params is null or the listener vanished before
                // PRESENTED could be sent.
                if (result == false) {
                    listener?.get()?.apply {
                        actionTrackEvent(this@PassOpenAction, EventType.ERROR)
                    }
                }
            }
        } finally {
            listener?.get()?.apply {
                (this as DetectionEventHandler).actionDidFinish(this@PassOpenAction)
            }
        }
    }
}
