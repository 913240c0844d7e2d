/*
 * Builds and posts one system notification, with an optional large icon downloaded from a URL.
 * showNotification decides whether an icon must be fetched first, then calls postNotification.
 * postNotification registers the channel through createNotificationChannel before it builds and
 * posts the notification. The channel is cached in the instance and the notification id is fixed
 * per instance, so repeated calls on one instance replace the same notification. Posting happens
 * only when the notification permission check passes.
 */
package com.ad.core.utils.phone

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import androidx.annotation.VisibleForTesting
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.ad.core.AdSDK
import com.ad.core.utils.common.PermissionUtils
import com.obleno.common.log.AdLogger
import com.obleno.common.log.LogType
import java.net.URL
import kotlin.random.Random
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * notificationId defaults to a random value chosen once per instance, and disableSound only
 * matters when this instance first creates the channel.
 */
internal class NotificationLogic(
    private val notificationId: Int = Random.nextInt(),
    private val disableSound: Boolean = false,
) {
    private val channelId = "obleno-interactive-notification-channel"

    @VisibleForTesting
    internal var channel: NotificationChannel? = null

    fun showNotification(
        title: String,
        text: String,
        iconUrlString: String?,
        autoCancel: Boolean?,
        pendingIntent: PendingIntent?
    ) {
        // Without an application context, nothing is shown and no error is reported.
        val context = AdSDK.applicationContext ?: return
        if (iconUrlString != null && iconUrlString.trim().isNotEmpty()) {
            // If loading the icon fails, the notification is shown without it
            CoroutineScope(
                CoroutineExceptionHandler { _, _ ->
                    postNotification(context, title, text, null, autoCancel, pendingIntent)
                }
            ).launch {
                // This runs on the scope's default dispatcher, off the caller's thread. A null
                // decode result posts the notification without a large icon, and any thrown error
                // reaches the handler above.
                val bitmap = URL(iconUrlString).openStream().use { BitmapFactory.decodeStream(it) }
                postNotification(context, title, text, bitmap, autoCancel, pendingIntent)
            }
        } else {
            postNotification(context, title, text, null, autoCancel, pendingIntent)
        }
    }

    internal fun postNotification(
        context: Context,
        title: String,
        text: String,
        bitmap: Bitmap?,
        autoCancel: Boolean?,
        pendingIntent: PendingIntent?
    ) {
        val defaultName = AdSDK.applicationName
        createNotificationChannel(context, defaultName)
        // An empty title falls back to the application name in both the collapsed and the expanded
        // view.
        val notification = NotificationCompat.Builder(context, channelId)
            .setContentTitle(if (title.isEmpty()) defaultName else title)
            .setContentText(text)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setStyle(
                NotificationCompat.BigTextStyle().bigText(text)
                    .setBigContentTitle(if (title.isEmpty()) defaultName else title)
            )
        try {
            // If the icon lookup throws, the builder is kept without a small icon and the failure
            // is only logged.
            notification.setSmallIcon(context.applicationInfo.icon)
        } catch (e: Exception) {
            AdLogger.log(LogType.e, "Notification", "Notification retrieval did not succeed. Notification will not show")
        }
        if (autoCancel != null) notification.setAutoCancel(autoCancel)
        if (bitmap != null) notification.setLargeIcon(bitmap)
        if (pendingIntent != null) {
            notification.setContentIntent(pendingIntent)
        }
        val (notificationId, notificationMessage) = Pair(this.notificationId, notification.build())
        // When the permission is not reported as granted, the built notification is dropped
        // silently.
        PermissionUtils.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS).also {
            if (with(PermissionUtils) { it.isGranted() }) {
                NotificationManagerCompat.from(context).notify(notificationId, notificationMessage)
            }
        }
    }

    internal fun createNotificationChannel(context: Context, appName: String) {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Registration runs once per instance. Below API 26 no channel is created, and the
            // builder's channel id goes unused.
            if (channel != null) return
            val newChannel = NotificationChannel(
                channelId,
                appName,
                NotificationManager.IMPORTANCE_DEFAULT
            ).apply {
                description = ""
                // Because channelId is a constant, all instances of this class share one system
                // channel.
                if (disableSound) setSound(null, null)
            }
            // Register the channel with the system
            val notificationManager: NotificationManager? = ContextCompat.getSystemService(context, NotificationManager::class.java)
            notificationManager?.createNotificationChannel(newChannel)
            channel = newChannel
        }
    }
}
