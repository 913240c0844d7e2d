/*
 * Defines the contract each module implements: a registration id, a typed config class with
 * validation and defaults, and init and teardown hooks.
 */
package com.ad.core.module

import kotlin.reflect.KClass

typealias InitHandlerClosure = (() -> Unit)?

interface ModuleLifecycle<T : ModuleLifecycleConfig> {
    val moduleId: String
    val configClass: KClass<T>

    fun initialize(config: T, callback: InitHandlerClosure = null)
    fun uninitialize()
    fun activityOnDestroy() {}
    fun validatedConfiguration(config: Any?): T
    fun defaultConfiguration(): T
}
