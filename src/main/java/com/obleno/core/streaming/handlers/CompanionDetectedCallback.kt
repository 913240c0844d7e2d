/*
 * Receives a companion request result and hands the body to the manager as the companion's HTML
 * data. This happens only when the result holds a non-empty body and the detected ad has an id;
 * otherwise nothing happens.
 */
package com.obleno.core.streaming.handlers

import com.ad.core.utils.phone.ResultIO
import com.obleno.core.model.AdDetails
import com.obleno.core.streaming.OblenoAdStreamManager

internal class CompanionDetectedCallback(private val detection: AdDetails, private val manager: OblenoAdStreamManager): (ResultIO<Pair<String, Map<String, List<String>>>, Error>) -> Unit {
    override fun invoke(io: ResultIO<Pair<String, Map<String, List<String>>>, Error>) {
        io.success?.first?.takeIf { it.isNotEmpty() }?.let { json ->
            detection.adId?.let { manager.companionDetected(adId = it, htmlData = json) }
        }
    }
}
