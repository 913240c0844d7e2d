package com.obleno.datacollector.collection

import android.location.Location
import com.obleno.datacollector.config.DataFormatEnum
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Builds the headers and body on the IO dispatcher and passes them to [blockCallback] on the
 * main dispatcher; on any failure [blockCallback] gets false with empty headers and body.
 */
class HeadersAndBodyTaskLauncher {

    internal fun constructHeadersAndBodyTask(
        advertisingId: String?,
        isLimitAdTrackingEnabled: Boolean,
        location: Location,
        type: Int,
        dataFormat: DataFormatEnum,
        blockCallback: (Boolean, Map<String, String>, ByteArray) -> Unit
    ) {
        // Each call creates its own main-dispatcher scope; nothing here keeps or cancels it.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                // Payload building runs on the IO dispatcher; execution returns to the main
                // dispatcher before the callback.
                val (headers, body) = withContext(Dispatchers.IO) {
                    buildTrackingPayload(
                        advertisingId,
                        isLimitAdTrackingEnabled,
                        location,
                        type,
                        dataFormat
                    )
                }
                blockCallback(true, headers, body)
            } catch (e: Exception) {
                // On failure the callback gets an empty map and an empty byte array, never null.
                blockCallback(false, mapOf(), byteArrayOf())
            }
        }
    }
}
