/*
 * Supplies a shared callback that accepts a Boolean result and ignores it.
 */
package com.obleno.datacollector.collection

val NoOpBooleanCallback: (Boolean) -> Unit = {}
