package com.ad.core.module

/** The configuration of a module. */
interface ModuleLifecycleConfig {
    val enabled: Boolean
}
