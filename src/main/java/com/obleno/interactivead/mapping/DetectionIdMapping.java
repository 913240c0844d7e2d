/*
 * Builds at class load a table from each Detector.DetectionId ordinal to a branch number: SHAKE 1,
 * IN_APP_NOTIFICATION 2, SPEECH 3, TAP_TAP 4, NONE 5.
 */
package com.obleno.interactivead.mapping;

import com.obleno.interactivead.internal.detection.Detector;

public abstract class DetectionIdMapping {
    // Maps each detection id ordinal to its branch index in a when statement.
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Unlisted constants keep slot value 0, as does any listed one whose lookup throws
        // NoSuchFieldError at run time.
        int[] mapping = new int[Detector.DetectionId.values().length];
        try {
            mapping[Detector.DetectionId.SHAKE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[Detector.DetectionId.IN_APP_NOTIFICATION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[Detector.DetectionId.SPEECH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[Detector.DetectionId.TAP_TAP.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[Detector.DetectionId.NONE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
