package com.obleno.interactivead.internal.detection

import com.obleno.interactivead.internal.model.MethodTypeData

/** How an interactive ad listens for the user's answer, as its [methodTypeData] describes it. */
interface Detector {
    val methodTypeData: MethodTypeData

    enum class DetectionId(val value: String) {
        SHAKE("shake"),
        IN_APP_NOTIFICATION("inAppNotification"),
        SPEECH("speech"),
        TAP_TAP("tapTap"),
        NONE("none")
    }
}
