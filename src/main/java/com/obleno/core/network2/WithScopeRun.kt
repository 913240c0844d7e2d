/*
 * Runs the stored block against the supplied scope and returns its value.
 */
package com.obleno.core.network2

import kotlinx.coroutines.CoroutineScope

internal class WithScopeRun(private val block: suspend CoroutineScope.() -> Any) {
    suspend fun run(scope: CoroutineScope): Any =block.invoke(scope)
}
