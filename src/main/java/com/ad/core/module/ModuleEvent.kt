package com.ad.core.module

import com.ad.core.adBaseManager.AdEvent

/** An event of an ad manager, as the modules receive it. */
interface ModuleEvent {
    val type: AdEvent.Type
    val adBaseManagerForModules: AdBaseManagerForModules
    val ad: AdDataForModules?
    val error: Error?
    val extraAdData: Map<String, Any>?
}
