package com.obleno.core.podcast.callbacks;

import com.obleno.core.podcast.OblenoAdPodcastManager;
import com.obleno.core.podcast.internal.rad.RadManager;
import com.obleno.core.radevents.RadEventTracker;

/**
 * Checks the rad events at the player's current time and schedules itself again.
 */
public final class RadPollTask implements Runnable {
    public final OblenoAdPodcastManager manager;

    public RadPollTask(OblenoAdPodcastManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        if (!RadManager.INSTANCE.getDisabled()) {
            // Tick Rad Manager
            RadEventTracker tracker = manager.adRadManager;
            // With no tracker, only the reschedule happens.
            if (tracker != null) {
                tracker.checkEvent(manager.getPlayer().getCurrentTime());
            }
        }
        // Reposts on every run, even when disabled or without a tracker, so polling stops only
        // when the handler drops this callback.
        manager.handler.postDelayed(this, manager.pollInterval);
    }
}
