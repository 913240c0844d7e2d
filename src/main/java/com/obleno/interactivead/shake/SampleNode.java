/*
 * A node in a singly linked chain of samples, each holding its timestamp and whether it was
 * accelerating, with getters and setters.
 */
package com.obleno.interactivead.shake;

public final class SampleNode {
    public boolean accelerating;
    /**
     * Next node in the chain; null marks the end.
     */
    public SampleNode next;
    public long timestamp;

    public final boolean getAccelerating() {
        return this.accelerating;
    }

    public final void setAccelerating(boolean accelerating) {
        this.accelerating = accelerating;
    }

    public final SampleNode getNext() {
        return this.next;
    }

    public final void setNext(SampleNode next) {
        this.next = next;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
