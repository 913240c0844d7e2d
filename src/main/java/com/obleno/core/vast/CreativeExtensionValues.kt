/*
 * Exposes CreativeExtensionParser's shared value list and read index, and refills that list from
 * raw XML. Each call discards the earlier values and resets the index to 0.
 */
package com.obleno.core.vast

/**
 * Gives access to the values parsed from CreativeExtension elements,
 * as a `List<String>`.
 */
object CreativeExtensionValues {
    val valuesList: List<String> get() = CreativeExtensionParser.valuesList
    var valuesIndex: Int
        get() = CreativeExtensionParser.valuesIndex
        set(value) { CreativeExtensionParser.valuesIndex = value }

    fun parseCreativeExtensionValues(xml: String) {
        CreativeExtensionParser.valuesList.clear()
        CreativeExtensionParser.valuesIndex = 0
        CreativeExtensionParser.creativeExtensionRegex.findAll(xml).forEach { matchResult ->
            val match = matchResult.value
            // Each entry keeps the text between the match's first '>' and its last '<', so <A
            // x="1">abc</A> yields abc.
            val startIndex = match.indexOf('>') + 1
            val endIndex = maxOf(match.lastIndexOf('<'), 0)
            CreativeExtensionParser.valuesList.add(match.substring(startIndex, endIndex))
        }
    }
}
