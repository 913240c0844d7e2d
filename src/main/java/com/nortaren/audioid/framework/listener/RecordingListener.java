/*
 * Callbacks for recorder events: audio level changes, a full sample buffer and buffer overflow.
 */
package com.nortaren.audioid.framework.listener;

public interface RecordingListener {
    public void audioLevelDidChange(double level);

    public void audioBufferFull(short[] audioBuffer);

    public void audioBufferDidOverflow();
}
