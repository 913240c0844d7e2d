package com.obleno.interactivead.detection

import com.obleno.interactivead.coupon.DetectionEventHandler
import com.obleno.interactivead.internal.detection.Detector
import java.lang.ref.WeakReference

/** A detector that reports to the [DetectionEventHandler] of its ad. */
internal interface IDetector : Detector {
    var listener: WeakReference<DetectionEventHandler>?
}
