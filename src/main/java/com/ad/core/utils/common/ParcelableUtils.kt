/*
 * Converts Parcelables to and from raw byte arrays through Android Parcels.
 */
package com.ad.core.utils.common

import android.os.Parcel
import android.os.Parcelable

object ParcelableUtils {

    fun unmarshall(bytes: ByteArray): Parcel {
        val parcel = Parcel.obtain()
        parcel.unmarshall(bytes, 0, bytes.size)
        // Unmarshalling leaves the position after the data, so rewinding lets a reader start from
        // the first byte.
        parcel.setDataPosition(0)
        return parcel
    }

    fun <T: Parcelable> unmarshall(bytes: ByteArray, creator: Parcelable.Creator<T?>): T? {
        val parcel = unmarshall(bytes)
        return creator.createFromParcel(parcel)
    }

    fun marshall(parcelable: Parcelable): ByteArray {
        val parcel = Parcel.obtain()
        parcelable.writeToParcel(parcel, 0)
        val bytes = parcel.marshall()
        // Hands the parcel back to Android's pool once its bytes are taken.
        parcel.recycle()
        return bytes
    }

}
