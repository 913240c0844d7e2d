/*
 * Per-ad tracker inputs; the base tracker copies skipDelaySeconds at construction.
 */
package com.obleno.omsdk.mediatracking

data class OmsdkTrackerData(val adId: String?, val skipDelaySeconds: Float, var videoViewId: Int? = null)
