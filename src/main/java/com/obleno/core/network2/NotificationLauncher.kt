/*
 * Posts a notification whose image is first downloaded from a URL: start launches a coroutine in
 * the given scope that fetches and decodes the image on the IO dispatcher, then posts on the main
 * thread.
 */
package com.obleno.core.network2

import android.app.PendingIntent
import android.content.Context
import android.graphics.BitmapFactory
import com.ad.core.utils.phone.NotificationLogic
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class NotificationLauncher(
    private val scope: CoroutineScope,
    private val logic: NotificationLogic,
    private val context: Context,
    private val title: String,
    private val text: String,
    private val clearable: Boolean?,
    private val contentIntent: PendingIntent?,
    private val imageUrl: String
) {
    fun start() {
        scope.launch(Dispatchers.Main) {
            val bmp = withContext(Dispatchers.IO) {
                // decodeStream returns null when the data is not a decodable image; network errors
                // are thrown out of the launched coroutine instead.
                BitmapFactory.decodeStream(URL(imageUrl).openConnection().getInputStream())
            }
            logic.postNotification(context, title, text, bmp, clearable, contentIntent)
        }
    }
}
