/*
 * Hands out integer ids by incrementing the counter stored on MultipleKeyWordParams, shared with
 * any other code that touches it.
 */
package com.obleno.interactivead.data

import com.obleno.interactivead.internal.model.MultipleKeyWordParams

class MultipleKeyWordIdSource {

    /**
     * Setting this to 5 makes the next getNewId return 6.
     */
    internal var currentInt
        get() = MultipleKeyWordParams.currentInt
        set(value) { MultipleKeyWordParams.currentInt = value }

    // Ids come from the counter shared on MultipleKeyWordParams.
    internal fun getNewId(): Int {
        MultipleKeyWordParams.currentInt = MultipleKeyWordParams.currentInt + 1
        return MultipleKeyWordParams.currentInt
    }
}
