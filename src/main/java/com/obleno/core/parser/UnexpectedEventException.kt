/*
 * Signals a pull-parser event that the VAST parsing loops do not accept.
 */
package com.obleno.core.parser

internal class UnexpectedEventException : VastParseException()
