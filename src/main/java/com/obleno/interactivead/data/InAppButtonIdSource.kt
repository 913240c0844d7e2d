package com.obleno.interactivead.data

import com.obleno.interactivead.internal.model.InAppButton

class InAppButtonIdSource {

    // Ids come from the counter shared on InAppButton.
    internal fun getNewId(): Int {
        // Pre-increments, so a counter at 4 hands out 5. All instances share the one counter on
        // InAppButton.
        InAppButton.currentInt = InAppButton.currentInt + 1
        return InAppButton.currentInt
    }
}
