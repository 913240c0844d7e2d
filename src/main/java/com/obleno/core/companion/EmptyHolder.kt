/*
 * Declares an empty internal class with no members or behavior.
 */
package com.obleno.core.companion

internal class EmptyHolder
