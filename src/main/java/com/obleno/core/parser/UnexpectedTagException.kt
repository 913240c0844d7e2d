/*
 * Reports an element found out of place, either by a free message or by naming the tag and its
 * parent.
 */
package com.obleno.core.parser

internal class UnexpectedTagException : VastParseException {
    constructor (message: String) : super(message)
    constructor (unexpectedTag: String, parentTag: String) : super("Unexpected tag <$unexpectedTag> found as child of <$parentTag> tag")
}
