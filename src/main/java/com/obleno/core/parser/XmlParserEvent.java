package com.obleno.core.parser;

/**
 * Events passed from the xml parser to its listeners.
 */
public enum XmlParserEvent {
  /**
   * Declaration order fixes ordinal() values, so reordering changes any ordinal-based use.
   */
  START_TAG_EVENT,
  NEXT_TAG_EVENT,
  TEXT_TAG_EVENT,
  END_TAG_EVENT;

  private XmlParserEvent() {
  }
}
