/*
 * Makes one polling call per run, then reposts itself on the collector's handler after a delay
 * chosen by the collector type's ordinal.
 */
package com.obleno.datacollector.collection;

/**
 * Makes a polling call and schedules itself again with the interval for the current ad break state.
 */
public final class PollingCollectorTask implements Runnable {
    public final PollingController collector;

    public PollingCollectorTask(PollingController pollingController) {
        this.collector = pollingController;
    }

    @Override
    public final void run() {
        this.collector.makePoolingCall(NoOpBooleanCallback2.INSTANCE);
        // Ordinal 0 uses the upload interval and 1 the ad break interval, both seconds scaled to
        // milliseconds, so 2.5 becomes 2500 ms; any other ordinal ends the cycle without a repost.
        int ordinal = this.collector.type.ordinal();
        if (ordinal == 0) {
            PollingController pollingController = this.collector;
            pollingController.timeHandler.postDelayed(this, (long) (pollingController.zcConfigPolling.getUploadInterval() * 1000.0d));
        } else if (ordinal == 1) {
            PollingController pollingController2 = this.collector;
            pollingController2.timeHandler.postDelayed(this, (long) (pollingController2.zcConfigPolling.getAdBreakInterval() * 1000.0d));
        }
    }
}
