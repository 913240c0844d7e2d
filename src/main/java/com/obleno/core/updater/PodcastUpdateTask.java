package com.obleno.core.updater;

import com.ad.core.podcast.AdPodcastManager;

/**
 * Updates the podcast manager and schedules itself again every 50 ms.
 */
public final class PodcastUpdateTask implements Runnable {
    public final AdPodcastManager adPodcastManager;

    public PodcastUpdateTask(AdPodcastManager adPodcastManager) {
        this.adPodcastManager = adPodcastManager;
    }

    @Override
    public final void run() {
        this.adPodcastManager.update();
        // Reposts itself after every update with no exit condition; stopping needs removeCallbacks
        // with this same instance, and an exception from update() ends the loop.
        this.adPodcastManager.handler.postDelayed(this, 50);
    }
}
