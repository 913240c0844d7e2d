package com.obleno.omsdk.audio

import com.obleno.omsdk.adsession.AdSessionType
import com.obleno.omsdk.adsession.ImpressionType
import com.obleno.omsdk.adsession.VerificationScriptResource
import com.obleno.omsdk.mediatracking.BaseOmsdkTracker
import com.obleno.omsdk.mediatracking.OmsdkAdEventsFactory
import com.obleno.omsdk.mediatracking.OmsdkAdSessionFactory
import com.obleno.omsdk.mediatracking.OmsdkMediaEventsFactory
import com.obleno.omsdk.mediatracking.OmsdkTrackerData
import kotlinx.coroutines.launch

/** The session of an audio ad: no view to register, tracking starts at once. */
internal class AudioSessionTracker(
    verificationScriptResources: List<VerificationScriptResource>,
    omsdkAdSessionFactory: OmsdkAdSessionFactory,
    omsdkAdEventsFactory: OmsdkAdEventsFactory,
    omsdkMediaEventsFactory: OmsdkMediaEventsFactory,
    omsdkTrackerData: OmsdkTrackerData
) : BaseOmsdkTracker(
    omsdkAdSessionFactory,
    omsdkAdEventsFactory,
    omsdkMediaEventsFactory,
    verificationScriptResources,
    omsdkTrackerData,
    AdSessionType.AUDIO,
    ImpressionType.BEGIN_TO_RENDER
) {
    override fun onStartTracking(): Boolean {
        coroutineScope.launch {
            startTracking()
        }
        return true
    }
}
