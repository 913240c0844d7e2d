/*
 * Blocks the calling thread until the Wearable node client returns the connected nodes, then
 * stores them in the shared reference for the caller to read after invoke. Any failure stores null
 * instead.
 */
package com.obleno.core.z

import com.ad.core.wear.communication.WatchMessageSender
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.Wearable

import kotlin.jvm.internal.Ref

class ConnectedNodesLambda (
  private val nodesRef: Ref.ObjectRef<List<Node?>?>,
  private val sender: WatchMessageSender
) {
  operator fun invoke() {
    try {
      nodesRef.element = Tasks.await(Wearable.getNodeClient(sender.appContext)
          .connectedNodes)
    } catch (e: Exception) {
      // Any failure while querying the connected nodes leaves no result
      // InterruptedException, ExecutionException
      nodesRef.element = null
    }
  }
}
