/*
 * Holds an extension's text value, optional type and any extra named attributes.
 */
package com.ad.core.adFetcher.model

data class CreativeExtension(
    var value: String = "",
    var type: String? = null,
    var attributes: MutableMap<String, String> = mutableMapOf(),
    override var xmlString: String? = null
) : VastDataClassInterface
