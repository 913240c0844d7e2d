package com.obleno.interactivead.helper.messages

import android.os.Parcel
import android.os.Parcelable
import com.ad.core.wear.communication.WearableMessage

/** What the watch's detector [detectorName] reports: a detection, or an error ([errorMessage]). */
open class WearableMessageDetectorFromWatch(detectorName: String?, val errorMessage: String? = null) : WearableMessage(detectorName) {
    val detectorName get() = id

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(errorMessage)
    }
}

/** What the watch's shake detector reports. */
class WearableMessageShakeFromWatch(detectorName: String?, errorMessage: String? = null) :
    WearableMessageDetectorFromWatch(detectorName, errorMessage) {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WearableMessageShakeFromWatch?> {
            override fun createFromParcel(parcel: Parcel) = WearableMessageShakeFromWatch(parcel.readString(), parcel.readString())
            override fun newArray(size: Int) = arrayOfNulls<WearableMessageShakeFromWatch>(size)
        }
    }
}

/** What the watch's tap-tap detector reports. */
class WearableMessageTapTapFromWatch(detectorName: String?, errorMessage: String? = null) :
    WearableMessageDetectorFromWatch(detectorName, errorMessage) {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WearableMessageTapTapFromWatch?> {
            override fun createFromParcel(parcel: Parcel) = WearableMessageTapTapFromWatch(parcel.readString(), parcel.readString())
            override fun newArray(size: Int) = arrayOfNulls<WearableMessageTapTapFromWatch>(size)
        }
    }
}

/**
 * What the watch's speech detector [detectorName] reports: what it heard ([speechStringList]), or the
 * recogniser's error code ([errorMessage]).
 */
class WearableMessageSpeechFromWatch(
    detectorName: String?,
    val speechStringList: List<String>? = null,
    val errorMessage: Int? = null
) : WearableMessage(detectorName) {
    val detectorName get() = id

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeStringList(speechStringList)
        parcel.writeValue(errorMessage)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WearableMessageSpeechFromWatch?> {
            override fun createFromParcel(parcel: Parcel) = WearableMessageSpeechFromWatch(
                parcel.readString(), parcel.createStringArrayList(), parcel.readValue(Int::class.java.classLoader) as Int?
            )
            override fun newArray(size: Int) = arrayOfNulls<WearableMessageSpeechFromWatch>(size)
        }
    }
}
