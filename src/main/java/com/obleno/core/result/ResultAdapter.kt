/*
 * Passes the fetch result on with only the pair's string, clearing the error whenever ads are
 * present.
 */
package com.obleno.core.result

import com.ad.core.adFetcher.model.Ad

internal class ResultAdapter(
    private val callback: (List<Ad>?, Map<String, Ad>?, Error?, String?) -> Unit
) : Function4<List<Ad>?, Map<String, Ad>?, Error?, Pair<String, Any>?, Unit> {

    override fun invoke(ads: List<Ad>?, adsByKey: Map<String, Ad>?, error: Error?, pair: Pair<String, Any>?) {
        if (ads != null) {
            callback(ads, adsByKey, null, pair?.first)
        } else {
            // adsByKey is dropped here even if it is non-null.
            callback(null, null, error, pair?.first)
        }
    }
}
