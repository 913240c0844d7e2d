/*
 * Fills at class load an array indexed by DetectionId ordinal, giving SHAKE, IN_APP_NOTIFICATION,
 * SPEECH and TAP_TAP the branch numbers 1 to 4.
 */
package com.obleno.interactivead.detection;

import com.obleno.interactivead.internal.detection.Detector.DetectionId;

// Ordinal-to-branch table for switches over DetectionId.
public abstract class DetectionIdMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Unlisted constants keep 0; each assignment catches NoSuchFieldError on its own, so one
        // absent constant skips only its entry.
        int[] mapping = new int[DetectionId.values().length];
        try {
            mapping[DetectionId.SHAKE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[DetectionId.IN_APP_NOTIFICATION.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[DetectionId.SPEECH.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[DetectionId.TAP_TAP.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
