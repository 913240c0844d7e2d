/*
 * Declares an empty internal class with no members, state or behaviour.
 */
package com.obleno.interactivead.result

internal class WatchDetectorDefaults
