/*
 * Declares an empty internal class with no members or behavior.
 */
package com.obleno.core.consent

internal class EmptyHolder
