// Stand-in for the Nimbus ads SDK's OpenRTB request objects: the fields that the app sets.
package com.valtator.openrtb.request

class Format(val w: Int, val h: Int) {
    companion object {
        @JvmField
        val BANNER_320_50 = Format(320, 50)
    }
}

class User(val age: Int, val yob: Int, val gender: String?)

class Video(var mimes: Array<String>? = null, var placement: Int? = null, var w: Int? = null, var h: Int? = null,
            var protocols: ByteArray? = null)

class Impression(var banner: Format?, var video: Video?)

class BidRequest(val imp: Array<Impression>)
