package com.calteto.syrifen_kernel.ui.activities;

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

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.calteto.syrifen_kernel.LibCore;
import com.calteto.syrifen_kernel.model.apiResponseUsers.UsersMetadata;
import com.calteto.syrifen_kernel.radio_service.RadioCommands;
import com.calteto.syrifen_kernel.radio_service.RadioService;
import com.calteto.syrifen_kernel.ui.fragments.tabs.RadioInteractorFragment;
import com.calteto.syrifen_kernel.ui.presenters.BasePresenter;

import java.util.HashMap;
import java.util.Map;

/** An activity that binds RadioService, sends it the radio commands and hears its playback state and song info. */
public abstract class RadioInteractorActivity<P extends BasePresenter, VB extends ViewBinding> extends BaseActivity<P, VB> {
    public static final String ACTION_PLAYBACK_STARTED = LibCore.getCore().getAppId() + "ACTION_PLAYBACK_STARTED";
    public static final String ACTION_PLAYBACK_PAUSED = RadioInteractorFragment.ACTION_PLAYBACK_PAUSED;
    public static final String ACTION_PLAYBACK_ERROR = RadioInteractorFragment.ACTION_PLAYBACK_ERROR;

    private UsersMetadata mStation;
    private String mCurrentStatus;
    private boolean isBound;
    private Messenger mService;
    private boolean isReceiverRegistered;

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mService = new Messenger(service);
            isBound = true;
            onBindRadioService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
            isBound = false;
        }
    };

    private final BroadcastReceiver playbackStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (RadioService.METADATA_ACTION.equals(intent.getAction())) {
                onSongInfoUpdated(Html.fromHtml(intent.getStringExtra(RadioService.METADATA)).toString());
                return;
            }
            mCurrentStatus = intent.getAction();
            if (ACTION_PLAYBACK_STARTED.equals(mCurrentStatus)) {
                onPlaybackStarted();
            } else if (ACTION_PLAYBACK_PAUSED.equals(mCurrentStatus)) {
                onPlaybackPaused();
            } else if (ACTION_PLAYBACK_ERROR.equals(mCurrentStatus)) {
                onPlaybackError();
            } else if (RadioInteractorFragment.ACTION_PLAYBACK_NONE.equals(mCurrentStatus)) {
                send(RadioCommands.PLAY, null);
            }
        }
    };

    protected void setStation(UsersMetadata station) {
        mStation = station;
    }

    /** Binds RadioService for the station set (the service plays it when it is told to). */
    protected void startRadio() {
        registerReceiver();
        if (mStation != null && !isBound) {
            Intent intent = new Intent(getApplicationContext(), RadioService.class);
            for (Map.Entry<String, Object> extra : stationData(mStation).entrySet()) {
                intent.putExtra(extra.getKey(), (String) extra.getValue());
            }
            bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    protected void updateState() {
        send(RadioCommands.UPDATE_STATE, null);
    }

    /** Plays the station, or pauses/resumes it when it is the one playing. */
    protected void playOrPauseRadio(UsersMetadata station) {
        if (!isBound) {
            setStation(station);
            startRadio();
        } else if (mStation == null || !mStation.getId().equals(station.getId())) {
            setStation(station);
            send(RadioCommands.PLAY, stationData(station));
        } else if (ACTION_PLAYBACK_STARTED.equals(mCurrentStatus)) {
            send(RadioCommands.PAUSE, null);
        } else if (ACTION_PLAYBACK_PAUSED.equals(mCurrentStatus)) {
            send(RadioCommands.RESUME, null);
        } else {
            send(RadioCommands.PLAY, stationData(station));
        }
    }

    protected void startPlayingActivity() {
        if (mStation != null) {
            startActivity(NowPlayingActivity.getCallingIntent(this, mStation.getId(), ACTION_PLAYBACK_STARTED.equals(mCurrentStatus)));
        }
    }

    @Override
    protected void onDestroy() {
        if (isReceiverRegistered) {
            unregisterReceiver(playbackStateReceiver);
            isReceiverRegistered = false;
        }
        if (isBound) {
            isBound = false;
            unbindService(serviceConnection);
        }
        super.onDestroy();
    }

    private void registerReceiver() {
        if (isReceiverRegistered) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_PLAYBACK_STARTED);
        filter.addAction(ACTION_PLAYBACK_PAUSED);
        filter.addAction(ACTION_PLAYBACK_ERROR);
        filter.addAction(RadioInteractorFragment.ACTION_PLAYBACK_NONE);
        filter.addAction(RadioService.METADATA_ACTION);
        ContextCompat.registerReceiver(this, playbackStateReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        isReceiverRegistered = true;
    }

    private void send(RadioCommands command, Object data) {
        if (isBound) {
            try {
                mService.send(Message.obtain(null, command.ordinal(), data));
            } catch (RemoteException ignored) {
            }
        }
    }

    private static Map<String, Object> stationData(UsersMetadata station) {
        Map<String, Object> data = new HashMap<>();
        data.put(RadioService.STATION_URL, station.getAttributes().getStream());
        data.put(RadioService.STATION_NAME, station.getAttributes().getStationName());
        data.put(RadioService.STATION_SCHOOL, station.getAttributes().getStationSchool());
        data.put(RadioService.STATION_LOGO, station.getAttributes().getStationLogo());
        data.put(RadioService.STATION_ID, station.getId());
        data.put(RadioService.STATION_GROUP, LibCore.getCore().getStationGroup());
        return data;
    }

    protected abstract void onBindRadioService();

    protected abstract void onPlaybackStarted();

    protected abstract void onPlaybackPaused();

    protected abstract void onPlaybackError();

    protected abstract void onSongInfoUpdated(String songInfo);
}
