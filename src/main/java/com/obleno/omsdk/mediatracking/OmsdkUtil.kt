/*
 * Turns a JSON array of ad verifications into OMSDK VerificationScriptResource objects and can
 * append test scripts. toVerificationScriptResources parses each array entry into a Verification.
 * generateVerificationScriptResources then turns those entries into script resources, and
 * addTestScripts appends the validation and certification scripts that the test params ask for.
 * JSON and URL errors are logged and the affected entries skipped, so callers get a shorter list
 * rather than an exception.
 */
package com.obleno.omsdk.mediatracking

import com.ad.core.adFetcher.model.JavaScriptResource
import com.ad.core.adFetcher.model.Verification
import com.ad.core.utils.common.extension.isEmptyOrBlank
import com.obleno.common.log.DefaultLogger
import com.obleno.omsdk.adsession.VerificationScriptResource
import java.net.MalformedURLException
import java.net.URL
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object OmsdkUtil {

    /**
     * Used when callers leave out the test params, so by default no test scripts are added.
     */
    private val defaultTestParams = OMSDKTestParams(
        addVerificationScript = false,
        addComplianceScript = false
    )

    @JvmStatic
    fun addTestScripts(
        omsdkTestParams: OMSDKTestParams,
        resources: MutableList<VerificationScriptResource>
    ) {
        // The validation script is added before the certification script, so with both flags set
        // they end the list in that order.
        if (omsdkTestParams.addVerificationScript) addVerificationValidationScript(resources)
        if (omsdkTestParams.addComplianceScript) addCertificationScript(resources)
    }

    /**
     * Null, empty or blank input gives an empty list plus any test scripts that were requested.
     */
    @JvmStatic
    fun toVerificationScriptResources(
        adVerificationsJsonString: String?,
        omsdkTestParams: OMSDKTestParams = defaultTestParams
    ): MutableList<VerificationScriptResource> {
        val obleNoVerificationData = mutableListOf<Verification>()

        if (!adVerificationsJsonString.isEmptyOrBlank()) {
            // lateinit lets the parse sit inside try while the array is used after it. The catch
            // returns early, so the variable is always set once the loop runs.
            lateinit var verifications: JSONArray
            try {
                verifications = JSONArray(adVerificationsJsonString)
            } catch (e: JSONException) {
                DefaultLogger.e(
                    "OmsdkUtil",
                    "toVerificationScriptResources() called with: adVerificationsJsonString = [$adVerificationsJsonString]",
                    e
                )
                // An unparseable array yields only the test scripts, because no verifications have
                // been collected yet.
                return generateVerificationScriptResources(obleNoVerificationData).also {
                    addTestScripts(omsdkTestParams, it)
                }
            }

            // Entries that fail are logged and skipped. For example, in [{vendor:"v",
            // resources:"u"}, {resources:"u"}] only the first becomes a Verification, because
            // getString throws on the second's missing vendor.
            for (i in 0 until verifications.length()) {
                // iterate the JSONArray and get the value (String) from currently processed JSONObject
                val vendorKey: String
                val verificationParameters: String?
                val verificationScriptUrl: String

                try {
                    val verificationsJSONObject = verifications.get(i) as JSONObject
                    vendorKey = verificationsJSONObject.getString("vendor")
                    // optString does not throw on a missing key, unlike getString, so vendor is
                    // the only required field.
                    verificationParameters = verificationsJSONObject.optString("parameters")
                    verificationScriptUrl = verificationsJSONObject.optString("resources")
                    // Each entry holds exactly one JavaScriptResource of type omid, whose value is
                    // the resources string. That value is later parsed as a URL.
                    obleNoVerificationData.add(
                        Verification(
                            mutableListOf(
                                JavaScriptResource(
                                    "omid",
                                    null,
                                    verificationScriptUrl
                                )
                            ),
                            verificationParameters = verificationParameters,
                            vendor = vendorKey
                        )
                    )
                } catch (e: JSONException) {
                    // not much that can be done here, we continue with the remaining verifications
                    DefaultLogger.e(
                        "OmsdkUtil",
                        "toVerificationScriptResources() called with: adVerificationsJsonString = [$adVerificationsJsonString]",
                        e
                    )
                }
            }
        }
        // Test scripts always come after the scripts built from the parsed verifications.
        return generateVerificationScriptResources(obleNoVerificationData).also {
            addTestScripts(omsdkTestParams, it)
        }
    }

    /**
     * Appends a fixed compliance script that carries a vendor key and parameters. A null list is
     * accepted, and then nothing is added. A malformed URL is only logged.
     */
    fun addCertificationScript(verificationScripts: MutableList<VerificationScriptResource>?) {
        try {
            val verificationScriptResource =
                VerificationScriptResource.createVerificationScriptResourceWithParameters(
                    "iabtechlab.com-omid",
                    URL("https://s3-us-west-2.amazonaws.com/omsdk-files/compliance-js/omid-validation-verification-script-v1.js"),
                    "iabtechlab-sdkpartner"
                )
            verificationScripts?.add(verificationScriptResource)
            DefaultLogger.d(
                "OmsdkUtil",
                "addCertificationScript() adding addCertificationScript = [${verificationScriptResource.vendorKey}]"
            )
        } catch (e: MalformedURLException) {
            DefaultLogger.e(
                "OmsdkUtil",
                "OmsdkTracker called with bad CERTIFICATION_URL??? = [https://s3-us-west-2.amazonaws.com/omsdk-files/compliance-js/omid-validation-verification-script-v1.js]",
                e
            )
        }
    }

    /**
     * Appends a fixed validation script without vendor or parameters. A malformed URL is logged
     * and the list is left as it was.
     */
    fun addVerificationValidationScript(resources: MutableList<VerificationScriptResource>) {
        val validationUrl =
            "https://www.media-host.example/static/ads/omsdk-v1_3/omid-validation-verification-script-v1-pinglocal.js"
        try {
            val verificationScriptResource =
                VerificationScriptResource.createVerificationScriptResourceWithoutParameters(
                    URL(validationUrl)
                )
            resources.add(verificationScriptResource)
            DefaultLogger.d(
                "OmsdkUtil",
                "toVerificationScriptResources() adding verificationScriptResource = [${verificationScriptResource.vendorKey}]"
            )
        } catch (e: MalformedURLException) {
            DefaultLogger.e(
                "OmsdkUtil",
                "OmsdkTracker called with bad VALIDATION_VERIFICATION_URL??? = [$validationUrl]",
                e
            )
        }
    }

    /**
     * Each Verification adds one resource per distinct JavaScriptResource. If one of its URLs
     * throws, the resources it already added stay, its remaining ones are dropped, and processing
     * moves on to the next Verification.
     */
    internal fun generateVerificationScriptResources(obleNoVerificationData: List<Verification>): MutableList<VerificationScriptResource> {
        val verificationScripts = mutableListOf<VerificationScriptResource>()
        for (obleNoVerificationDatum in obleNoVerificationData) {
            try {
                val vendor = obleNoVerificationDatum.vendor
                val verificationParams = obleNoVerificationDatum.verificationParameters

                // Passing through a set drops resources that compare equal and keeps first-seen
                // order; a null list adds nothing.
                val javascriptResources = obleNoVerificationDatum.javaScriptResources?.toMutableSet()?.toList()
                javascriptResources?.forEach {
                    // Parameters are attached only when isEmptyOrBlank rejects neither vendor nor
                    // parameters, and parameters is not null. For example, vendor "v" with blank
                    // parameters still yields a resource without parameters.
                    val verificationScriptResource = if (verificationParams == null || verificationParams.isEmptyOrBlank() || vendor.isEmptyOrBlank()) {
                        DefaultLogger.d(
                            "OmsdkUtil",
                            "toVerificationScriptResources(): Creating verificationScriptResourceWithoutParams [vendor = $vendor][url = $it]"
                        )
                        VerificationScriptResource.createVerificationScriptResourceWithoutParameters(
                            URL(it.value)
                        )
                    } else {
                        DefaultLogger.d(
                            "OmsdkUtil",
                            "toVerificationScriptResources(): Creating verificationScriptResourceWithParams [vendor = $vendor][url = $it][params = $verificationParams"
                        )
                        VerificationScriptResource.createVerificationScriptResourceWithParameters(
                            vendor,
                            URL(it.value),
                            verificationParams
                        )
                    }
                    verificationScripts.add(verificationScriptResource)
                }
            } catch (e: MalformedURLException) {
                DefaultLogger.e(
                    "OmsdkUtil",
                    "toVerificationScriptResources() called with: Verification = [$obleNoVerificationDatum]",
                    e
                )
            } catch (e: Exception) {
                // Catching every other Exception keeps one bad Verification from stopping the rest
                // of the loop.
                DefaultLogger.e(
                    "OmsdkUtil",
                    "toVerificationScriptResources() called with: Verification = [$obleNoVerificationDatum]",
                    e
                )
            }
        }
        return verificationScripts
    }
}
