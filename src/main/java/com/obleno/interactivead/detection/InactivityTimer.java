/*
 * Measures a detector's active time in seconds of uptime and decides when an initial inactivity
 * period has passed, so detection may start. initLogic sets that threshold and posts a TimerTick
 * every second on the main looper. Each tick folds the open interval into passedTime through
 * addSpentTime, which latches readyToStart once the threshold is crossed. Elapsed time is
 * passedTime plus any interval still open since beginTimestamp. cleanLogic zeroes the counters and
 * cancels the tick, and checkOffset seeds passedTime from a count kept elsewhere.
 */
package com.obleno.interactivead.detection;

import android.os.Handler;
import android.os.Looper;

import com.obleno.common.Utils;

public final class InactivityTimer {
    public final BaseDetector callback;
    /**
     * Elapsed-seconds limit after which the tick resets the detector; null means no limit is
     * active.
     */
    public Double endDuration;
    /**
     * Uptime in seconds at which the current open interval began; null while no interval is open.
     */
    public Double beginTimestamp;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Seconds accumulated from closed intervals, or seeded by checkOffset.
     */
    public double passedTime;
    /**
     * Set true here and never set false by this class; cleanLogic leaves it as it is.
     */
    public boolean readyToStart;
    /**
     * Threshold in seconds, read from the detector's initial inactivity time in initLogic.
     */
    public double startTime;

    /**
     * Guards against posting the tick runnable twice on the handler.
     */
    public boolean tickPosted;

    public final TimerTick tickRunnable;

    public InactivityTimer(BaseDetector callback) {
        super();
        this.callback = callback;
        this.tickRunnable = new TimerTick(this, callback);
    }

    /**
     * Only a non-null, non-negative value replaces passedTime. Example: with an initial inactivity
     * of 5 and a passed time of 6, 5 - 6 <= 0 so readyToStart is set; with 3 instead the timer is
     * not ready and, if it was already ready, the detector is reset.
     */
    public final void checkOffset(Double managerPassedTime) {
        if (managerPassedTime != null) {
            if (managerPassedTime.doubleValue() >= 0.0) {
                this.passedTime = managerPassedTime.doubleValue();
                Double initialInactivity = this.callback.getInitialInactivityTime();
                double initial = initialInactivity != null ?
                        initialInactivity.doubleValue() :
                        this.callback.defaultInitialInactivityTime;
                if (initial - managerPassedTime.doubleValue() <= 0.0) {
                    this.readyToStart = true;
                    return;
                }
                if (this.readyToStart) {
                    this.callback.resetState();
                }
            }
        }
    }

    public final void cleanLogic() {
        this.passedTime = 0.0;
        this.startTime = 0.0;
        this.beginTimestamp = null;
        if (this.tickPosted) {
            this.mainHandler.removeCallbacks(this.tickRunnable);
            this.tickPosted = false;
        }
    }

    public final Double getBeginTimestamp() {
        return this.beginTimestamp;
    }

    public final Double getEndDuration() {
        return this.endDuration;
    }

    public final double getPassedTime() {
        return this.passedTime;
    }

    public final boolean getReadyToStart() {
        return this.readyToStart;
    }

    public final double getStartTime() {
        return this.startTime;
    }

    /**
     * Opens a new interval at the current uptime, converted from milliseconds to seconds.
     */
    public final void markStartTimestamp() {
        this.beginTimestamp = Double.valueOf(Utils
                .INSTANCE
                .getUptimeMillis() / 1000.0D);
    }

    public final void setBeginTimestamp(Double beginTimestamp) {
        this.beginTimestamp = beginTimestamp;
    }

    public final void setEndDuration(Double endDuration) {
        this.endDuration = endDuration;
    }

    public final void setPassedTime(double passedTime) {
        this.passedTime = passedTime;
    }

    public final void setStartTime(double startTime) {
        this.startTime = startTime;
    }

    /**
     * Example: passedTime 2.0 and an interval open since uptime 10.0 s, read at 11.5 s, gives 3.5.
     */
    public final double getElapsedTime() {
        double elapsed = 0.0;
        Double begin = this.beginTimestamp;
        if (begin != null) {
            elapsed = Utils.INSTANCE.getUptimeMillis() / 1000.0D - begin.doubleValue();
        }

        return this.passedTime + elapsed;
    }

    /**
     * While not ready, each call re-reads the threshold, discards any open interval without
     * counting it, and stores endDuration; once ready, these are left alone and the argument is
     * dropped. A threshold of zero or less makes the timer ready at once.
     */
    public final void initLogic(Double endDuration) {
        if (this.readyToStart == false) {
            Double initialInactivity = this.callback.getInitialInactivityTime();
            double start =
                    initialInactivity != null ? initialInactivity.doubleValue() : this.callback.defaultInitialInactivityTime;
            this.startTime = start;
            this.beginTimestamp = null;
            this.endDuration = endDuration;
            if (start <= 0.0D) {
                this.readyToStart = true;
            }
        }

        if (!this.tickPosted) {
            // The first tick runs one second later; it reschedules itself from then on.
            this.mainHandler.postDelayed(this.tickRunnable, 1000L);
            this.tickPosted = true;
        }
    }

    /**
     * Closes the open interval into passedTime and does nothing when none is open. readyToStart is
     * set only when this interval crosses startTime: old 4.5, delta 1.0 and threshold 5 give 5.5
     * and set it, while an old value already at or past the threshold does not.
     */
    public final void addSpentTime() {
        Double begin = this.beginTimestamp;
        if (begin != null) {
            double delta = Utils.INSTANCE.getUptimeMillis() / 1000.0D - begin.doubleValue();
            double oldValue = this.passedTime;
            double newValue = oldValue + delta;
            this.passedTime = newValue;
            this.beginTimestamp = null;
            double startTime = this.startTime;
            if ((double) oldValue < startTime && newValue >= startTime) {
                this.readyToStart = true;
            }

        }
    }
}
