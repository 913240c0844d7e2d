package com.calteto.syrifen_kernel.radio_service;

/**
 * The player on FFmpegMediaPlayer (wseemann), whose library isn't served: nothing creates one;
 * RadioPlaybackManager only tells its errors apart from those of ExoMediaPlayer.
 */
public abstract class FFMediaPlayer implements Player {
}
