/*
 * Stores a fresh outside-ad-break PollingController, built from the advertising ID and tracking
 * flag, on the owning manager, then has the manager update its state before the optional
 * completion runs.
 */
package com.obleno.datacollector.collection

class CreatePollingCollectorLambda(
    private val owner: PollingCollectorManager,
    private val onComplete: (() -> Unit)?
) : Function2<String?, Boolean, Unit> {

    override fun invoke(advertisingId: String?, isLimitAdTrackingEnabled: Boolean) {
        owner.outsidePollingCollector = PollingController(
            currentAd = null,
            advertisingId = advertisingId,
            isLimitAdTrackingEnabled = isLimitAdTrackingEnabled,
            type = AdBreakState.OUTSIDE_AD_BREAK
        )

        PollingCollectorManager.updateOutsidePollingCollectorState(owner)
        onComplete?.invoke()
    }
}
