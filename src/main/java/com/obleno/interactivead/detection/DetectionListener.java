/*
 * Receives a detector's lifecycle callbacks (start, pause, resume, finish, failure, stop), its
 * detect or no-detect outcome, and tracking events with optional parameters and element id.
 */
package com.obleno.interactivead.detection;

import com.obleno.interactivead.data.EventType;
import com.obleno.interactivead.internal.detection.Detector;

import java.util.Map;

public interface DetectionListener {
    void didStart(Detector detector);

    void didPause(Detector detector);

    void didResume(Detector detector);

    void didFinish(Detector detector);

    void didFail(Detector detector, Error error);

    void didStop(Detector detector);

    void didDetect(Detector detector, int triggeredElement);

    void didNotDetect(Detector detector);

    void detectionTrackingEvents(Detector detector, EventType eventType, Map<String, String> params, Integer elemId);

    /**
     * Overload for events not tied to an element; forwards a null elemId.
     */
    default void detectionTrackingEvents(Detector detector, EventType eventType, Map<String, String> params) {
        detectionTrackingEvents(detector, eventType, params, null);
    }
}
