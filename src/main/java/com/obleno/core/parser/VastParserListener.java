package com.obleno.core.parser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Interface for xml to object deserialization.
 */
public interface VastParserListener {
  /**
   * Returns the value built from the parsed xml.
   */
  public Object getEncapsulatedValue();

  /**
   * Handles an event of the parser.
   */
  public void onVastParserEvent(
      VastParser parser,
      XmlParserEvent eventType,
      String text
  ) throws VastParserException, VastParserStateException, IOException, IllegalAccessException,
      InstantiationException, XmlPullParserException;

  public static final XmlSnippets Companion = XmlSnippets.instance;
}
