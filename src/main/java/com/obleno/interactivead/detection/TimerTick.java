/*
 * Runs once per second on the timer's main-thread handler and reschedules itself at the end of
 * every pass.
 */
package com.obleno.interactivead.detection;

import com.ad.core.utils.common.extension.Double_UtilsKt;

public final class TimerTick implements Runnable {
    public final BaseDetector callback;
    public final InactivityTimer timer;

    public TimerTick(InactivityTimer timer, BaseDetector callback) {
        this.timer = timer;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // While not ready and an interval is open, the interval is closed and reopened so
        // readiness is checked every second, then the detector is updated.
        if (!this.timer.readyToStart && this.timer.beginTimestamp != null) {
            this.timer.addSpentTime();
            this.timer.markStartTimestamp();
            this.callback.updateDetecting();
        }
        Double endDuration = this.timer.endDuration;
        if (endDuration != null) {
            double endD = endDuration.doubleValue();
            // Past the end duration the detector is reset and the limit cleared, so that reset
            // happens once per limit.
            if (this.timer.getElapsedTime() > endD) {
                this.callback.resetState();
                this.timer.endDuration = null;
            }
        }
        this.timer.mainHandler.postDelayed(this, Double_UtilsKt.toMillisecondsTimestamp(1.0));
    }
}
