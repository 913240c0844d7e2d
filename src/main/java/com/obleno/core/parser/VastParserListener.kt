package com.obleno.core.parser

/**
 * Interface for xml to object deserialization.
 */
interface VastParserListener {
  /**
   * Returns the value built from the parsed xml.
   */
  val encapsulatedValue: Any?

  /**
   * Handles an event of the parser.
   */
  @Throws(Exception::class)
  fun onVastParserEvent(
      vastParser: VastParser,
      eventType: XmlParserEvent,
      route: String
  )

  companion object {
    fun obtainXmlString(initialXmlString: String, startColumn: Int?, endColumn: Int): String? =
      XmlSnippets.obtainXmlString(initialXmlString, startColumn, endColumn)
  }
}
