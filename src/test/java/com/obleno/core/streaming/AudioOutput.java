package com.obleno.core.streaming;

import android.media.AudioTrack;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioTrack;

import java.nio.ByteBuffer;

/**
 * The device's audio output (the host), for a test that plays a live stream for a while: as on a device, a track
 * plays its samples in the clock's time at its sample rate, and takes no more than its buffer holds. Robolectric's
 * takes every sample at once and counts it played, so a player reads a live stream as fast as the network gives it,
 * and ExoPlayer stops for good when its position lags the samples it has played by more than it buffers.
 */
@Implements(AudioTrack.class)
public class AudioOutput extends ShadowAudioTrack {

    @RealObject
    private AudioTrack track;
    private boolean running;
    private long written;
    private long played;
    private long playedAt;

    private void advance() {
        long now = SystemClock.uptimeMillis();
        if (running) {
            played = Math.min(written, played + (now - playedAt) * track.getSampleRate() / 1000);
        }
        playedAt = now;
    }

    @Implementation
    protected int native_write_native_bytes(ByteBuffer audioData, int position, int sizeInBytes, int format, boolean isBlocking) {
        advance();
        int frameSize = track.getFormat().getFrameSizeInBytes();
        long frames = Math.min(sizeInBytes / frameSize, track.getBufferSizeInFrames() - (written - played));
        written += frames;
        return (int) frames * frameSize;
    }

    @Override
    @Implementation
    protected int getPlaybackHeadPosition() {
        advance();
        return (int) played;
    }

    @Override
    @Implementation
    protected void play() {
        advance();
        running = true;
        super.play();
    }

    @Implementation
    protected void native_pause() {
        advance();
        running = false;
    }

    @Override
    @Implementation
    protected void flush() {
        written = played = 0;
    }
}
