/*
 * Coroutine exception handler that reacts to any failure it receives by posting a notification
 * with preset title, text, clear flag and tap intent, without an image.
 */
package com.obleno.core.network2

import android.app.PendingIntent
import android.content.Context
import com.ad.core.utils.phone.NotificationLogic
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class NotificationExceptionHandler(
    key: CoroutineExceptionHandler.Key,
    private val logic: NotificationLogic,
    private val context: Context,
    private val title: String,
    private val text: String,
    private val clearable: Boolean?,
    private val contentIntent: PendingIntent?
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // A fresh main-dispatcher scope is used, so posting is not tied to the failed coroutine's
        // job; the exception itself is never passed on.
        CoroutineScope(Dispatchers.Main).launch {
            // The qualified reference picks the Android Context field, because the handler's
            // parameter of the same name is a CoroutineContext.
            logic.postNotification(
                this@NotificationExceptionHandler.context,
                title,
                text,
                null,
                clearable,
                contentIntent
            )
        }
    }
}
