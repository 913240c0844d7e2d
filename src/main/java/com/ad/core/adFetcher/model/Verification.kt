package com.ad.core.adFetcher.model

data class Verification @JvmOverloads constructor(
    var javaScriptResources: MutableList<JavaScriptResource>? = null,
    var executableResources: MutableList<ExecutableResource>? = null,
    var trackingEvents: MutableList<TrackingVerification>? = null,
    var vendor: String? = null,
    var verificationParameters: String? = null,
    override var xmlString: String? = null
) : VastDataClassInterface
