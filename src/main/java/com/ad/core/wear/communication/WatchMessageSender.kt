package com.ad.core.wear.communication

import android.content.Context
import android.util.Log
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.Wearable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

class WatchMessageSender(@JvmField val appContext: Context) {
    /**
     * Sends message to the given wear node with text data.
     *
     * @param path define message broadcasted path in order messageReceiver to receive message
     * @param nodeId define node that message should be transmitted to
     * @param message encapsulates text data into object for further decoding
     */
    @JvmOverloads
    suspend fun sendMessage(path: String, nodeId: String? = null, message: WearableMessage? = null) = withContext<Unit>(Dispatchers.IO) {
        kotlin.runCatching {
            // Without an explicit node, the first connected node is used; null when none are
            // connected or the lookup failed.
            val targetNodeId = nodeId ?: getConnectedWearables()?.firstOrNull()?.id
            if (targetNodeId == null) {
                Log.w("WatchMessageSender", "nodeId is null")
                // Leaves withContext itself, so the message is dropped with only a warning.
                return@withContext
            }
            val jsonMessage = message?.toJson()?.toString()
            // A null message sends nothing; no empty payload is ever transmitted.
            jsonMessage?.also {
                Wearable.getMessageClient(appContext).sendMessage(targetNodeId, path, it.toByteArray()).await()
            }
        }.onFailure {
            // Send and lookup failures are logged here, never rethrown to the caller.
            Log.e("WatchMessageSender", it.localizedMessage, it)
        }
    }

    /**
     * @return list of connected nodes to current device that can exchange the data between each other
     */
    suspend fun getConnectedWearables(): List<Node>? {
        // Stays null if the query fails, letting callers tell failure apart from an empty list.
        var nodes: List<Node>? = null
        withContext(Dispatchers.IO) {
            kotlin.runCatching {
                nodes = Wearable.getNodeClient(appContext).connectedNodes.await()
            }.onFailure {
                Log.e("WatchMessageSender", it.localizedMessage, it)
            }
        }
        return nodes
    }
}
