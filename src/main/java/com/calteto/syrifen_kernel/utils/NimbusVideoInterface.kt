/*
 * Lets callers show a video ad for a position and hear when it ends.
 */
package com.calteto.syrifen_kernel.utils

interface NimbusVideoInterface {
    fun showAds(position: String, listener: NimbusVideoAds.NimbusVideoCompleteListener)
}
