/*
 * Receives a detection algorithm's lifecycle callbacks, a list of string ids on detection, and
 * errors as an untyped Object.
 */
package com.obleno.interactivead.listeners;

import com.obleno.interactivead.detection.DetectorAlgorithm;

import java.util.List;

public interface DetectorAlgorithmListener {
    void onStart(DetectorAlgorithm dA);

    void onPause(DetectorAlgorithm dA);

    void onResume(DetectorAlgorithm dA);

    void onStop(DetectorAlgorithm dA);

    void onCleanup(DetectorAlgorithm dA);

    void onError(DetectorAlgorithm dA, Object error);

    void onDetected(DetectorAlgorithm dA, List<String> idList);
}
