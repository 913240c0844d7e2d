/*
 * Builds a native OMSDK ad session. It first makes sure the OMID runtime is active, then builds a
 * configuration whose media-events owner depends on the creative type. Next it loads the OMID
 * JavaScript through OmidJsLoader and combines it with the partner, the verification scripts and
 * the optional content URL and reference data into a session context. Failures while loading the
 * script or creating the session return null instead of throwing.
 */
package com.obleno.omsdk.mediatracking

import android.content.Context
import com.obleno.omsdk.adsession.AdSession
import com.obleno.omsdk.adsession.AdSessionConfiguration
import com.obleno.omsdk.adsession.AdSessionContext
import com.obleno.omsdk.adsession.AdSessionType
import com.obleno.omsdk.adsession.ImpressionType
import com.obleno.omsdk.adsession.Owner
import com.obleno.omsdk.adsession.Partner
import com.obleno.omsdk.adsession.VerificationScriptResource
import com.obleno.omsdk.omid.OMIDObleno

class OmsdkAdSessionFactory(
    private val partner: Partner,
    private val omidJsLoader: OmidJsLoader,
    val context: Context
) {
    /**
     * Activation below uses the application context rather than whatever context the caller
     * passed.
     */
    private val applicationContext = context.applicationContext

    fun createNative(
        verificationScriptResources: List<VerificationScriptResource>,
        creativeType: AdSessionType,
        impressionType: ImpressionType,
        contentUrl: String = "",
        customReferenceData: String = ""
    ): AdSession? {
        // Activation errors are swallowed, so session creation still runs and may then fail into
        // the null return.
        if (!OMIDObleno.isActive()) {
            try {
                OMIDObleno.activate(applicationContext)
            } catch (e: Exception) {
                // noop
            }
        }

        // display creatives have no media events owner
        val partnerConfiguration = AdSessionConfiguration.createAdSessionConfiguration(
            creativeType,
            impressionType,
            Owner.NATIVE,
            if (creativeType == AdSessionType.HTML_DISPLAY || creativeType == AdSessionType.NATIVE_DISPLAY) Owner.NONE else Owner.NATIVE,
            false
        )
        // getOmidJs throws IllegalStateException when the raw resource cannot be read, and the
        // catch below turns that into null.
        try {
            val omidJsService = omidJsLoader.getOmidJs()

            val adSessionContext = AdSessionContext.createNativeAdSessionContext(
                partner,
                omidJsService,
                verificationScriptResources,
                contentUrl,
                customReferenceData
            )
            return AdSession.createAdSession(partnerConfiguration, adSessionContext)
        } catch (e: Exception) {
            return null
        }
    }
}
