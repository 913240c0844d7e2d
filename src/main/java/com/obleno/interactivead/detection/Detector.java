/*
 * Exposes a detector's method type data and its listener, which is held through a WeakReference.
 */
package com.obleno.interactivead.detection;

import com.obleno.interactivead.internal.model.MethodTypeData;

import java.lang.ref.WeakReference;

public interface Detector {
    WeakReference<DetectionListener> getListener();

    void setListener(WeakReference<DetectionListener> ref);

    MethodTypeData getMethodTypeData();
}
