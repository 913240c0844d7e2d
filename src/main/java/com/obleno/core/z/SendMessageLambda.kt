package com.obleno.core.z

import com.ad.core.utils.common.ParcelableUtils
import com.ad.core.wear.communication.WatchMessageSender
import com.ad.core.wear.communication.WearableMessage
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wearable.Wearable

class SendMessageLambda (
  private val sender: WatchMessageSender,
  private val message: WearableMessage?,
  private val nodeId: String?,
  private val path: String?
) {
  /**
   * Blocks on each task and swallows every failure, so the caller never learns whether delivery
   * succeeded.
   */
  operator fun invoke() {
    val nodesId = mutableSetOf<String>()

    val task = Wearable.getNodeClient(sender.appContext).connectedNodes

    // A null message is sent as an empty payload.
    val messageBytes = message?.let { ParcelableUtils.marshall(it) } ?: byteArrayOf()

    try {
      val connectedNodes = Tasks.await(task)

      for (node in connectedNodes) {
        nodesId.add(node.id)
      }

      // Send the message to the requested node if connected, otherwise to all connected nodes
      if (nodesId.isNotEmpty()) {
        // An unknown or disconnected nodeId falls back to broadcasting to every connected node.
        if (nodeId != null && nodesId.contains(nodeId)) {
          val sendMessageTask = Wearable.getMessageClient(sender.appContext)
              .sendMessage(nodeId, path, messageBytes)

          Tasks.await(sendMessageTask)
        } else {
          // Sends one node at a time. A failure on one node skips all remaining nodes, because the
          // catch is outside the loop.
          for (node in nodesId) {
            val sendMessageTask = Wearable.getMessageClient(sender.appContext)
                .sendMessage(node, path, messageBytes)

            Tasks.await(sendMessageTask)
          }
        }
      }
    } catch (e: Exception) {
      // Catching Exception as it is a general catch for any issue in sending the message
      // ExecutionException, InterruptedException
    }
  }
}
