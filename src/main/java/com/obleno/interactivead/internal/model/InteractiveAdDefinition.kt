package com.obleno.interactivead.internal.model

import com.obleno.interactivead.internal.action.Action.ActionId
import com.obleno.interactivead.internal.detection.Detector.DetectionId
import com.squareup.moshi.Moshi

/**
 * An ad's interactive definition (its VAST AdParameters), as JSON:
 * `{"method": {"id": "shake", "params": {…}, "trackingEvents": {"detected": [url…]}, "notifications": {…}},
 *   "actions": {"0": {"id": "browse", "params": {…}, "trackingEvents": {…}}, …}}`;
 * the detector answers with the key of the action to run.
 */
internal class InteractiveAdDefinition(val method: MethodTypeData, val actions: Map<Int, ActionTypeData>) {

    companion object {
        private val json = Moshi.Builder().build().adapter(Any::class.java)

        /** The definition in [string], or null when it is no interactive definition. */
        fun fromJson(string: String?): InteractiveAdDefinition? {
            val root = try {
                string?.let { json.fromJson(it) } as? Map<*, *>
            } catch (e: Exception) {
                null
            } ?: return null
            val method = root["method"] as? Map<*, *> ?: return null
            val detectionId = DetectionId.values().firstOrNull { it.value == method["id"] } ?: return null
            val actions = (root["actions"] as? Map<*, *>)?.entries?.mapNotNull { (key, value) ->
                val action = value as? Map<*, *> ?: return@mapNotNull null
                val actionId = ActionId.values().firstOrNull { it.value == action["id"] } ?: return@mapNotNull null
                val params = action["params"] as? Map<*, *>
                (key as? String)?.toIntOrNull()?.let {
                    it to ActionTypeData(actionId, params?.let { actionParams(actionId, it) }, notifications(action), trackingEvents(action))
                }
            }?.toMap() ?: emptyMap()
            val params = method["params"] as? Map<*, *> ?: emptyMap<String, Any>()
            return InteractiveAdDefinition(
                MethodTypeData(detectionId, methodParams(detectionId, params), notifications(method), trackingEvents(method)),
                actions
            )
        }

        private fun methodParams(id: DetectionId, p: Map<*, *>): Params? {
            val initial = p.long("initialInactivityTimeInMillis") ?: 0
            return when (id) {
                DetectionId.SHAKE -> ShakeParams(p.bool("vibrate") ?: true, initial, p.long("extendableTimeInMillis") ?: 10_000)
                DetectionId.TAP_TAP -> TapTapParams(p.bool("vibrate") ?: true, initial, p.long("extendableTimeInMillis") ?: 10_000)
                DetectionId.SPEECH -> SpeechParams(
                    p.bool("variableListening") ?: false, p.bool("vibrate") ?: true, p.long("silenceStartPosition"),
                    p.string("language"), p.long("extendableTimeInMillis") ?: 0, p.long("silenceDuration"), p.strings("triggerKeyword"),
                    (p["multipleKeywords"] as? List<*>)?.filterIsInstance<Map<*, *>>()?.map { keywords ->
                        keywords.long("id")?.let { MultipleKeyWordParams(it.toInt(), keywords.strings("triggerKeyword").orEmpty()) }
                            ?: MultipleKeyWordParams(triggerKeyword = keywords.strings("triggerKeyword").orEmpty())
                    },
                    initial
                )
                DetectionId.IN_APP_NOTIFICATION -> InAppNotificationParams(
                    p.bool("vibrate") ?: true, p.string("title"), p.string("text"),
                    (p["buttons"] as? List<*>)?.filterIsInstance<Map<*, *>>()?.map { button ->
                        button.long("id")?.let { InAppButton(button.string("title").orEmpty(), it.toInt()) }
                            ?: InAppButton(button.string("title").orEmpty())
                    }.orEmpty(),
                    p.string("dismissButton"), initial, p.long("extendableTimeInMillis") ?: 10_000
                )
                DetectionId.NONE -> null
            }
        }

        private fun actionParams(id: ActionId, p: Map<*, *>): Params? = when (id) {
            ActionId.BROWSE -> BrowseParams(p.string("url"))
            ActionId.CALENDAR -> CalendarParams(
                p.string("title"), p.string("description"), p.string("location"), p.long("startTimeInMillis"), p.long("endTimeInMillis")
            )
            ActionId.CALL -> CallParams(p.string("phoneNumber"))
            ActionId.DOWNLOAD_IMAGE_FILE -> p.string("imageUrl")?.let { DownloadImageParams(it, p.string("imageTitle"), p.string("imageDescription")) }
            ActionId.DOWNLOAD_PASS_FILE -> DownloadPassParams(p.string("passFileUrl"), p.string("passMimeType"), p.string("fallbackImageUrl"))
            ActionId.NAVIGATE -> NavigateParams(
                p.string("query"), p.string("navigationApp"), p.double("latitude"), p.double("longitude"), p.string("label"), p.string("fallbackUri")
            )
            ActionId.PERMISSION -> PermissionParams(p.strings("list"))
            ActionId.PLAY_MEDIA_FILE -> PlayMediaFileParams(
                p.string("mediaFile"), p.long("mediaFileDuration") ?: 0, p["interactiveInfo"]?.let { json.toJson(it) }
            )
            ActionId.SEND_EMAIL -> SendEmailParams(p.string("email"), p.string("subject"), p.string("content"))
            ActionId.SKIP -> SkipParams(p.long("skipOffsetInMillis") ?: 0)
            ActionId.IN_APP_NOTIFICATION_DISMISS, ActionId.NONE -> null
        }

        private fun notifications(entry: Map<*, *>) = (entry["notifications"] as? Map<*, *>)?.entries?.mapNotNull { (event, value) ->
            (value as? Map<*, *>)?.let { event.toString() to NotificationData(it.string("title").orEmpty(), it.string("text").orEmpty(), it.string("bigIconURL")) }
        }?.toMap()

        private fun trackingEvents(entry: Map<*, *>) = (entry["trackingEvents"] as? Map<*, *>)?.entries?.associate { (event, urls) ->
            event.toString() to (urls as? List<*>)?.filterIsInstance<String>().orEmpty()
        } ?: emptyMap()

        private fun Map<*, *>.string(key: String) = this[key] as? String
        private fun Map<*, *>.double(key: String) = (this[key] as? Number)?.toDouble()
        private fun Map<*, *>.long(key: String) = (this[key] as? Number)?.toLong()
        private fun Map<*, *>.bool(key: String) = this[key] as? Boolean
        private fun Map<*, *>.strings(key: String) = (this[key] as? List<*>)?.filterIsInstance<String>()
    }
}
