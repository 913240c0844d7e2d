/*
 * Sealed base of the parser's own errors, built with or without a message.
 */
package com.obleno.core.parser

internal sealed class VastParseException : Exception {
    constructor() {}
    constructor(message: String) : super(message) {}
}
