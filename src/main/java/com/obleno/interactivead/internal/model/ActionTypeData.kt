package com.obleno.interactivead.internal.model

import com.obleno.interactivead.internal.action.Action.ActionId

/** An action of an interactive ad: its kind, parameters, and the notifications and tracking URLs of its events. */
data class ActionTypeData(
    val id: ActionId,
    val params: Params?,
    val notifications: Map<String, NotificationData>? = null,
    val trackingEvents: Map<String, List<String>>? = null
)
