/*
 * Holds the parsed values of a VAST Wrapper element as mutable, mostly nullable properties, with
 * defaults that follow additional wrappers and disallow multiple ads. The generated hash is
 * replaced by one built by hand over every property, while equality stays the generated comparison
 * of the same constructor properties.
 */
package com.ad.core.adFetcher.model

import com.obleno.core.util.HashUtil

/**
 * Data class implementing [VastDataClassInterface] that stores the values of a VAST Wrapper element.
 */
data class Wrapper (
  var adSystem: AdSystem? = null,

  var pricing: Pricing? = null,

  var viewableImpression: ViewableImpression? = null,

  var vastAdTagUri: String = "",

  var impressions: MutableList<Impression>? = null,

  var errors: MutableList<String>? = null,

  var adVerifications: MutableList<Verification>? = null,

  var creatives: MutableList<Creative>? = null,

  var extensions: MutableList<VastExtension>? = null,

  var blockedAdCategories: MutableList<BlockedAdCategories>? = null,

  var followAdditionalWrappers: Boolean? = true,

  var allowMultipleAds: Boolean? = false,

  var fallbackOnNoAd: Boolean? = null,

  override var xmlString: String? = null

): VastDataClassInterface {
  /**
   * Changing any property after the object is stored in a hash-based set or map changes this
   * value, so that entry can no longer be found.
   */
  override fun hashCode(): Int {
    // Kotlin's nullable hashCode extension returns 0 when adSystem is null, so no safe call is
    // needed here.
    var result: Int = adSystem.hashCode()
    result = 31 * result + (pricing?.hashCode() ?: 0)
    result = 31 * result + (viewableImpression?.hashCode() ?: 0)
    // Folds the tag URI hash into the running value and multiplies by 31
    result = HashUtil.combineHash(vastAdTagUri, 31 * result, 31)
    // The impressions hash is added without another multiply by 31.
    result += (impressions?.hashCode() ?: 0)
    result = 31 * result + (errors?.hashCode() ?: 0)
    result = 31 * result + (adVerifications?.hashCode() ?: 0)
    result = 31 * result + (creatives?.hashCode() ?: 0)
    result = 31 * result + (extensions?.hashCode() ?: 0)
    result = 31 * result + (blockedAdCategories?.hashCode() ?: 0)
    // On the JVM a Boolean hashes to 1231 for true and 1237 for false, so the default true adds
    // 1231 and null adds 0.
    result = 31 * result + (followAdditionalWrappers?.hashCode() ?: 0)
    result = 31 * result + (allowMultipleAds?.hashCode() ?: 0)
    result = 31 * result + (fallbackOnNoAd?.hashCode() ?: 0)
    result = 31 * result + (xmlString?.hashCode() ?: 0)
    return result
  }
}
