package com.obleno.core.parser

object XmlSnippets {

    /**
     * Returns null when startColumn is null or the indices fall outside the string.
     */
    fun obtainXmlString(initialXmlString: String, startColumn: Int?, endColumn: Int): String? {
        var xmlString: String? = null

        if(startColumn != null) {
            try {
                // the snippet starts at the last '<' before the start column
                val foundIndex = (startColumn-1).let { start ->
                    initialXmlString.substring(0, start).lastIndexOf('<')
                }

                // A -1 from lastIndexOf, or an end index before the start, also throws and gives
                // null.
                xmlString = initialXmlString.substring(foundIndex, endColumn-1)

            } catch (exception: IndexOutOfBoundsException) {
                // columns out of range: no snippet
            }
        }

        return xmlString
    }

}
