/*
 * Collects shake detection parameters, starting from defaults, and build() passes them to
 * ShakeDetectorSettings. The acceleration, min window and max window setters return the builder
 * for chaining; the queue size and frequency setters return nothing, so they must be called as
 * separate statements.
 */
package com.obleno.interactivead.shake;

import com.obleno.interactivead.detection.shake.ShakeDetectorSettings;

public final class ShakeSettingsBuilder {
    /**
     * Defaults are threshold 13.0, frequency 30.0, max window 0.5, min window 0.25 and queue size
     * 4; no setter checks its value, so for example a min window above the max is accepted.
     */
    public double accelerationThreshold = 13.0D;
    public double accelerometerFrequency = 30.0D;
    public double maxWindowSize = 0.5D;
    public int minQueueSize = 4;
    public double minWindowSize = 0.25D;

    public final ShakeSettingsBuilder withAcceleration(double accelerationThreshold) {
        this.accelerationThreshold = accelerationThreshold;
        return this;
    }

    public final ShakeSettingsBuilder withMinWindowSize(double minWindowSize) {
        this.minWindowSize = minWindowSize;
        return this;
    }

    public final ShakeSettingsBuilder withMaxWindowSize(double maxWindowSize) {
        this.maxWindowSize = maxWindowSize;
        return this;
    }

    public final void withMinQueueSize(int minQueueSize) {
        this.minQueueSize = minQueueSize;
    }

    public final void withAccelerometerFrequency(double accelerometerFrequency) {
        this.accelerometerFrequency = accelerometerFrequency;
    }

    public final double getAccelerationThreshold() {
        return this.accelerationThreshold;
    }

    public final double getMinWindowSize() {
        return this.minWindowSize;
    }

    public final double getMaxWindowSize() {
        return this.maxWindowSize;
    }

    public final int getMinQueueSize() {
        return this.minQueueSize;
    }

    public final double getAccelerometerFrequency() {
        return this.accelerometerFrequency;
    }

    public final ShakeDetectorSettings build() {
        // Argument order differs from field order: the max window is passed before the min window.
        return new ShakeDetectorSettings(this.accelerationThreshold, this.maxWindowSize, this.minWindowSize, this.minQueueSize, this.accelerometerFrequency);
    }
}
