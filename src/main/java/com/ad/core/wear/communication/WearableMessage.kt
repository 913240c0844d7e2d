package com.ad.core.wear.communication

import android.os.Parcel
import android.os.Parcelable
import com.obleno.core.z.WearableMessageCreator
import org.json.JSONObject

/**
 * A message between the phone and a paired watch: sent to the watch as JSON ([toJson]), or as a parcel
 * ([writeToParcel], read back by [CREATOR]); [id] names what it is about.
 */
open class WearableMessage(val id: String? = null) : Parcelable {

    constructor(parcel: Parcel) : this(parcel.readString())

    open fun toJson(): JSONObject = JSONObject().put("id", id)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WearableMessage> = WearableMessageCreator()
    }
}
