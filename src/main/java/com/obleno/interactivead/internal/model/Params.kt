package com.obleno.interactivead.internal.model

import com.obleno.interactivead.data.InAppButtonIdSource
import com.obleno.interactivead.data.MultipleKeyWordIdSource
import com.obleno.interactivead.internal.model.helper.DataString

/** The parameters of a detector or an action of an interactive ad. */
open class Params

/** A detector's timing: how long after the ad's start it waits, and how long it keeps listening after the ad's end. */
open class DetectorParams(val initialInactivityTimeInMillis: Long = 0, val extendableTimeInMillis: Long = 0) : Params()

class ShakeParams(val vibrate: Boolean = true, initialInactivityTimeInMillis: Long = 0, extendableTimeInMillis: Long = 10_000) :
    DetectorParams(initialInactivityTimeInMillis, extendableTimeInMillis)

class TapTapParams(val vibrate: Boolean = true, initialInactivityTimeInMillis: Long = 0, extendableTimeInMillis: Long = 10_000) :
    DetectorParams(initialInactivityTimeInMillis, extendableTimeInMillis)

class SpeechParams(
    val variableListening: Boolean = false,
    val vibrate: Boolean = true,
    val silenceStartPosition: Long? = null,
    val language: String? = null,
    extendableTimeInMillis: Long = 0,
    val silenceDuration: Long? = null,
    val triggerKeyword: List<String>? = null,
    val multipleKeywords: List<MultipleKeyWordParams>? = null,
    initialInactivityTimeInMillis: Long = 0
) : DetectorParams(initialInactivityTimeInMillis, extendableTimeInMillis)

/** A keyword set of a speech detector, which runs the action of the same [id]. */
class MultipleKeyWordParams(val id: Int = MultipleKeyWordIdSource().getNewId(), val triggerKeyword: List<String>) {
    companion object {
        var currentInt = 0
    }
}

class InAppNotificationParams(
    val vibrate: Boolean = true,
    val title: String? = null,
    val text: String? = null,
    val buttons: List<InAppButton> = emptyList(),
    val dismissButton: String? = null,
    initialInactivityTimeInMillis: Long = 0,
    extendableTimeInMillis: Long = 10_000
) : DetectorParams(initialInactivityTimeInMillis, extendableTimeInMillis)

/** A button of an in-app notification, which runs the action of the same [id]. */
class InAppButton(val title: String, val id: Int = InAppButtonIdSource().getNewId()) {
    companion object {
        var currentInt = 0
    }
}

/** A local notification shown on a detector's or an action's event. */
class NotificationData(val title: String, val text: String, val bigIconURL: String?)

class BrowseParams(val url: String?) : Params()

class CalendarParams(
    val title: String?,
    val description: String? = null,
    val location: String? = null,
    val startTimeInMillis: Long? = null,
    val endTimeInMillis: Long? = null
) : Params()

class CallParams(val phoneNumber: String?) : Params()

class DownloadImageParams(val imageUrl: String, val imageTitle: String? = null, val imageDescription: String? = null) : Params()

class DownloadPassParams(val passFileUrl: String?, val passMimeType: String?, val fallbackImageUrl: String?) : Params()

class NavigateParams(
    val query: String? = null,
    val navigationApp: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val label: String? = null,
    val fallbackUri: String? = null
) : Params()

class PermissionParams(val list: List<String>?) : Params()

/** The media that extends the ad, and the interactive definition of that extension. */
class PlayMediaFileParams(val mediaFile: String?, val mediaFileDuration: Long, @DataString val interactiveInfo: String? = null) : Params()

class SendEmailParams(val email: String?, val subject: String?, val content: String?) : Params()

class SkipParams(val skipOffsetInMillis: Long) : Params()
