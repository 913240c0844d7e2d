/*
 * Looks up the Google Play advertising id, returning null instead of throwing on any exception;
 * the lookup blocks.
 */
package com.obleno.core.advertising

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient

fun fetchAdvertisingId(context: Context): String? {
    return try {
        AdvertisingIdClient.getAdvertisingIdInfo(context).id
    } catch (e: Exception) {
        null
    }
}
