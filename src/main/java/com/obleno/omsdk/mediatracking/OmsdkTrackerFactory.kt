/*
 * Picks and builds a session tracker for the creative type fixed at construction. Before building,
 * it appends test verification scripts to the caller's list whenever Utils.enablOmsdkTesting is
 * set, so the list passed in is changed in place. AUDIO builds an AudioSessionTracker and VIDEO
 * builds a VideoSessionTracker, each with the same factories and tracker data. Any other type
 * throws UnsupportedOperationException.
 */
package com.obleno.omsdk.mediatracking

import com.obleno.common.Utils
import com.obleno.common.log.DefaultLogger
import com.obleno.omsdk.adsession.AdSessionType
import com.obleno.omsdk.adsession.VerificationScriptResource
import com.obleno.omsdk.audio.AudioSessionTracker
import com.obleno.omsdk.video.VideoSessionTracker

internal class OmsdkTrackerFactory(
    private val omsdkAdSessionFactory: OmsdkAdSessionFactory,
    private val omsdkAdEventsFactory: OmsdkAdEventsFactory,
    private val omsdkMediaEventsFactory: OmsdkMediaEventsFactory,
    private val creativeType: AdSessionType,
    ) {
    fun create(
        verificationScriptResources: MutableList<VerificationScriptResource>,
        omsdkTrackerData: OmsdkTrackerData
    ): BaseOmsdkTracker {
        DefaultLogger.d("OmsdkTrackerFactory", "Is OMSDK testing enabled: ${Utils.enablOmsdkTesting}")
        // A single flag drives both test params, so either both test scripts are added or neither
        // is.
        OmsdkUtil.addTestScripts(OMSDKTestParams(Utils.enablOmsdkTesting, Utils.enablOmsdkTesting), verificationScriptResources)

        // creativeType comes from the constructor, so every create call on one factory builds the
        // same tracker class.
        return when (creativeType) {
            AdSessionType.AUDIO -> AudioSessionTracker(
                verificationScriptResources,
                omsdkAdSessionFactory,
                omsdkAdEventsFactory,
                omsdkMediaEventsFactory,
                omsdkTrackerData
            )
            AdSessionType.VIDEO -> VideoSessionTracker(
                verificationScriptResources,
                omsdkAdSessionFactory,
                omsdkAdEventsFactory,
                omsdkMediaEventsFactory,
                omsdkTrackerData
            )
            else -> throw UnsupportedOperationException("Unsupported creative type: $creativeType")
        }
    }
}
