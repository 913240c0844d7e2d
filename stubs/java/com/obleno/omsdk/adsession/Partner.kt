/* Stand-in for the Open Measurement SDK's integration partner (see AdSession). */
package com.obleno.omsdk.adsession

class Partner private constructor(val name: String, val version: String) {
    companion object {
        fun createPartner(name: String, version: String) = Partner(name, version)
    }
}
