/*
 * Holds an interactive creative file's value and attributes, all nullable with null defaults, so
 * any constructor argument may be omitted.
 */
package com.ad.core.adFetcher.model

data class InteractiveCreativeFile @JvmOverloads constructor(
    var value : String? = null,
    var type: String? = null,
    var apiFramework: String? = null  ,
    var variableDuration : Boolean? = null,
    override var xmlString:String? = null
):VastDataClassInterface
