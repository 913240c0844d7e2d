/*
 * Supplies a new random version-4 UUID string on every invocation.
 */
package com.obleno.core.advertising

import java.util.UUID

object RandomUuidSupplier : () -> String {
    override fun invoke(): String = UUID.randomUUID().toString()
}
