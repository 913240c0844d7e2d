/*
 * Holds a JavaScript resource's fields and raw XML, and hashes the same four fields that the
 * generated data class equals compares.
 */
package com.ad.core.adFetcher.model

data class JavaScriptResource(var apiFramework : String? = null, var browserOptional : Boolean? = null, var value : String = "", override var xmlString: String? = null) : VastDataClassInterface {
    override fun hashCode(): Int {
        // Null fields count as 0.
        var result = apiFramework?.hashCode() ?: 0
        result = 31 * result + (browserOptional?.hashCode() ?: 0)
        result = 31 * result + value.hashCode()
        result = 31 * result + (xmlString?.hashCode() ?: 0)
        return result
    }
}
