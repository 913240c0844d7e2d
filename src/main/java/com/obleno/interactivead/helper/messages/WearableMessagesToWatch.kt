package com.obleno.interactivead.helper.messages

import android.os.Parcel
import com.ad.core.wear.communication.WearableMessage

/** Tells the watch's shake detector [name] to start, pause, resume or stop (by the message's path). */
class WearableMessageShakeToWatch(name: String) : WearableMessage(name)

/** Tells the watch's tap-tap detector [name] to start, pause, resume or stop (by the message's path). */
class WearableMessageTapTapToWatch(name: String) : WearableMessage(name)

/** Tells the watch's speech detector [name] to start (with how to listen), pause, resume or stop. */
class WearableMessageSpeechToWatch(
    name: String,
    val language: String? = null,
    val duration: Long? = null,
    val silenceDurationToStop: Long? = null,
    val variableListening: Long? = null,
    val ignoreSilenceDuration: Long? = null
) : WearableMessage(name) {

    override fun toJson() = super.toJson()
        .putOpt("language", language)
        .putOpt("duration", duration)
        .putOpt("silenceDurationToStop", silenceDurationToStop)
        .putOpt("variableListening", variableListening)
        .putOpt("ignoreSilenceDuration", ignoreSilenceDuration)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(language)
        parcel.writeValue(duration)
        parcel.writeValue(silenceDurationToStop)
        parcel.writeValue(variableListening)
        parcel.writeValue(ignoreSilenceDuration)
    }
}
