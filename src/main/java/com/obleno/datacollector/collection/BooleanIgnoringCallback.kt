/*
 * No-op Boolean callback for callers that must pass one but ignore the result.
 */
package com.obleno.datacollector.collection

object BooleanIgnoringCallback : (Boolean) -> Unit {
    override fun invoke(ignored: Boolean) = Unit
}
