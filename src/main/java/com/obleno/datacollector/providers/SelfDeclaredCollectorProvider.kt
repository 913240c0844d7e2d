/*
 * No-argument factory returning a new SelfDeclaredCollector instance on every invocation.
 */
package com.obleno.datacollector.providers

import com.obleno.datacollector.collection.SelfDeclaredCollector

object SelfDeclaredCollectorProvider : Function0<SelfDeclaredCollector> {
    override fun invoke(): SelfDeclaredCollector = SelfDeclaredCollector()
}
