/*
 * Immutable holder for a string-keyed map of remote audio values.
 */
package com.obleno.core.remoteaudio

internal data class RadModel(
    val remoteAudioData: Map<String, Any>
)
