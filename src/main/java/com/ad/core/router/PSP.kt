package com.ad.core.router

/**
 * Publish and subscribe event protocol
 */
object PSP {
    /**
     * The receivers interface.
     */
    interface ReceiverInterface {

        /**
         * Method which will be called when an event has been broadcasted.
         * @param senderName the sender name
         * @param event the event being broadcasted
         * @param payload the payload carried by the event (can be empty)
         */
        fun onEventReceived(senderName: String, event: String, payload: Map<String, Any>)
    }

    /**
     * Constant for all targets to receive an event.
     */
    const val TARGET_NAME_ALL = "ALL"

    /**
     * contains all receivers
     */
    private val receivers = mutableMapOf<String, ReceiverInterface>()


    /**
     * Registers a receiver with a name. If name is "ALL", register is invalid and will be discarded.
     * @param name name of the receiver
     * @param receiver ReceiverInterface instance.
     * @return returns true if registration is succesful, false if there is an issue (if the name is wrong or already in use)
     */
    fun register(name: String, receiver: ReceiverInterface): Boolean {
        // "ALL" name is invalid
        if (name == TARGET_NAME_ALL) {
            // "ALL" is reserved for broadcasting, so it can never be a receiver key.
            return false
        }
        synchronized(receivers) {
            // A name already in use keeps its first receiver; the duplicate is not stored and the
            // call falls through to false.
            receivers[name] ?: run {
                receivers[name] = receiver
                return true
            }
        }
        return false
    }

    /**
     * Sends an event to a list of receivers.
     * @param targetName list of string with receiver names. It can contain TARGET_NAME_ALL name ["ALL"].
     * @param senderName name of the sender.
     * @param event name of the event
     * @param payload map of string to Any object.
     */
    fun sendEvent(
        targetName: List<String>,
        senderName: String,
        event: String,
        payload: Map<String, Any>
    ) {
        // Callbacks run while the lock is held, so other threads cannot register or unregister
        // until every delivery has finished.
        synchronized(receivers) {

            targetName.forEach {
                // Each entry is handled on its own, so a list with "ALL" plus a name, or a
                // repeated name, delivers more than once to that receiver. Unknown names are
                // skipped silently.
                if (it == TARGET_NAME_ALL) {
                    // Receivers must not register or unregister from inside onEventReceived here,
                    // because the map would change while it is being iterated.
                    receivers.forEach { (_, listener) ->
                        listener.onEventReceived(senderName, event, payload)
                    }
                } else {
                    receivers[it]?.onEventReceived(senderName, event, payload)
                }
            }
        }
    }

    /**
     * Unregisters objects previously register.
     * @param name name of the receiver
     * @return true if unregister was succesful, false if there was a wrong use.
     */
    fun unregister(name: String): Boolean {
        // "ALL" name is invalid. Valid name, means that can be removed
        if (name == TARGET_NAME_ALL) {
            return false
        }
        synchronized(receivers) {
            // Returns true only when the name was registered.
            return receivers.remove(name) != null
        }
    }
}
