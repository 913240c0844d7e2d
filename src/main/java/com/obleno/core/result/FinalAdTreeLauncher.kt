/*
 * Zero-argument function that, when invoked, launches a coroutine on the main dispatcher so the
 * connection processes the final ad tree from the node and reports through the callback.
 */
package com.obleno.core.result

import com.ad.core.adFetcher.AdRequestConnection
import com.ad.core.module.AdDataForModules
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Launches processing of the final ad tree on the main dispatcher
internal class FinalAdTreeLauncher (
    private val connection: AdRequestConnection,
    private val node: VastNode,
    private val callback: (List<AdDataForModules>?, Map<Int, List<String>>?, Error?, String?) -> Unit
) : Function0<Boolean> {
    override fun invoke(): Boolean {
        CoroutineScope(Dispatchers.Main).launch {
            connection.processFinalAdTree(node, callback)
        }
        // True is returned right after launching, before processing runs, so it says nothing about
        // the outcome.
        return true
    }
}
