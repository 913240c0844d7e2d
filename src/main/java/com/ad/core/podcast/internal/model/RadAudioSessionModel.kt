/*
 * Moshi reads the JSON "audioSessions" field into a mutable list of string-keyed maps through an
 * adapter generated for this class.
 */
package com.ad.core.podcast.internal.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true, generator = "committed")
internal data class RadAudioSessionModel (

    @Json(name = "audioSessions")
    val audioSessions : MutableList<MutableMap<String, Any>>
)
