/*
 * Linked-list node holding one timestamped acceleration flag for shake tracking.
 */
package com.obleno.interactivead.shake

internal class SampleNode {
    var timestamp: Long = 0
    var accelerating = false
    var next: SampleNode? = null
}
