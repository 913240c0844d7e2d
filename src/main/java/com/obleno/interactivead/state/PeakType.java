/*
 * Classifies a peak as unknown, high or low.
 */
package com.obleno.interactivead.state;

public enum PeakType {
    UNKNOWN,
    HIGH_PEAK,
    LOW_PEAK
}
