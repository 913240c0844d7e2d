package com.ad.core.wear.communication

import org.json.JSONObject

/** A message to a paired watch, sent as JSON. */
interface WearableMessage {
    fun toJson(): JSONObject
}
