package com.obleno.interactivead.internal.action

import com.obleno.interactivead.action.ActionListener
import com.obleno.interactivead.internal.model.ActionTypeData
import java.lang.ref.WeakReference

/** What an interactive ad does once its detector has detected: started by [start], it reports to its [listener]. */
interface Action {
    val actionTypeData: ActionTypeData
    var listener: WeakReference<ActionListener>?

    fun start()

    enum class ActionId(val value: String) {
        BROWSE("browse"),
        CALENDAR("calendar"),
        CALL("call"),
        DOWNLOAD_IMAGE_FILE("downloadImageFile"),
        DOWNLOAD_PASS_FILE("downloadPassFile"),
        NAVIGATE("navigate"),
        PERMISSION("permission"),
        PLAY_MEDIA_FILE("playMediaFile"),
        SEND_EMAIL("sendEmail"),
        SKIP("skip"),
        IN_APP_NOTIFICATION_DISMISS("inAppNotificationDismiss"),
        NONE("none")
    }
}
