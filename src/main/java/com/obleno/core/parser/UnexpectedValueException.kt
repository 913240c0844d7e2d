/*
 * Reports element content that is not an accepted value, by a free message or by naming the value
 * and tag.
 */
package com.obleno.core.parser

internal class UnexpectedValueException : VastParseException {
    constructor (message: String) : super(message)
    constructor(unexpectedTagValue: String, tag: String) : super("Unexpected value $unexpectedTagValue for <$tag> tag")
}
