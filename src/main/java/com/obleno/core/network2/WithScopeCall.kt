/*
 * Calls the stored suspending block with the given scope as receiver.
 */
package com.obleno.core.network2

import kotlinx.coroutines.CoroutineScope

internal class WithScopeCall(private val block: suspend CoroutineScope.() -> Any) {
    suspend fun run(scope: CoroutineScope): Any =block.invoke(scope)
}
