/*
 * Takes an advertising identifier and tracking flag and stores both in the macro context, then
 * fetches ads with that context. On success it builds a DefaultAdManager tied to the context and
 * to the request's analytics lifecycle and PAL nonce handler. Otherwise it passes the error on.
 */
package com.obleno.core.result

import com.ad.core.adFetcher.AdRequestConnection
import com.ad.core.macro.MacroContext
import com.ad.core.module.ModuleManager
import com.obleno.core.manager.DefaultAdManager

internal class IdentifierCallback (
    private val connection: AdRequestConnection,
    private val context: MacroContext,
    private val callback: (DefaultAdManager?, Error?) -> Unit
) : Function2<String?, Boolean, Unit> {
    override fun invoke(ifa: String?, limitAdTracking: Boolean) {
        // The context is changed in place, so both the fetch below and the new manager see these
        // values.
        context.ifa = ifa
        context.limitAdTracking = limitAdTracking
        connection.fetchAds(context) { ads, adsByKey, error, _ ->
            if (ads != null && error == null) {
                callback(
                    DefaultAdManager(
                        ads.toMutableList(),
                        adsByKey,
                        connection.maxAds,
                        connection.adRequest.enableEmptyAdsReporting
                    ).also {
                        it.macroContext = context
                        it.analyticsLifecycle = connection.adRequest.analyticsLifecycle
                        it.palNonceHandler = connection.adRequest.palNonceHandler
                        connection.logAdManagerCreated(it)
                        ModuleManager.adManagerCreatedWith(it)
                    },
                    null
                )
            } else {
                // Also reached when ads are present but an error came back; the ads are dropped.
                callback(null, error)
            }
        }
    }
}
