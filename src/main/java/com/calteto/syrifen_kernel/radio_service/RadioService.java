/*
 * Runs radio playback as a media browser service: it lists stored stations for media browsers,
 * drives a RadioPlaybackManager from session callbacks, bound-client messages and audio-focus
 * changes, and mirrors playback status into a foreground notification, the session's state and app
 * broadcasts. The selected station lives in shared fields filled from the bind intent, a PLAY
 * message or a browsed item's extras, and play(), resume() and the session callbacks all read
 * them. play() starts the stream and then calls transportControls.playFromMediaId with the URL in
 * its extras, which loops back into onPlayFromMediaId; there the extras mark the stream as already
 * started, so only metadata and the station-change broadcast are published. The manager reports
 * back through onPlaybackStatusChanged, onMetadataUpdated and onCompletion. onCreate must run
 * first because it builds the session, transport controls and manager that every other method
 * uses.
 */
package com.calteto.syrifen_kernel.radio_service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;

import androidx.core.app.ServiceCompat;
import androidx.core.content.ContextCompat;
import androidx.media.MediaBrowserServiceCompat;

import com.calteto.syrifen_kernel.DaggerCore;
import com.calteto.syrifen_kernel.LibCore;
import com.calteto.syrifen_kernel.broadcastreceiver.AndroidAutoConnectionStatusReceiver;
import com.calteto.syrifen_kernel.managers.AnalyticsManager;
import com.calteto.syrifen_kernel.managers.RealmManager;
import com.calteto.syrifen_kernel.model.Attributes;
import com.calteto.syrifen_kernel.model.apiResponseUsers.UsersMetadata;
import com.calteto.syrifen_kernel.toggles.GlobalAppToggle;
import com.calteto.syrifen_kernel.ui.activities.LoadingActivity;
import com.calteto.syrifen_kernel.ui.activities.RadioInteractorActivity;
import com.calteto.syrifen_kernel.ui.activities.SingleMainActivity;
import com.calteto.syrifen_kernel.ui.fragments.tabs.RadioInteractorFragment;
import com.calteto.syrifen_kernel.utils.EventReason;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RadioService extends MediaBrowserServiceCompat implements RadioPlaybackManager.RadioPlayerCallback
        , AudioManager.OnAudioFocusChangeListener {

    /**
     * Filled by DaggerCore injection in onCreate; it must be set before the notification manager
     * is built, which asks it whether the app is single-station.
     */
    @Inject
    GlobalAppToggle mGlobalAppToggle;

    /**
     * Set to true by onCompletion; it is public and static, so it outlives this service instance.
     */
    public static boolean checkCompletion = false;
    /**
     * Broadcast action, prefixed with the app id, that carries the now-playing text under
     * METADATA.
     */
    public static final String METADATA_ACTION = LibCore.getCore().getAppId() + "metadata_action";
    public static final String STATION_CHANGE_ACTION = "station_change_action";
    /**
     * Follows the session: onPlay sets it true, onPause sets it false. onAudioFocusChange reads it
     * to decide whether a transient loss should resume later.
     */
    private boolean playing = true;
    private RadioNotificationManager mRadioNotificationManager;
    /**
     * True once startForeground has run. updateNotification uses it to choose between starting
     * foreground and updating the notification, and to leave foreground only once.
     */
    private boolean isForegroundNotificationStarted;
    /**
     * Keeps registration and unregistration paired, so registerNotificationReceiver and onUnbind
     * each act once per registration.
     */
    private boolean isNotificationReceiverRegistered;
    private MediaSessionCompat mediaSession;
    private RadioPlaybackManager mRadioManager;

    private String mCurrentStationUrl;
    private String mStationAdsUrl;
    private String mCurrentStationName;
    private String mCurrentStationSchool;
    /**
     * The station whose listening time analytics is tracking. play() compares it with mStationId
     * to detect a change of station.
     */
    private String sCurrentStationId;
    private String sCurrentStationGroup;
    private String mStationId;
    private String mStationGroup;
    private String mStationLogoUrl;
    private AudioManager mAudioManager;

    /**
     * Set only when focus is lost transiently while playing, so only that case resumes on
     * AUDIOFOCUS_GAIN.
     */
    private boolean isAudioFocusLost;
    /**
     * Keys shared by the bind intent's extras, the PLAY message map and the media item extras
     * bundles.
     */
    public static String STATION_URL = "station_url";
    public static String STATION_AD_URL = "station_ad_url";
    public static String STATION_NAME = "station_name";
    public static String STATION_SCHOOL = "station_school";
    public static String STATION_LOGO = "station_logo";
    public static String STATION_ID = "station_id";
    public static String STATION_GROUP = "station_group";

    /**
     * Root id returned to every browser; onLoadChildren fills the list only for this id.
     */
    private static final String MY_MEDIA_ROOT_ID = "my_media_root_id";
    private static final String SESSION_TAG = "MY_MEDIA_SESSION";

    /**
     * Extra key in the STATION_CHANGE_ACTION broadcast that carries mStationId.
     */
    public static final String UPDATED_STATION_ID = "updated_station_id";

    /**
     * One builder is reused across calls, so keys set earlier persist into later builds unless
     * overwritten. For example, the album text from updateSongInfo stays after a station switch
     * until new metadata arrives.
     */
    MediaMetadataCompat.Builder metadataBuilder = new MediaMetadataCompat.Builder();
    /**
     * Rebuilt by onLoadChildren. Until a browser loads children it is null, and getMediaById then
     * returns null.
     */
    private List<MediaBrowserCompat.MediaItem> mediaItems;
    private AudioAttributes playbackAttributes;
    private MediaControllerCompat.TransportControls transportControls;
    /**
     * Outcome of the latest requestAudioFocus. play() and resume() compare it with
     * AUDIOFOCUS_REQUEST_GRANTED right after requesting focus.
     */
    int result;

    /**
     * Becomes true after setMediaSessionMetadata first publishes. Until then updateSongInfo only
     * stages album text in the builder.
     */
    private boolean nameUpdated = false;

    public static final String METADATA = "metadata";

    private AnalyticsManager mAnalyticsManager;

    @Override
    public void onCreate() {
        super.onCreate();

        mediaSession = new MediaSessionCompat(this, SESSION_TAG);
        // Enable callbacks from media buttons and transport controls
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS |
                MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);

        // Set the initially supported actions
        PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder()
                .setActions(
                        PlaybackStateCompat.ACTION_PLAY |
                                PlaybackStateCompat.ACTION_PLAY_PAUSE |
                                PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID |
                                PlaybackStateCompat.ACTION_SKIP_TO_NEXT |
                                PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS

                );

        // Sets the initial actions only. No state is set, so the builder's default state applies
        // until setMediaPlaybackState runs.
        mediaSession.setPlaybackState(stateBuilder.build());

        // Injects mGlobalAppToggle, which the notification manager built at the end of onCreate
        // reads.
        DaggerCore.getComponent().inject(this);
        // Set a callback to handle media session events
        mediaSession.setCallback(new MediaSessionCompat.Callback() {
            @Override
            public void onPlay() {
                super.onPlay();
                // Requests focus before resuming and calls the manager directly, so unlike
                // resume() it records no analytics session.
                requestAudioFocus();
                mRadioManager.resume();
                mediaSession.setActive(true);
                setMediaPlaybackState(PlaybackStateCompat.STATE_PLAYING);
                playing = true;

            }

            @Override
            public void onSkipToPrevious() {
                super.onSkipToPrevious();

            }

            @Override
            public void onSkipToNext() {
                super.onSkipToNext();
            }

            @Override
            public void onPause() {
                super.onPause();
                // Focus is not abandoned here; pause() abandons it only for MAIN_PAUSE_BUTTON.
                mRadioManager.pause();
                setMediaPlaybackState(PlaybackStateCompat.STATE_PAUSED);
                playing = false;
            }

            @Override
            public void onPlayFromSearch(String query, Bundle extras) {
                // Ignores the query and resumes whatever station is current.
                super.onPlayFromSearch(query, extras);
                mRadioManager.resume();
                mediaSession.setActive(true);
                setMediaPlaybackState(PlaybackStateCompat.STATE_PLAYING);
            }

            @Override
            public void onPlayFromMediaId(String mediaId, Bundle extras) {
                super.onPlayFromMediaId(mediaId, extras);
                // Extras without STATION_URL, including the null extras sent by resume(), mean the
                // request came from outside play(). In that case the station fields are copied
                // from the item's extras and the stream is started from the item's media URI.
                try {
                    MediaBrowserCompat.MediaItem item = getMediaById(mediaId);
                    MediaDescriptionCompat description = item.getDescription();
                    Bundle bundle = description.getExtras();
                    boolean alreadyStarted = extras != null && extras.containsKey(RadioService.STATION_URL);

                    if (!alreadyStarted) {
                        mCurrentStationUrl = bundle.getString(RadioService.STATION_URL);
                        mStationAdsUrl = bundle.getString(RadioService.STATION_AD_URL);
                        mCurrentStationName = bundle.getString(RadioService.STATION_NAME);
                        mCurrentStationSchool = bundle.getString(RadioService.STATION_SCHOOL);
                        mStationLogoUrl = bundle.getString(RadioService.STATION_LOGO);
                        mStationId = bundle.getString(RadioService.STATION_ID);
                        mStationGroup = bundle.getString(RadioService.STATION_GROUP);
                    }

                    // The media URI from onLoadChildren is the station's stream URL.
                    String mediaId1 = String.valueOf(description.getMediaUri());

                    mediaSession.setActive(true);
                    if (!alreadyStarted) {
                        mRadioManager.play(mediaId1);
                    }
                    setMediaPlaybackState(PlaybackStateCompat.STATE_PLAYING);

                    // Publishes the item's metadata and sets nameUpdated, which lets later
                    // song-info updates reach the session.
                    setMediaSessionMetadata(item);
                    Intent intent = new Intent(STATION_CHANGE_ACTION);
                    intent.putExtra(UPDATED_STATION_ID, mStationId);
                    // Screens listening for STATION_CHANGE_ACTION learn the new station id through
                    // UPDATED_STATION_ID.
                    RadioService.this.sendBroadcast(intent);

                } catch (Exception e) {
                    // Any exception is printed and the rest of the callback is skipped, so no
                    // station-change broadcast is sent.
                    e.printStackTrace();
                }
            }

            @Override
            public void onStop() {
                super.onStop();
                mRadioManager.stop();
                // The session stays active; only the manager and the reported state change.
                setMediaPlaybackState(PlaybackStateCompat.STATE_STOPPED);

            }
        });
        // Publishing the token is what lets media browsers connect to this session.
        setSessionToken(mediaSession.getSessionToken());

        // Initialize the MediaControllerCompat and set up transport controls
        transportControls = new MediaControllerCompat(this, mediaSession).getTransportControls();
        //Dagger
        DaggerCore.getComponent().inject(this);

        mAudioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);


        // Must be built before the requestAudioFocus call below, because the API 26+ request reads
        // playbackAttributes.
        playbackAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();

        // Focus is requested at creation and the outcome is kept in result. The later checks in
        // play() and resume() request it again anyway.
        requestAudioFocus();
        mRadioManager = new RadioPlaybackManager(getApplicationContext());
        // Registering as callback routes manager status, metadata and completion back into the on*
        // methods below.
        mRadioManager.setRadioPlayerCallback(this);
        mRadioNotificationManager = new RadioNotificationManager(this, mGlobalAppToggle.isSingleStation());
        mAnalyticsManager = new AnalyticsManager(this);
        // The notification manager doubles as the broadcast receiver, so it must exist before
        // registration.
        registerNotificationReceiver();
    }

    /** The play/pause broadcasts of the notification (and of the wheel's screens) reach the service from its start. */
    private void registerNotificationReceiver() {
        if (!isNotificationReceiverRegistered) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.example.radiostream.pause");
            intentFilter.addAction("com.example.radiostream.play");
            // RECEIVER_EXPORTED lets broadcasts from outside the app reach the receiver.
            ContextCompat.registerReceiver(RadioService.this,
                    mRadioNotificationManager, intentFilter, ContextCompat.RECEIVER_EXPORTED);
            isNotificationReceiverRegistered = true;
        }
    }

    public void requestAudioFocus() {
        // On API 26+ delayed gain is accepted, so result can be AUDIOFOCUS_REQUEST_DELAYED, which
        // play() and resume() treat as not granted. Older releases use the stream-based request.
        if (Build.VERSION.SDK_INT >= 26) {
            AudioFocusRequest request = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(playbackAttributes)
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(this)
                    .build();

            result = mAudioManager.requestAudioFocus(request);

        } else {
            result = mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }


    }

    /**
     * Finds the item's position and returns the id of the item after it. For example, with ids [a,
     * b, c], "a" gives "b".
     */
    private String getNextMediaId(String mediaId) {
        MediaBrowserCompat.MediaItem existingMediaItem = getMediaById(mediaId);
        int index = mediaItems.indexOf(existingMediaItem);
        MediaBrowserCompat.MediaItem nextMediaItem = mediaItems.get(index + 1);
        String nextMediaId = nextMediaItem.getMediaId();
        return nextMediaId;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Media browsers bind with SERVICE_INTERFACE and get the browser binder. Any other bind
        // comes from an app client that passes station extras and receives the messenger.
        if (SERVICE_INTERFACE.equals(intent.getAction())) {
            return super.onBind(intent);
        }

        // Each field is overwritten; a missing extra becomes null.
        mCurrentStationUrl = intent.getStringExtra(STATION_URL);
        mStationAdsUrl = intent.getStringExtra(STATION_AD_URL);
        mCurrentStationName = intent.getStringExtra(STATION_NAME);
        mCurrentStationSchool = intent.getStringExtra(STATION_SCHOOL);
        mStationLogoUrl = intent.getStringExtra(STATION_LOGO);
        mStationId = intent.getStringExtra(STATION_ID);
        mStationGroup = intent.getStringExtra(STATION_GROUP);

        return mMessenger.getBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The stop goes through the session so onStop runs, stopping the manager and reporting
        // STATE_STOPPED.
        if (intent != null && AndroidAutoConnectionStatusReceiver.ACTION_PLAYER_STOP.equals(intent.getAction())) {
            transportControls.stop();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Created with the service instance, so the handler runs on that thread's looper. App clients
     * get this messenger from onBind.
     */
    final Messenger mMessenger = new Messenger(new RadioCommandHandler());

    @Override
    public void onAudioFocusChange(int focusState) {

        switch (focusState) {
            // Ducking is handled like a transient loss: playback pauses instead of lowering
            // volume.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                pause(EventReason.AUDIO_SOURCE_WAS_CHANGED);
                // Marks the loss for a later resume only when the session was playing.
                if (playing) {
                    isAudioFocusLost = true;
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                // A permanent loss is logged as MAIN_PAUSE_BUTTON, which also abandons focus.
                // isAudioFocusLost is not set, so regaining focus does not resume.
                pause(EventReason.MAIN_PAUSE_BUTTON);
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                // Resumes once per transient loss, then clears the flag.
                if (isAudioFocusLost) {
                    resume();
                    isAudioFocusLost = false;
                }
        }
    }

    @Override
    public void onError(String errorMessage) {

    }

    @Override
    public void onPlaybackStatusChanged(RadioStatus status) {


        // Updates the notification for every status, including CONNECTING, which has no broadcast
        // below.
        updateNotification(status, mCurrentStationName, mCurrentStationSchool, mStationLogoUrl);
        String action = null;
        switch (status) {
            case PLAYING: {
                action = RadioInteractorActivity.ACTION_PLAYBACK_STARTED;
                break;
            }
            case PAUSED: {
                action = RadioInteractorActivity.ACTION_PLAYBACK_PAUSED;
                break;
            }
            case ERROR: {
                action = RadioInteractorActivity.ACTION_PLAYBACK_ERROR;
                break;
            }
            case NONE: {
                action = RadioInteractorFragment.ACTION_PLAYBACK_NONE;
                break;
            }
        }

        // Statuses without a case, such as CONNECTING, update the notification but send no
        // broadcast.
        if (action != null) {
            sendBroadcast(new Intent(action));
        }
    }

    @Override
    public void onCompletion() {
        // The restart uses the plain station URL, never mStationAdsUrl.
        checkCompletion = true;
        // Restart the stream, tagged with the advertising id when one is known
        if (LoadingActivity.getAdId.isEmpty()) {
            play(mCurrentStationUrl);
        } else {
            String mediaId = mCurrentStationUrl + "?lsid=gaid:" + LoadingActivity.getAdId;
            play(mediaId);
        }
    }

    @Override
    public void onMetadataUpdated(String metadata) {
        Intent intent = new Intent(METADATA_ACTION);
        String updateMetadata;
        if (metadata != null) {
            // Metadata longer than five characters is shown as-is; shorter or null text falls back
            // to school and name. For example, "Hi" becomes "School : Name", and so does a
            // five-character string.
            if (metadata.length() > 5) {
                updateMetadata = metadata;
            } else {
                updateMetadata = mCurrentStationSchool + " : " + mCurrentStationName;
            }

        } else {
            updateMetadata = mCurrentStationSchool + " : " + mCurrentStationName;
        }

        intent.putExtra(METADATA, updateMetadata);

        sendBroadcast(intent);


        // Also pushed to the session, where it appears only after nameUpdated is set.
        updateSongInfo(updateMetadata);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Exceptions are logged, and any steps after the failing one are skipped. Listening time
        // is recorded with APP_WAS_CLOSED.
        try {
            mediaSession.setActive(false);
            mediaSession.release();
            mRadioManager.stop();
            mAnalyticsManager.recordListeningTime(mStationId, mStationGroup, EventReason.APP_WAS_CLOSED);
        } catch (Exception e) {
            Log.e("TAG,", "onDestroy:sss " + e.getMessage());
        }


    }

    @Override
    public boolean onUnbind(Intent intent) {

        // Runs only while the receiver is registered: it drops focus and hides the notification.
        // play() can register the receiver again later.
        if (isNotificationReceiverRegistered) {
            mAudioManager.abandonAudioFocus(this);
            mRadioNotificationManager.hideNotification();
            unregisterReceiver(mRadioNotificationManager);
            isNotificationReceiverRegistered = false;
        }
        return super.onUnbind(intent);
    }

    private void play(String mediaId) {

        // The first play seeds the tracked station. For example, if station 1 is tracked and
        // station 2 is requested, listening time for 1 is recorded with CHANGED_STATION, a session
        // is logged for 2, and 2 becomes tracked.
        if (sCurrentStationId == null) {
            sCurrentStationId = mStationId;
            sCurrentStationGroup = mStationGroup;
        } else if (!sCurrentStationId.equals(mStationId)) {
            mAnalyticsManager.recordListeningTime(sCurrentStationId, sCurrentStationGroup, EventReason.CHANGED_STATION);
        }
        mAnalyticsManager.logSessionStarted(mStationId, mStationGroup);
        sCurrentStationId = mStationId;
        sCurrentStationGroup = mStationGroup;
        requestAudioFocus();

        // The stream starts only with a non-null id and focus granted at once; a delayed grant
        // does nothing here.
        if (mediaId != null && (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED)) {
            registerNotificationReceiver();

            mRadioManager.play(mediaId);

            if (mStationId != null && !mStationId.isEmpty()) {
                Bundle playExtras = new Bundle();
                playExtras.putString(STATION_URL, mediaId);
                // The STATION_URL extra makes onPlayFromMediaId skip restarting the stream. The
                // media id is mStationId, matching item ids built in onLoadChildren.
                transportControls.playFromMediaId(String.valueOf(mStationId), playExtras);
                // Update playback state to indicate that it's playing
                setMediaPlaybackState(PlaybackStateCompat.STATE_PLAYING);
            }

        }
    }

    /**
     * Records analytics before checking focus, so the event is logged even when focus is refused.
     */
    public void resume() {
        mAnalyticsManager.recordSessionOrAddEvent(mStationId, mStationGroup);
        requestAudioFocus();
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            // When the manager cannot resume, the stream restarts from mCurrentStationUrl and the
            // session is told through playFromMediaId with null extras. Otherwise
            // transportControls.play() reaches onPlay.
            if (!mRadioManager.resume()) {
                mRadioManager.play(mCurrentStationUrl);
                if (mStationId != null && !mStationId.isEmpty()) {
                    transportControls.playFromMediaId(String.valueOf(mStationId), null);
                    setMediaPlaybackState(PlaybackStateCompat.STATE_PLAYING);
                }


            } else {
                transportControls.play();
            }
        }

    }

    public void pause(EventReason pause) {

        // The pause is logged with the current time and the given reason before the player pauses.
        mAnalyticsManager.addEventWithReason(AudioEventType.pause, mStationId, new Date(), pause);
        mRadioManager.pause();
        transportControls.pause();
        // Only MAIN_PAUSE_BUTTON gives up focus, so transient pauses keep the listener and can
        // resume on gain.
        if (pause == EventReason.MAIN_PAUSE_BUTTON) {
            mAudioManager.abandonAudioFocus(RadioService.this);
        }


    }

    public void updateSongInfo(String songInfo) {

        // The text is stored as the album field, so it sits beside the station title set in
        // setMediaSessionMetadata.
        metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, songInfo);

        if (nameUpdated) {
            mediaSession.setMetadata(metadataBuilder.build());
        }
    }

    /**
     * The parameters shadow the fields of the same names. PLAYING, CONNECTING and PAUSED keep the
     * service in foreground; any other status leaves foreground.
     */
    private void updateNotification(RadioStatus status, String mCurrentStationName, String mCurrentStationSchool, String mStationLogoUrl) {

        if (status == RadioStatus.PLAYING
                || status == RadioStatus.CONNECTING
                || status == RadioStatus.PAUSED) {

            if (!isForegroundNotificationStarted) {
                // On API 26+ the media-playback foreground type is passed through ServiceCompat.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ServiceCompat.startForeground(this,
                            RadioNotificationManager.getNotificationId(),
                            mRadioNotificationManager.createNotification(this, status, mCurrentStationName, mCurrentStationSchool,
                                    mStationLogoUrl),
                            ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
                    isForegroundNotificationStarted = true;
                } else {
                    startForeground(RadioNotificationManager.getNotificationId(),
                            mRadioNotificationManager.createNotification(this, status,
                                    mCurrentStationName, mCurrentStationSchool,
                                    mStationLogoUrl));
                    isForegroundNotificationStarted = true;
                }


            } else {
                mRadioNotificationManager.updateNotification(this, status, mCurrentStationName, mCurrentStationSchool,
                        mStationLogoUrl);
            }
        } else {
            if (isForegroundNotificationStarted) {
                // false keeps the notification visible after leaving foreground.
                stopForeground(false);
                isForegroundNotificationStarted = false;
            }
        }
    }

    /**
     * Linear search using Objects.equals; it returns null when the list was never loaded or no id
     * matches.
     */
    private MediaBrowserCompat.MediaItem getMediaById(String mediaId) {
        if (mediaItems != null) {
            for (MediaBrowserCompat.MediaItem item : mediaItems) {
                if (Objects.equals(item.getMediaId(), mediaId)) {
                    return item;
                }
            }
        }
        return null;
    }

    private void setMediaSessionMetadata(MediaBrowserCompat.MediaItem item) {

        if (item.getDescription() != null) {

            // The two stations named here carry a bitmap icon (set in onLoadChildren), and every
            // other station carries an icon URI, so metadata follows the same split.
            if (item.getDescription().getSubtitle().equals("Alpha Station") ||
                    item.getDescription().getSubtitle().equals("Beta Station")) {
                Bitmap iconBitmap = item.getDescription().getIconBitmap();
                if (iconBitmap != null) {
                    metadataBuilder.putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, iconBitmap);
                } else {
                    // Handle the case where the getIconBitmap() returns null.
                    Log.d("MediaMetadata", "Icon Bitmap is null");
                }
            } else {
                metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI,
                        item.getDescription().getIconUri().toString());
            }


            metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, String.valueOf(item.getDescription().getMediaId()));
            metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, item.getDescription().getTitle().toString());
            metadataBuilder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, item.getDescription().getMediaUri().toString());
            // A duration of -1 marks the length as unknown, as for a live stream.
            metadataBuilder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, -1);
        }


        // Published even when the description is null, and nameUpdated is set either way.
        mediaSession.setMetadata(metadataBuilder.build());
        nameUpdated = true;
    }

    private void setMediaPlaybackState(int state) {

        PlaybackStateCompat.Builder playbackstateBuilder = new PlaybackStateCompat.Builder();
        // While playing, PAUSE is offered; in any other state, PLAY is offered.
        if (state == PlaybackStateCompat.STATE_PLAYING) {
            playbackstateBuilder.setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                    | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_PAUSE);
        } else {
            playbackstateBuilder.setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                    | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS | PlaybackStateCompat.ACTION_PLAY);
        }
        // Position is fixed at 3 and speed at 1.0 for every state.
        playbackstateBuilder.setState(state, 3L, 1.0f);
        // Set the playback state for the media session
        mediaSession.setPlaybackState(playbackstateBuilder.build());


    }

    @Override
    public BrowserRoot onGetRoot(String clientPackageName, int clientUid,
                                 Bundle rootHints) {
        // Every client gets the same root; none is refused.
        return new BrowserRoot(MY_MEDIA_ROOT_ID, null);
    }

    @Override
    public void onLoadChildren(String parentId,
                               Result<List<MediaBrowserCompat.MediaItem>> result) {

        // The list is replaced on each call, so a parent id other than the root sends an empty
        // list.
        mediaItems = new ArrayList<>();

        if (MY_MEDIA_ROOT_ID.equals(parentId)) {
            //  build the MediaItem objects for the top level
            // and put them in the mediaItems list

            for (UsersMetadata metadata : RealmManager.realmManager().getAllStations()) {

                Attributes metadataAttributes = metadata.getAttributes();

                Bundle extras = new Bundle();
                extras.putString(STATION_URL, metadataAttributes.getStream());
                extras.putString(STATION_NAME, metadataAttributes.getStationName());
                extras.putString(STATION_SCHOOL, metadataAttributes.getStationSchool());
                extras.putString(STATION_LOGO, metadataAttributes.getStationLogo());
                extras.putString(STATION_ID, metadata.getId());
                // The group comes from LibCore for every station, not from the station record. No
                // STATION_AD_URL is stored, so a station chosen from a browser sets mStationAdsUrl
                // to null.
                extras.putString(STATION_GROUP, LibCore.getCore().getStationGroup());

                // Stations without a logo or a stream URL are left out of the list.
                if (metadataAttributes.getStationLogo() != null && metadataAttributes.getStream() != null) {
                    extras.putString(STATION_GROUP, LibCore.getCore().getStationGroup());

                    MediaDescriptionCompat description;
                    // These two station names get SingleMainActivity.bitMapLogo as a bitmap; all
                    // others get the logo as an icon URI.
                    if (metadataAttributes.getStationName().equals("Alpha Station") ||
                            metadataAttributes.getStationName().equals("Beta Station")) {

                        description = new MediaDescriptionCompat.Builder()
                                .setMediaId(metadata.getId())
                                .setTitle(metadataAttributes.getStationSchool())
                                .setSubtitle(metadataAttributes.getStationName())
                                .setDescription(metadataAttributes.getStationDescription())
                                .setIconBitmap(SingleMainActivity.bitMapLogo)
                                .setMediaUri(Uri.parse(metadataAttributes.getStream()))
                                .setExtras(extras)
                                .build();
                    } else {

                        description = new MediaDescriptionCompat.Builder()
                                .setMediaId(metadata.getId())
                                .setTitle(metadataAttributes.getStationSchool())
                                .setSubtitle(metadataAttributes.getStationName())
                                .setDescription(metadataAttributes.getStationDescription())
                                .setIconUri(Uri.parse(metadataAttributes.getStationLogo()))
                                .setMediaUri(Uri.parse(metadataAttributes.getStream()))
                                .setExtras(extras)
                                .build();
                    }

                    // Items are only playable, never browsable, so the hierarchy is a single
                    // level.
                    MediaBrowserCompat.MediaItem mediaItem = new MediaBrowserCompat.MediaItem(description, MediaBrowserCompat.MediaItem.FLAG_PLAYABLE);
                    mediaItems.add(mediaItem);
                }

            }

        }
        result.sendResult(mediaItems);
    }

    class RadioCommandHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {

            // msg.what is matched against RadioCommands ordinals; any other value pauses with
            // MAIN_PAUSE_BUTTON.
            if (msg.what == RadioCommands.UPDATE_STATE.ordinal()) {

                mRadioManager.changeState();
            } else if (msg.what == RadioCommands.PLAY.ordinal()) {
                // A PLAY message with a map replaces every station field; without one, the current
                // station is played again.
                if (msg.obj != null) {
                    Map<String, Object> radioData = (Map<String, Object>) msg.obj;
                    mCurrentStationUrl = (String) radioData.get(STATION_URL);
                    mStationAdsUrl = (String) radioData.get(STATION_AD_URL);
                    mCurrentStationName = (String) radioData.get(STATION_NAME);
                    mCurrentStationSchool = (String) radioData.get(STATION_SCHOOL);
                    mStationLogoUrl = (String) radioData.get(STATION_LOGO);
                    mStationId = (String) radioData.get(STATION_ID);
                    mStationGroup = (String) radioData.get(STATION_GROUP);

                }

                // A non-null ads URL always wins. Otherwise the plain stream is used, or the
                // stream tagged with LoadingActivity.getAdId when that is non-empty.
                if (LoadingActivity.getAdId.isEmpty()) {
                    if (mStationAdsUrl != null) {
                        play(mStationAdsUrl);
                    } else {
                        play(mCurrentStationUrl);
                    }
                } else {
                    if (mStationAdsUrl != null) {
                        play(mStationAdsUrl);
                    } else {
                        String mediaId = mCurrentStationUrl + "?lsid=gaid:" + LoadingActivity.getAdId;
                        play(mediaId);
                    }
                }


            } else if (msg.what == RadioCommands.RESUME.ordinal()) {
                resume();
            } else {
                pause(EventReason.MAIN_PAUSE_BUTTON);
            }

        }
    }

    /**
     * Downloads and decodes synchronously with execute(), so it blocks the calling thread and must
     * not run on Android's main thread. It returns null on a non-success response or any
     * exception.
     */
    public static Bitmap getBitmapFromURL(String url) {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(url).build();

        try {
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                return BitmapFactory.decodeStream(response.body().byteStream());
            } else {
                throw new Exception("Failed to download image: " + response);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

}
