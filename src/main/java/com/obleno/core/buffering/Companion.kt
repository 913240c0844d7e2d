/*
 * Declares an empty internal singleton object that has no members.
 */
package com.obleno.core.buffering

internal object Companion
