package com.obleno.core.result

import com.ad.core.adFetcher.model.Ad
import com.obleno.common.SDKError

// Invokes the callback with the collected ads, or with the first node error (NO_ADS if there is none)
internal class FinalCallbackLambda(
    private val ads: MutableList<Ad>,
    private val adsByKey: MutableMap<String, Ad>,
    private val callback: (List<Ad>?, Map<String, Ad>?, Error?, Pair<String, Any>?) -> Unit,
    private val node: VastNode,
    private val nodes: MutableList<VastNode>
) : Function0<Unit> {
    override fun invoke() {
        // An ad in either collection counts as success, and node errors are then ignored.
        if (ads.size > 0 || adsByKey.size > 0) {
            callback(ads, adsByKey, null, node.pair)
        } else {
            // Errors are taken in node list order, so the first node with an error decides the
            // reported one.
            val errs = nodes
                .mapNotNull { it.error }

            val e2 = errs.firstOrNull()
                ?: SDKError.buildSdkError(SDKError.SDKErrorCode.NO_ADS)

            callback(null, null, e2, node.pair)
        }
    }
}
