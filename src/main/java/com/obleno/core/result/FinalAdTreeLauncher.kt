package com.obleno.core.result

import com.ad.core.adFetcher.AdRequestConnection
import com.ad.core.adFetcher.model.Ad
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Launches processing of the final ad tree on the main dispatcher
internal class FinalAdTreeLauncher (
    private val connection: AdRequestConnection,
    private val node: VastNode,
    private val callback: (List<Ad>?, Map<String, Ad>?, Error?, Pair<String, Any>?) -> Unit
) : Function0<Boolean> {
    override fun invoke(): Boolean {
        CoroutineScope(Dispatchers.Main).launch {
            connection.processFinalAdTree(node, callback)
        }
        return true
    }
}
