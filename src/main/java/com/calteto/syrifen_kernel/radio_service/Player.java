package com.calteto.syrifen_kernel.radio_service;

import android.content.Context;

import java.io.IOException;

/** A media player as RadioPlaybackManager drives it (the MediaPlayer calls). */
public interface Player {
    void setWakeMode(Context context, int mode);

    void reset();

    void release();

    void stop();

    void pause();

    void start();

    boolean isPlaying();

    void setAudioStreamType(int streamType);

    void setDataSource(String url) throws IOException;

    void prepareAsync();

    void setVolume(float leftVolume, float rightVolume);

    void seekToLive();
}
