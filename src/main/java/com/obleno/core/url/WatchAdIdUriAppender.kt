/*
 * Adds ad-identifier query parameters to a shared Uri.Builder, then asks the Wearable capability
 * API whether any reachable node advertises "watch_client". The class is itself a function of
 * (adId, limitAdTracking, ifaType), so it can be passed straight to whatever supplies the ad id.
 * Fallback paths pass the builder, flags and completionBlock to owner.completeUriBuild. When a
 * watch is reachable, those values go instead to a WatchMessageListener, which is registered on
 * the message client.
 */
package com.obleno.core.url

import android.net.Uri
import com.ad.core.AdSDK
import com.ad.core.AdvertisementSettings
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.Wearable

/**
 * uriBuilder is changed in place and handed, unchanged in identity, to owner and to
 * WatchMessageListener, so every parameter added here appears in the final Uri.
 */
internal class WatchAdIdUriAppender(
    private val owner: AdUrlBuilder,
    private val uriBuilder: Uri.Builder,
    private val completionBlock: (Uri) -> Unit
) : (String, Boolean, AdvertisementSettings.IfaType) -> Unit {

    override fun invoke(
        adId: String,
        limitAdTracking: Boolean,
        ifaType: AdvertisementSettings.IfaType
    ) {
        appendIdentifiers(uriBuilder, adId, limitAdTracking, ifaType, completionBlock)
    }

    private fun appendIdentifiers(
        uriBuilder: Uri.Builder,
        adId: String,
        limitAdTracking: Boolean,
        ifaType: AdvertisementSettings.IfaType,
        completionBlock: (Uri) -> Unit
    ) {
        uriBuilder.appendQueryParameter(
            OblenoParameter.LISTENER_ID.rawValue,
            adId
        )
        // The boolean is sent as a digit: true gives "1", false gives "0".
        uriBuilder.appendQueryParameter(
            OblenoParameter.LIMIT_AD_TRACKING.rawValue,
            if (limitAdTracking) "1" else "0"
        )
        uriBuilder.appendQueryParameter(
            OblenoParameter.IFA_TYPE.rawValue,
            ifaType.rawValue
        )

        // Only for AMAZON_DEVICE is the same adId sent twice, under LISTENER_ID and under IFA;
        // other IFA types get LISTENER_ID alone.
        if (ifaType == AdvertisementSettings.IfaType.AMAZON_DEVICE) {
            uriBuilder.appendQueryParameter(
                OblenoParameter.IFA.rawValue,
                adId // Amazon devices also get the id as `ifa`
            )
        }

        // With no application context, the watch lookup is skipped and the URI is completed at
        // once, with no WATCH_OPPORTUNITY parameter at all.
        val applicationContext = AdSDK.applicationContext
        applicationContext?.let { context ->
            Wearable.getCapabilityClient(context)
                .getCapability("watch_client", CapabilityClient.FILTER_REACHABLE)
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        val capabilityInfo = task.result
                        val watchNodes = capabilityInfo?.nodes
                        // A null node set counts the same as an empty one; one or more reachable
                        // nodes set WATCH_OPPORTUNITY to "1".
                        if (watchNodes != null && watchNodes.size > 0) {
                            uriBuilder.appendQueryParameter(
                                OblenoParameter.WATCH_OPPORTUNITY.rawValue, "1"
                            )

                            val messageClient = Wearable.getMessageClient(context)
                            val messageListener =
                                WatchMessageListener(
                                    messageClient,
                                    uriBuilder,
                                    owner,
                                    limitAdTracking,
                                    adId,
                                    completionBlock
                                )
                            // If registering the listener fails or is cancelled, the listener is
                            // removed and the URI is completed from here, so the build never waits
                            // on a listener that cannot receive messages.
                            val listenerTask = messageClient.addListener(messageListener)
                                .addOnCanceledListener {
                                    messageClient.removeListener(messageListener)
                                    owner.completeUriBuild(
                                        uriBuilder,
                                        limitAdTracking,
                                        adId,
                                        completionBlock
                                    )
                                }
                                .addOnFailureListener {
                                    messageClient.removeListener(messageListener)
                                    owner.completeUriBuild(
                                        uriBuilder,
                                        limitAdTracking,
                                        adId,
                                        completionBlock
                                    )
                                }
                            val deviceInfoProvider = DeviceInfoProvider(
                                watchNodes,
                                context
                            )
                            // DeviceInfoProvider runs only after the listener has been added, and
                            // it receives the registration result and the reachable watch nodes
                            // found above.
                            listenerTask.addOnSuccessListener { result ->
                                deviceInfoProvider.invoke(result)
                            }
                        } else {
                            // Reachable-capability lookup succeeded but found no watch: the
                            // opportunity is marked "0" and the build finishes immediately.
                            uriBuilder.appendQueryParameter(
                                OblenoParameter.WATCH_OPPORTUNITY.rawValue, "0"
                            )
                            owner.completeUriBuild(uriBuilder, limitAdTracking, adId, completionBlock)
                        }
                    } else {
                        // A failed capability lookup is treated like having no watch.
                        uriBuilder.appendQueryParameter(
                            OblenoParameter.WATCH_OPPORTUNITY.rawValue, "0"
                        )
                        owner.completeUriBuild(uriBuilder, limitAdTracking, adId, completionBlock)
                    }
                }.addOnCanceledListener {
                    owner.completeUriBuild(uriBuilder, limitAdTracking, adId, completionBlock)
                }
        } ?: owner.completeUriBuild(uriBuilder, limitAdTracking, adId, completionBlock)
    }
}
