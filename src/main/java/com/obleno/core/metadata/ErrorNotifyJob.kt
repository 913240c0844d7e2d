/*
 * Reports the message as an Error to each listener whose reference is still live.
 */
package com.obleno.core.metadata

import com.ad.core.streaming.AdStreamManager

internal suspend fun errorNotifyJob(streamManager: AdStreamManager, error: String) {
    streamManager.listenerList.forEach {
        it.get()?.onError(streamManager, Error(error))
    }
}
