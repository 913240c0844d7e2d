/*
 * Connects a fragment to the radio playback service through a Messenger and follows playback state
 * from app-local broadcasts. A subclass calls setStation and then startRadio. startRadio registers
 * the state and metadata receivers and binds the service with an intent that carries the stream,
 * an optional ad clip and station details. Once connected, updateState sends an UPDATE_STATE
 * command. Each state broadcast is stored in mCurrentStatus and forwarded to the abstract hooks,
 * and playOrPauseRadio uses that stored status to pick play, pause or resume. onDestroy releases
 * both receivers and the binding.
 */
package com.calteto.syrifen_kernel.ui.fragments.tabs;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.calteto.syrifen_kernel.LibCore;
import com.calteto.syrifen_kernel.model.AudioAd;
import com.calteto.syrifen_kernel.model.apiResponseUsers.UsersMetadata;
import com.calteto.syrifen_kernel.radio_service.RadioCommands;
import com.calteto.syrifen_kernel.radio_service.RadioService;
import com.calteto.syrifen_kernel.ui.fragments.BaseFragment;
import com.calteto.syrifen_kernel.ui.presenters.BasePresenter;
import com.calteto.syrifen_kernel.utils.AdsWizAudioAds;
import com.calteto.syrifen_kernel.utils.AnalyticsHelper;

public abstract class RadioInteractorFragment<P extends BasePresenter, VB extends ViewBinding> extends BaseFragment<P, VB> {
    public static final String ACTION = "ACTION";
    /**
     * Each action name has the app id from LibCore as a prefix, so the filter and the comparisons
     * below match only names built with that same prefix.
     */
    public static final String ACTION_PLAYBACK_PAUSED = LibCore.getCore().getAppId() + "ACTION_PLAYBACK_PAUSED";
    public static final String ACTION_PLAYBACK_ERROR = LibCore.getCore().getAppId() + "ACTION_PLAYBACK_ERROR";
    public static final String ACTION_PLAYBACK_NONE = LibCore.getCore().getAppId() + "ACTION_PLAYBACK_NONE";

    public static final String ACTION_PLAYBACK_RESTART = LibCore.getCore().getAppId() + "ACTION_PLAYBACK_RESTART";
    /**
     * Unlike its siblings this is a non-final instance field. registerReceiver and both status
     * checks read whatever value it holds when they run.
     */
    public String ACTION_PLAYBACK_STARTED = LibCore.getCore().getAppId() + "ACTION_PLAYBACK_STARTED";
    Boolean isPaused = false;

    private UsersMetadata mStation;
    /**
     * Holds the last playback action received. It stays null until the first broadcast arrives,
     * and until then playOrPauseRadio does nothing.
     */
    private String mCurrentStatus;
    /**
     * Set only in onServiceConnected. Every command send checks it first, so mService is non-null
     * whenever a message is sent.
     */
    private boolean isBound;
    private Messenger mService = null;
    /**
     * These flags let onDestroy unregister only the receivers that registerReceiver actually
     * registered.
     */
    private boolean isPlaybackReceiverRegistered;
    private boolean isMetadataReceiverRegistered;

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.e("ACTION_PLAYBACK_STARTED", "serviceConnection");
            mService = new Messenger(service);
            isBound = true;
            // Sending UPDATE_STATE right after connecting asks for a state broadcast, which fills
            // in mCurrentStatus.
            updateState();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // After a disconnect every command is skipped silently until the service connects
            // again.
            mService = null;
            isBound = false;
        }
    };

    /**
     * Maps the stored status to a command. STARTED sends pause, PAUSED sends resume, and ERROR or
     * NONE send a fresh play. RESTART, any other action, or a null status sends nothing.
     */
    protected void playOrPauseRadio() {
        if (isBound) {
            if (!TextUtils.isEmpty(mCurrentStatus)) {
                if (mCurrentStatus.equals(ACTION_PLAYBACK_STARTED)) {
                    Log.e("ACTION_PLAYBACK_STARTED", "ACTION_PLAYBACK_STARTED");
                    pause();
                } else if (mCurrentStatus.equals(ACTION_PLAYBACK_PAUSED)) {
                    Log.e("ACTION_PLAYBACK_STARTED", "ACTION_PLAYBACK_PAUSED");
                    resume();
                } else if (mCurrentStatus.equals(ACTION_PLAYBACK_ERROR)) {
                    Log.e("ACTION_PLAYBACK_STARTED", "ACTION_PLAYBACK_ERROR");
                    play();
                } else if (mCurrentStatus.equals(ACTION_PLAYBACK_NONE)) {
                    Log.e("ACTION_PLAYBACK_STARTED", "ACTION_PLAYBACK_NONE");
                    play();
                }
            }
        } else {
            Log.e("ACTION_PLAYBACK_STARTED", "FALSE");
        }
    }

    protected void updateState() {
        if (isBound) {
            // The message's what field carries the enum ordinal, so this side and the service must
            // agree on the order of RadioCommands.
            Message msg = Message.obtain(null, RadioCommands.UPDATE_STATE.ordinal(), 0, 0);
            try {
                // A RemoteException is swallowed, so a failed send simply has no effect.
                mService.send(msg);
            } catch (RemoteException ignored) {
            }
        }
    }

    protected void setStation(UsersMetadata station) {
        mStation = station;
    }

    /**
     * The receivers are registered before binding so that broadcasts caused by the connection are
     * not missed.
     */
    protected void startRadio(boolean isAddNeeded) {
        registerReceiver();
        // With no station, or with the fragment detached, nothing is bound, but the receivers may
        // still have been registered above.
        if ((mStation != null) && isAdded()) {
            Intent startIntent = new Intent(requireContext().getApplicationContext(), RadioService.class);
            // An ad is attached only when isAddNeeded is true and the station's audio-ad list is
            // non-empty. In that case the first entry's audio is sent as STATION_AD_URL and a
            // Played_Audio_Ad analytics event is logged. Otherwise only the stream URL is sent.
            if (isAddNeeded) {
                if (mStation.getAttributes().getAudioAds() != null && !mStation.getAttributes().getAudioAds().getAudios().isEmpty()) {
                    AnalyticsHelper.formEventIdWithForAudioAds(mStation.getId(), "Played_Audio_Ad", ((AudioAd) mStation.getAttributes().getAudioAds().getAudios().get(0)).getAudioIdentifier());
                    startIntent.putExtra(RadioService.STATION_URL, mStation.getAttributes().getStream());
                    startIntent.putExtra(RadioService.STATION_AD_URL, ((AudioAd) mStation.getAttributes().getAudioAds().getAudios().get(0)).getAudio());
                } else {
                    startIntent.putExtra(RadioService.STATION_URL, mStation.getAttributes().getStream());
                }
            } else {
                startIntent.putExtra(RadioService.STATION_URL, mStation.getAttributes().getStream());
            }
            startIntent.putExtra(RadioService.STATION_NAME, mStation.getAttributes().getStationName());
            startIntent.putExtra(RadioService.STATION_SCHOOL, mStation.getAttributes().getStationSchool());
            startIntent.putExtra(RadioService.STATION_LOGO, mStation.getAttributes().getStationLogo());
            startIntent.putExtra(RadioService.STATION_ID, mStation.getId());
            startIntent.putExtra(RadioService.STATION_GROUP, LibCore.getCore().getStationGroup());
            // BIND_AUTO_CREATE creates the service if it is not running. The station extras travel
            // in this bind intent.
            requireContext().bindService(startIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isPlaybackReceiverRegistered) {
            requireContext().unregisterReceiver(playbackStateReceiver);
        }
        if (isMetadataReceiverRegistered) {
            requireContext().unregisterReceiver(metadataReceiver);
        }
        // isBound is cleared before unbinding, so any later command call skips the send.
        if (isBound) {
            isBound = false;
            requireContext().unbindService(serviceConnection);
        }
    }

    private void registerReceiver() {

        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_PLAYBACK_STARTED);
        filter.addAction(ACTION_PLAYBACK_PAUSED);
        filter.addAction(ACTION_PLAYBACK_ERROR);
        filter.addAction(ACTION_PLAYBACK_RESTART);
        filter.addAction(ACTION_PLAYBACK_NONE);
        // requireContext throws when the fragment is not attached, so each registration is guarded
        // by isAdded.
        if (isAdded()) {
            // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out of this receiver.
            ContextCompat.registerReceiver(requireContext(), playbackStateReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
            isPlaybackReceiverRegistered = true;
        }


        IntentFilter metadataFilter = new IntentFilter();
        metadataFilter.addAction(RadioService.METADATA_ACTION);
        if (isAdded()) {
            ContextCompat.registerReceiver(requireContext(), metadataReceiver, metadataFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
            isMetadataReceiverRegistered = true;
        }
    }


    private void play() {
        if (isBound) {
            Message msg = Message.obtain(null, RadioCommands.PLAY.ordinal(), 0, 0);
            try {
                mService.send(msg);
            } catch (RemoteException ignored) {
            }
        }
    }

    /**
     * When AdsWizAudioAds.isAdwizz is set, pausing hands over to the subclass through onAddStarted
     * and no PAUSE command is sent.
     */
    private void pause() {
        if (AdsWizAudioAds.isAdwizz) {
            onAddStarted();
        } else {
            if (isBound) {
                Message msg = Message.obtain(null, RadioCommands.PAUSE.ordinal(), 0, 0);
                try {
                    mService.send(msg);
                } catch (RemoteException ignored) {
                }
            }
        }
    }

    private void resume() {
        if (isBound) {
            Message msg = Message.obtain(null, RadioCommands.RESUME.ordinal(), 0, 0);
            try {
                mService.send(msg);
            } catch (RemoteException re) {
            }
        }
    }

    /**
     * The action is stored before the detach check, so mCurrentStatus stays current even while the
     * hooks are skipped. RESTART is stored but calls no hook.
     */
    private final BroadcastReceiver playbackStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            mCurrentStatus = action;
            if (!isDetached()) {
                if (mCurrentStatus.equals(ACTION_PLAYBACK_STARTED)) {
                    onPlaybackStarted();
                } else if (mCurrentStatus.equals(ACTION_PLAYBACK_PAUSED)) {
                    onPlaybackPaused();
                } else if (mCurrentStatus.equals(ACTION_PLAYBACK_ERROR)) {
                    onPlaybackError();
                } else if (mCurrentStatus.equals(ACTION_PLAYBACK_NONE)) {
                    // A NONE state starts playback on its own, or goes through the ad path when
                    // the isAdwizz flag is set.
                    if (AdsWizAudioAds.isAdwizz) {
                        pause();
                    } else {
                        play();
                    }
                }
            }
        }
    };

    private BroadcastReceiver metadataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isDetached()) {
                // Html.fromHtml turns the metadata into plain text. For example, "Song &amp;
                // Artist" becomes "Song & Artist" before it reaches onSongInfoUpdated.
                Spanned formattedText = Html.fromHtml(intent.getStringExtra("metadata"));
                String songTitle = formattedText.toString();
                onSongInfoUpdated(songTitle);
            }
        }
    };

    /**
     * Called from pause instead of sending PAUSE whenever AdsWizAudioAds.isAdwizz is set.
     */
    protected abstract void onAddStarted();

    /**
     * Receives the song text with its HTML markup already removed.
     */
    protected abstract void onSongInfoUpdated(String songInfo);

    protected abstract void onPlaybackPaused();

    protected abstract void onPlaybackStarted();

    protected abstract void onPlaybackError();


    /**
     * Each subclass supplies its own view binding for the VB type.
     */
    @Override
    public abstract VB createViewBinding(LayoutInflater layoutInflater, ViewGroup viewGroup);

}
