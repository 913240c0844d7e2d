package com.obleno.interactivead.internal.model

import com.obleno.interactivead.internal.detection.Detector.DetectionId

/** The detector of an interactive ad: its kind, parameters, and the notifications and tracking URLs of its events. */
data class MethodTypeData(
    val id: DetectionId,
    val params: Params?,
    val notifications: Map<String, NotificationData>?,
    val trackingEvents: Map<String, List<String>>
)
