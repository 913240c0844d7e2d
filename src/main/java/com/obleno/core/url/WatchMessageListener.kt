package com.obleno.core.url

import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.ad.core.utils.common.ParcelableUtils
import com.ad.core.wear.communication.WearableMessage
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.MessageEvent

/**
 * Waits for the paired watch's answer to the phone's device info ([DeviceInfoProvider]): the watch answers on
 * [DEVICE_INFO_PATH] with its own advertising id, which the ad request carries as the watch's listener id; without
 * an answer within [TIMEOUT_MS] the request goes without it. Either way the URI is completed once.
 */
internal class WatchMessageListener(
    private val messageClient: MessageClient,
    private val uriBuilder: Uri.Builder,
    private val owner: AdUrlBuilder,
    private val limitAdTracking: Boolean,
    private val adId: String,
    private val completionBlock: (Uri) -> Unit
) : MessageClient.OnMessageReceivedListener {
    private var completed = false
    private val handler = Handler(Looper.getMainLooper())

    init {
        handler.postDelayed({ complete() }, TIMEOUT_MS)
    }

    override fun onMessageReceived(messageEvent: MessageEvent) {
        if (messageEvent.path != DEVICE_INFO_PATH) return
        val watchAdId = WearableMessage.CREATOR.createFromParcel(ParcelableUtils.unmarshall(messageEvent.data)).id
        handler.post {
            if (!completed && watchAdId != null) {
                uriBuilder.appendQueryParameter(OblenoParameter.WATCH_LISTENER_ID.rawValue, watchAdId)
            }
            complete()
        }
    }

    private fun complete() {
        if (completed) return
        completed = true
        handler.removeCallbacksAndMessages(null)
        messageClient.removeListener(this)
        owner.completeUriBuild(uriBuilder, limitAdTracking, adId, completionBlock)
    }

    companion object {
        const val DEVICE_INFO_PATH = "/device-info"
        const val TIMEOUT_MS = 1000L
    }
}
