package com.calteto.syrifen_kernel.radio_service;

import android.content.Context;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.util.Util;

/** Player on ExoPlayer; it reports preparation, buffering, the end, errors and the stream's metadata to the manager. */
public class ExoMediaPlayer implements Player, com.google.android.exoplayer2.Player.Listener {
    private final ExoPlayer player;
    private final RadioPlaybackManager manager;
    private boolean prepared;

    ExoMediaPlayer(Context context, RadioPlaybackManager manager) {
        this.manager = manager;
        player = new ExoPlayer.Builder(context).build();
        player.addListener(this);
    }

    @Override
    public void setWakeMode(Context context, int mode) {
        player.setWakeMode(C.WAKE_MODE_NETWORK);
    }

    @Override
    public void reset() {
        player.setPlayWhenReady(false);
        player.stop();
        player.clearMediaItems();
        prepared = false;
    }

    @Override
    public void release() {
        player.removeListener(this);
        player.release();
    }

    @Override
    public void stop() {
        player.stop();
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void start() {
        player.play();
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public void setAudioStreamType(int streamType) {
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(Util.getAudioUsageForStreamType(streamType))
                .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
                .build(), false);
    }

    @Override
    public void setDataSource(String url) {
        player.setMediaItem(MediaItem.fromUri(url));
    }

    @Override
    public void prepareAsync() {
        prepared = false;
        player.prepare();
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        player.setVolume((leftVolume + rightVolume) / 2);
    }

    @Override
    public void seekToLive() {
        player.seekToDefaultPosition();
        player.play();
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        if (state == com.google.android.exoplayer2.Player.STATE_READY) {
            if (!prepared) {
                prepared = true;
                manager.onPlayerPrepared();
            } else {
                manager.checkBadConnection();
            }
        } else if (state == com.google.android.exoplayer2.Player.STATE_BUFFERING) {
            if (prepared && !manager.isConnectionFast()) {
                manager.setBadConnection();
            }
        } else if (state == com.google.android.exoplayer2.Player.STATE_ENDED) {
            manager.onPlayerCompletion();
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        if (!manager.hasInternetConnection()) {
            manager.noInternetChangeState();
        } else {
            manager.onPlayerError(this, error.errorCode, 0);
        }
    }

    @Override
    public void onMetadata(Metadata metadata) {
        manager.updateMetadata(metadata);
    }
}
