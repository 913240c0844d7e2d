/*
 * Second no-op Boolean callback, identical in behaviour to BooleanIgnoringCallback.
 */
package com.obleno.datacollector.collection

object BooleanIgnoringCallbackB : (Boolean) -> Unit {
    override fun invoke(ignored: Boolean) = Unit
}
