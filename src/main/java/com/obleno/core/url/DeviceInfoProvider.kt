package com.obleno.core.url

import android.content.Context
import com.ad.core.wear.communication.WatchMessageSender
import com.ad.core.wear.communication.WearableMessage
import com.google.android.gms.wearable.Node
import com.obleno.core.z.SendMessageLambda
import kotlin.concurrent.thread

/**
 * Once the phone listens for the watch's answer, sends each paired watch the phone's device info (its package, so
 * the watch knows which app asks) on [WatchMessageListener.DEVICE_INFO_PATH].
 */
internal class DeviceInfoProvider(private val watchNodes: Set<Node>, private val context: Context) : (Void?) -> Unit {

    override fun invoke(result: Void?) {
        val sender = WatchMessageSender(context)
        val message = WearableMessage(context.packageName)
        thread {
            watchNodes.forEach { SendMessageLambda(sender, message, it.id, WatchMessageListener.DEVICE_INFO_PATH)() }
        }
    }
}
