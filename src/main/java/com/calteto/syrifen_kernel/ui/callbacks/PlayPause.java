package com.calteto.syrifen_kernel.ui.callbacks;

/**
 * Notify play and pause changes of the main Player
 */
public interface PlayPause {
    /**
     * Called when the main player starts or resumes playing.
     */
    void play();


    /**
     * Called when the main player pauses playback.
     */
    void pause();
}
