// Stand-in for the Nimbus ads SDK's ad request and response.
package com.valtator.request

import com.valtator.openrtb.request.BidRequest
import com.valtator.openrtb.request.Format
import com.valtator.openrtb.request.Impression
import com.valtator.openrtb.request.Video

class NimbusRequest(val position: String, val request: BidRequest) {
    var viewability: String? = null

    fun configureViewability(partnerName: String, partnerVersion: String) {
        viewability = "$partnerName/$partnerVersion"
    }

    companion object {
        @JvmStatic
        fun forBannerAd(position: String, format: Format) = NimbusRequest(position, BidRequest(arrayOf(Impression(format, null))))

        @JvmStatic
        fun forInterstitialAd(position: String) =
            NimbusRequest(position, BidRequest(arrayOf(Impression(Format(320, 480), Video()))))
    }
}

class NimbusResponse(val position: String)
