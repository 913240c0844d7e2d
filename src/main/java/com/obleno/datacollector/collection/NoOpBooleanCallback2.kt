/*
 * Completion callback that accepts a Boolean result and ignores it.
 */
package com.obleno.datacollector.collection

internal object NoOpBooleanCallback2 : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {}
}
