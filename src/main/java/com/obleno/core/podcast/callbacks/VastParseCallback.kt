/*
 * Parses a downloaded VAST document and reports to the callback the AdParameters of the first ad's
 * first creative's linear part and the first ad's verifications. A failed request reports two
 * nulls.
 */
package com.obleno.core.podcast.callbacks

import com.ad.core.adFetcher.model.AdParameters
import com.ad.core.adFetcher.model.VastContainer
import com.ad.core.adFetcher.model.Verification
import com.ad.core.utils.phone.ResultIO
import com.ad.core.utils.phone.URLDataTask

internal class VastParseCallback(val callback: (AdParameters?, List<Verification>?) -> Unit): (URLDataTask, ResultIO<*, *>) -> Unit {
    override fun invoke(task: URLDataTask, result: ResultIO<*, *>) {
        when(result) {
            is ResultIO.Success -> {
                (result.success as Pair<String, Any?>?)?.let {
                    // The body in the pair's first element becomes the XML content, and the built
                    // container is null-checked below.
                    val vastContainer = VastContainer.Builder().vastXMLContentString(it.first).acceptInvalidPayload(true).build()
                    // Only the first ad and its first creative are read. A first creative with no
                    // linear part gives null parameters even when a later creative has them.
                    val adParameters = vastContainer?.ads?.firstOrNull()?.inLine?.creatives?.firstOrNull()?.linear?.adParameters
                    // Verifications come from the first ad's inline part alone, so a wrapper-only
                    // first ad gives null.
                    val adVerifications = vastContainer?.ads?.firstOrNull()?.inLine?.adVerifications
                    callback.invoke(adParameters, adVerifications)
                }

            }
            else -> {
                // Every non-success result invokes the callback with null for both values.
                callback.invoke(null, null)
            }
        }
    }

}
