/*
 * Parcelable creator that rebuilds a WearableMessage from a parcel and allocates null-filled
 * arrays of the requested size.
 */
package com.obleno.core.z

import android.os.Parcel
import android.os.Parcelable

import com.ad.core.wear.communication.WearableMessage

class WearableMessageCreator : Parcelable.Creator<WearableMessage> {
  override fun createFromParcel(parcel: Parcel): WearableMessage {
    return WearableMessage(parcel)
  }

  override fun newArray(size: Int): Array<WearableMessage?> {
    return arrayOfNulls(size)
  }
}
