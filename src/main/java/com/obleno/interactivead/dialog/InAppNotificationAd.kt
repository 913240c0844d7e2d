package com.obleno.interactivead.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.widget.Button
import android.widget.LinearLayout
import com.ad.core.AdSDK
import com.obleno.interactivead.data.EventType
import com.obleno.interactivead.detection.BaseDetector
import com.obleno.interactivead.internal.model.DetectorParams
import com.obleno.interactivead.internal.model.InAppNotificationParams
import com.obleno.interactivead.internal.model.MethodTypeData
import com.ad.core.utils.common.extension.toSecondsTimestamp

/**
 * Asks the user in a dialog over the app's current activity: each button of the notification runs the action of
 * its id ([ButtonClickHandler]); the dismiss button, or the ad's end, closes it.
 */
internal class InAppNotificationAd(override val methodTypeData: MethodTypeData) : BaseDetector() {
    override var defaultExtendableTime = 10.0
    override var initialInactivityTime: Double? =
        (methodTypeData.params as? DetectorParams)?.initialInactivityTimeInMillis?.toSecondsTimestamp()

    @JvmField
    var notificationView: Dialog? = null
    private val clickHandler = ButtonClickHandler(this)

    override fun start() {
        val activity = AdSDK.currentActivity?.get()
        if (activity == null) {
            listener?.get()?.didFail(this, Error("No activity to show the notification on"))
            listener?.get()?.detectionTrackingEvents(this, EventType.ERROR, null)
            resetState()
            return
        }
        val params = methodTypeData.params as? InAppNotificationParams
        val buttons = LinearLayout(activity).apply { orientation = LinearLayout.VERTICAL }
        params?.buttons?.forEach { button ->
            buttons.addView(Button(activity).apply {
                text = button.title
                setOnClickListener { clickHandler.onButtonClick(button.id) }
            })
        }
        notificationView = AlertDialog.Builder(activity)
            .setTitle(params?.title)
            .setMessage(params?.text)
            .setView(buttons)
            .setNegativeButton(params?.dismissButton ?: "Close") { _, _ -> clickHandler.onDismissButtonClick() }
            .setCancelable(false)
            .show()
        listener?.get()?.didStart(this)
        listener?.get()?.detectionTrackingEvents(this, EventType.DISPLAYED, null)
    }

    override fun stop() {
        notificationView?.takeIf { it.isShowing }?.let {
            it.dismiss()
            listener?.get()?.detectionTrackingEvents(this, EventType.DISMISSED, null)
        }
        notificationView = null
        listener?.get()?.didStop(this)
    }

    override fun pause() {
        listener?.get()?.didPause(this)
    }

    override fun resume() {
        listener?.get()?.didResume(this)
    }
}
