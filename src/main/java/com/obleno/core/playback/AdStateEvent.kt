package com.obleno.core.playback

import com.ad.core.adBaseManager.AdData
import com.ad.core.adBaseManager.AdEvent

/** An event of an ad manager: a state or position of an ad, or another event. */
internal class AdStateEvent(
    override val type: AdEvent.Type,
    override val ad: AdData?,
    override val extraAdData: Map<String, Any> = emptyMap()
) : AdEvent
