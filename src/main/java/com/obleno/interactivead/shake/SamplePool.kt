/*
 * Recycles sample nodes as a stack-based free list, allocating a new node only when the list is
 * empty.
 */
package com.obleno.interactivead.shake

internal class SamplePool {
    private var head: SampleNode? = null

    fun acquire(): SampleNode {
        return head?.also { head = it.next } ?: SampleNode()
    }

    fun release(sample: SampleNode) {
        sample.next = head
        head = sample
    }
}
