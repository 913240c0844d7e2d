/*
 * Streams an internet radio station and reports its status to one registered RadioPlayerCallback.
 * play() sends .m3u and .pls playlist URLs to a parser, which calls back onUrlParsed. Other URLs
 * go straight to startMedia, which resets or creates the player, reports CONNECTING, prepares it
 * asynchronously and takes a wifi lock. The player reports back through onPlayerPrepared,
 * onPlayerError, onPlayerCompletion and updateMetadata. mRadioStatus holds the current state, and
 * most changes to it are pushed out through changeState.
 */
package com.calteto.syrifen_kernel.radio_service;

import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.icy.IcyInfo;
import com.google.android.exoplayer2.metadata.id3.Id3Frame;
import com.google.android.exoplayer2.metadata.id3.TextInformationFrame;
import com.google.gson.Gson;
import com.calteto.syrifen_kernel.utils.AnalyticsHelper;
import com.calteto.syrifen_kernel.utils.Connectivity;
import com.calteto.syrifen_kernel.utils.M3uParser;
import com.calteto.syrifen_kernel.utils.PlsParser;
import com.calteto.syrifen_kernel.utils.StreamParser;

import java.io.IOException;

import pelvolor.com.sdk.Log;
import pelvolor.com.sdk.STTone;
import pelvolor.com.sdk.player.STToneListener;

//*******************************************//**
// Manages the MediaPlayer.
// Acquire the wifi lock.
// Triggers the playback.
//**********************************************
public class RadioPlaybackManager implements StreamParser.Callback, STToneListener {
    private static final String TAG = "RadioPlayer";

    // Full playback volume.
    private static final float VOLUME_NORMAL = 1.0f;
    /**
     * Both suffixes are matched against the whole URL and, in play, also against the part before
     * any '?'.
     */
    private static final String PLS_EXTENSION = ".pls";
    private static final String M3U_EXTENSION = ".m3u";
    /**
     * Not reference-counted, so a single release in releaseWifiLock undoes any number of acquires
     * made by repeated startMedia calls.
     */
    private final WifiManager.WifiLock wifiLock;
    private Player mediaPlayer;
    private boolean isFFMediaPlayerError;
    private Context mContext;
    /**
     * Starts at NONE and moves through STOPPED, CONNECTING, PLAYING, PAUSED and ERROR as the
     * methods below assign it.
     */
    private RadioStatus mRadioStatus = RadioStatus.NONE;
    /**
     * setBadConnection increments this, and checkBadConnection replays the station once it reaches
     * 1, then clears it.
     */
    private int mBadConnectionCounter = 0;
    /**
     * Last URL given to play; resume, checkBadConnection and onPlayerError reuse it to restart the
     * same station.
     */
    private String mCurrentStationUrl;
    private RadioPlayerCallback mRadioPlayerCallback;

    RadioPlaybackManager(Context context) {
        this.mContext = context;
        final WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(
                Context.WIFI_SERVICE);
        wifiLock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL, "radio_fx");
        wifiLock.setReferenceCounted(false);
    }

    /*
     * Callback from playlist and m3u parser.
     *
     * */
    @Override
    public void onUrlParsed(String url) {
        // Posting to the main looper makes startMedia run on the main thread, whichever thread the
        // parser calls from.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(() -> startMedia(url));
    }

    @Override
    public void failedToParseUrl() {
        // A playlist that cannot be resolved drops the player and wifi lock, then reports ERROR.
        mRadioStatus = RadioStatus.ERROR;
        releaseResources(true);
        changeState();
    }

    @Override
    public void onDetect(STTone stTone) {
        Log.e("PelvoLorPlayer", "Tone detected: " + stTone.toString());
    }

    @Override
    public void onError(Exception e) {
        Log.e("PelvoLorPlayer", e.getMessage());
        e.printStackTrace();
    }

    public void play(String stationUrl) {
        mCurrentStationUrl = stationUrl;

        // Fast path for a paused direct stream that still has a player: the playlist parsers are
        // skipped. startMedia still stops and re-prepares the player.
        if (stationUrl != null && mRadioStatus == RadioStatus.PAUSED && !stationUrl.endsWith(M3U_EXTENSION) &&
                !stationUrl.endsWith(PLS_EXTENSION) && mediaPlayer != null) {
            startMedia(stationUrl);
            return;
        }

        StreamParser streamParser = null;

        if (stationUrl != null) {
            if (stationUrl.endsWith(M3U_EXTENSION) || stationUrl.split("\\?")[0].endsWith(M3U_EXTENSION)) {
                streamParser = new M3uParser(stationUrl, this);
            }
            if (stationUrl.endsWith(PLS_EXTENSION) || stationUrl.split("\\?")[0].endsWith(PLS_EXTENSION)) {
                streamParser = new PlsParser(stationUrl, this);
            }
        }

        // With no parser, the URL is played as a direct stream. A null URL reaches startMedia,
        // which only stops the player and reports STOPPED.
        if (streamParser != null) {
            streamParser.getStreamFromStationUrl();
        } else {
            startMedia(stationUrl);
        }
    }

    public boolean isConnectionFast() {
        return Connectivity.isConnectedFast(mContext);
    }

    public void checkBadConnection() {
        if (mBadConnectionCounter >= 1) {
            play(mCurrentStationUrl);
            mBadConnectionCounter = 0;
        }
    }

    public void setBadConnection() {
        mBadConnectionCounter++;
    }

    /**
     * With no active network, play restarts the station and true is returned. Otherwise an
     * existing player jumps to the live edge and PLAYING is reported without calling start. With
     * no player, false is returned.
     */
    public boolean resume() {

        if (!hasInternetConnection()) {
            play(mCurrentStationUrl);
            return true;
        }else if (mediaPlayer != null) {
            mediaPlayer.seekToLive();
            mRadioStatus = RadioStatus.PLAYING;
            changeState();
            return true;
        }
        return false;
    }

    public void pause() {
        if (mRadioStatus == RadioStatus.PLAYING) {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            // The player is kept (false), so play's fast path can reuse it; only the wifi lock is
            // released.
            releaseResources(false);
        }
        // PAUSED is set and reported even when playback was not running.
        mRadioStatus = RadioStatus.PAUSED;
        changeState();
    }

    public void stop() {
        // Unlike pause, this does not notify the callback; both the player and the wifi lock are
        // released.
        mRadioStatus = RadioStatus.STOPPED;
        releaseResources(true);
    }

    void setRadioPlayerCallback(RadioPlayerCallback radioPlayerCallback) {
        mRadioPlayerCallback = radioPlayerCallback;
    }

    void changeState() {
        if (mRadioPlayerCallback != null) {
            mRadioPlayerCallback.onPlaybackStatusChanged(mRadioStatus);
        }
    }

    boolean hasInternetConnection() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        // A null active network means offline. A network that is still connecting counts as
        // connected.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork == null) {
            return false;
        }
        return activeNetwork.isConnectedOrConnecting();
    }

    void noInternetChangeState() {
        mRadioStatus = RadioStatus.ERROR;
        changeState();
    }

    void onPlayerCompletion() {
        if (mRadioPlayerCallback == null)
            return;
        mRadioPlayerCallback.onCompletion();
    }

    void onPlayerPrepared() {
        configMediaPlayer();
    }

    /**
     * Start playing the station from the URL.
     */
    private boolean startMedia(String stationUrl) {

        // Stops the current stream before the player is reset or recreated for the new URL.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }

        // Sets the state to stopped.
        mRadioStatus = RadioStatus.STOPPED;
        changeState();

        if (stationUrl != null) {
            try {
                // The flag is true when the lower-cased URL ends in ".nsv".
                createMediaPlayerIfNeeded(stationUrl.toLowerCase().endsWith(".nsv"));

                mRadioStatus = RadioStatus.CONNECTING;
                changeState();

                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setDataSource(stationUrl);
                // Preparation is asynchronous. Playback begins later, when the player calls
                // onPlayerPrepared and that runs configMediaPlayer.
                mediaPlayer.prepareAsync();

                // Reached only when every call above succeeded. On an IOException the lock is not
                // taken, the status stays CONNECTING and false is returned.
                wifiLock.acquire();

            } catch (IOException ex) {
                ex.printStackTrace();
                if (mRadioPlayerCallback != null)
                    mRadioPlayerCallback.onError(ex.getMessage());
                return false;
            }
        }

        return true;
    }

    /**
     * Make sure the media player exists and has been reset. This will create the media player
     * if needed, or reset the existing media player if one already exists.
     */
    private void createMediaPlayerIfNeeded(boolean isNsvStream) {
        // The player is built once and reused, then reset on later calls. isFFMediaPlayerError is
        // cleared only when a new player is built.
        if (mediaPlayer == null) {
            mediaPlayer = new ExoMediaPlayer(mContext, this);

            mediaPlayer.setWakeMode(mContext, PowerManager.PARTIAL_WAKE_LOCK);
            isFFMediaPlayerError = false;
        } else {
            mediaPlayer.reset();
        }
    }

    private void configMediaPlayer() {

        // If already PLAYING, pause runs first. That releases the wifi lock and reports PAUSED
        // before the start below reports PLAYING again.
        if (mRadioStatus == RadioStatus.PLAYING) {
            pause();
        }

        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {

                mediaPlayer.setVolume(VOLUME_NORMAL, VOLUME_NORMAL);

            mediaPlayer.start();

            mRadioStatus = RadioStatus.PLAYING;
            changeState();
        }
    }

    /**
     * Releases the media player and wifi lock.
     *
     * @param mediaPlayer True if the media player should be released, false otherwise.
     */
    private void releaseResources(boolean mediaPlayer) {
        if (mediaPlayer) {
            releaseMediaPlayer();
        }
        releaseWifiLock();
    }

    private void releaseWifiLock() {
        if (!wifiLock.isHeld()) {
            return;
        }
        wifiLock.release();
    }

    private void releaseMediaPlayer() {
        if (mediaPlayer == null) {
            return;
        }

        // Reset, release and null, so the next startMedia builds a fresh player instead of reusing
        // a released one.
        mediaPlayer.reset();
        mediaPlayer.release();
        mediaPlayer = null;
    }

    void onPlayerError(Player player, int what, int extras) {
        releaseResources(true);
        // An FFMediaPlayer failure sets the flag and replays the current station. Any other
        // player's failure reports ERROR, records an analytics event and logs the error codes.
        if (player instanceof FFMediaPlayer) {
            isFFMediaPlayerError = true;
            play(mCurrentStationUrl);
        } else {
            mRadioStatus = RadioStatus.ERROR;
            changeState();
            AnalyticsHelper.trackStationPlayPause();
            android.util.Log.e(TAG, "Media player Error\nWhat: " + what + "\nExtras: " + extras);
        }
    }

    void updateMetadata(Metadata metadata) {
        android.util.Log.e(TAG, "updateMetadata: " + new Gson().toJson(metadata));
        // If the first entry is ICY stream info, its title is sent as is. Otherwise every entry is
        // scanned for ID3 text frames.
        Metadata.Entry entry = metadata.get(0);
        if (entry instanceof IcyInfo) {
            String songTitle = ((IcyInfo) entry).title;
            mRadioPlayerCallback.onMetadataUpdated(songTitle);
        } else {
            String artist = "";
            String song = "";
            for (int i = 0; i < metadata.length(); i++) {
                Metadata.Entry frame = metadata.get(i);

                if (frame instanceof TextInformationFrame) {
                    TextInformationFrame metaFrame = (TextInformationFrame) frame;
                    // TPE1 carries the artist and TIT2 the title; a later matching frame
                    // overwrites an earlier one.
                    if (metaFrame.id.equals("TPE1"))
                        artist = metaFrame.value;

                    if (metaFrame.id.equals("TIT2"))
                        song = metaFrame.value;
                }
            }
            // Missing parts stay empty. For example, only TIT2 "Song" gives " - Song".
            String title = artist + " - " + song;
            mRadioPlayerCallback.onMetadataUpdated(title);
        }
    }

    /**
     * Implemented by the owner of this manager to receive completion, status changes, error
     * messages and track titles.
     */
    interface RadioPlayerCallback {
        void onCompletion();

        void onPlaybackStatusChanged(RadioStatus state);

        void onError(String error);

        void onMetadataUpdated(String metadata);
    }
}
