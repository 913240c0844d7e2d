/*
 * Runs the now-playing screen for one station chosen by an intent extra. One special station id is
 * shown as a web page; any other station may first play a video ad through ExoPlayer and then gets
 * the radio screen built by settingUpdata. That screen combines playback callbacks from
 * RadioInteractorActivity, a circle menu of per-app shortcuts routed through onItemClick, a volume
 * bar tied to the music stream, and a banner pager whose countdown lives in the static
 * Utils.timeLeft and can hand over to NimbusBannerAds. Song metadata drives album art through
 * filterAlbumArt and, on a miss, a music search whose result is retried once. Poll and contest
 * cards are drawn from presenter responses and kept current by socket callbacks posted to
 * mHandler, while closed ids are remembered in shared preferences, and handleArgs must set
 * mStation before super.onCreate because the setup steps read it.
 */
package com.calteto.syrifen_kernel.ui.activities;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.calteto.syrifen_kernel.DaggerCore;
import com.calteto.syrifen_kernel.LibCore;
import com.calteto.syrifen_kernel.R;
import com.calteto.syrifen_kernel.databinding.ActivityNowPlayingBinding;
import com.calteto.syrifen_kernel.managers.NavigationManager;
import com.calteto.syrifen_kernel.managers.PopupUtils;
import com.calteto.syrifen_kernel.managers.PreferencesManager;
import com.calteto.syrifen_kernel.managers.RealmManager;
import com.calteto.syrifen_kernel.model.APIResponsePollInfo.APIResponsePollInfo;
import com.calteto.syrifen_kernel.model.APIResponsePollInfo.Answer;
import com.calteto.syrifen_kernel.model.APIResponsePollInfo.Datum;
import com.calteto.syrifen_kernel.model.APIResponsePollInfo.Datum_;
import com.calteto.syrifen_kernel.model.APIResponseQuestMyAnswer.APIResponseGetMyAnswer;
import com.calteto.syrifen_kernel.model.ApiITuneResponse;
import com.calteto.syrifen_kernel.model.Attributes;
import com.calteto.syrifen_kernel.model.Banner;
import com.calteto.syrifen_kernel.model.Video;
import com.calteto.syrifen_kernel.model.albumart.AlbumArtResponse;
import com.calteto.syrifen_kernel.model.apiResponseActivate.ApiResponseActivateData;
import com.calteto.syrifen_kernel.model.apiResponseMessage.ApiResponseLastPinMessage;
import com.calteto.syrifen_kernel.model.apiResponseUsers.UsersMetadata;
import com.calteto.syrifen_kernel.rest.ApiManager;
import com.calteto.syrifen_kernel.rest.SyriFenApiService;
import com.calteto.syrifen_kernel.rest.requests.RequestAlbumArt;
import com.calteto.syrifen_kernel.toggles.GlobalAppToggle;
import com.calteto.syrifen_kernel.ui.adapters.ViewPagerAdapter;
import com.calteto.syrifen_kernel.ui.customviews.CircleMenuLayout;
import com.calteto.syrifen_kernel.ui.customviews.LogoView;
import com.calteto.syrifen_kernel.ui.fragments.tabs.HomeFragment;
import com.calteto.syrifen_kernel.ui.presenters.NowPlayingPresenter;
import com.calteto.syrifen_kernel.ui.views.NowPlayingView;
import com.calteto.syrifen_kernel.utils.AnalyticsHelper;
import com.calteto.syrifen_kernel.utils.IcyMetadataParser;
import com.calteto.syrifen_kernel.utils.NimbusBannerAds;
import com.calteto.syrifen_kernel.utils.PollsSocketHelper;
import com.calteto.syrifen_kernel.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import javax.inject.Inject;

import retrofit2.Response;

/**
 * Implements four callback interfaces: circle menu clicks, the NowPlayingView calls made by the
 * presenter and the poll socket, Play Core install-state updates, and audio focus changes for the
 * video ad player. Radio playback state arrives from RadioInteractorActivity through
 * onPlaybackStarted, onPlaybackPaused, onPlaybackError and onSongInfoUpdated.
 */
public class NowPlayingActivity extends RadioInteractorActivity<NowPlayingPresenter, ActivityNowPlayingBinding> implements CircleMenuLayout.OnMenuItemClickListener, NowPlayingView, InstallStateUpdatedListener, AudioManager.OnAudioFocusChangeListener {
    private static final String TAG = "NowPlayingActivity";

    /**
     * Intent extra that carries the station id. handleArgs resolves it through RealmManager before
     * super.onCreate runs, and callPushApi reads it again to register push for that station.
     */
    private static final String ARG_STATION = "com.calteto.syrifen_kernel.ARG_STATION";

    /**
     * Menu tags. setUpCircularMenu stores one of these for each enabled item, and the same string
     * comes back into onItemClick, whose switch must use identical values for a tapped item to do
     * anything.
     */
    private static final String TAG_PLAYER = "PLAYER";
    private static final String TAG_STREAM = "STREAM";
    private static final String TAG_BOB = "TAG_BOB";
    private static final String TAG_SHOP = "SHOP";
    private static final String TAG_CHAT = "CHAT";
    private static final String TAG_CALENDAR = "CALENDAR";
    private static final String TAG_WINE_CALENDAR = "WINE_CALENDAR";
    private static final String TAG_RADIO_CHART = "RADIO_CHART";
    private static final String TAG_PHONE = "PHONE";
    private static final String TAG_INFO = "INFO";
    private static final String TAG_FACEBOOK = "FACEBOOK";
    private static final String TAG_TWITTER = "TWITTER";
    private static final String TAG_INSTAGRAM = "INSTAGRAM";
    private static final String TAG_NEWS = "NEWS";
    private static final String TAG_WHATSAPP = "WHATSAPP";
    private static final String TAG_DONATION = "DONATION";
    private static final String TAG_WEATHER = "WEATHER";
    private static final String TAG_YOUTUBE = "YOUTUBE";
    /**
     * Static, and filled in settingUpdata from the strings named whatsapp_number and donation_link
     * in the host app's resources. They keep their previous value when a lookup fails, and
     * setUpCircularMenu leaves out the matching item when the value is empty or is the literal
     * text "null".
     */
    private static String WHATSAPP_NUMBER = "";
    private static String DONATION_LINK = "";
    private static final String WEATHER_LINK = "https://weather.com";
    private static final String RADIO_CHART_LINK = "https://www.charts.example/";
    private static final String PODCASTS_LINK = "https://www.apple.com/ca/itunes/podcasts/";
    /**
     * Launch flag. When true, onBindRadioService only syncs the UI with playback that is already
     * running, and setUpLogoView may request album art instead of loading the station logo.
     */
    private static final String IS_PLAYING = "is_playing";
    private static final String TAG_PODCAST = "PODCAST";
    private static final String TAG_TRAFFIC = "TRAFFIC";
    private static final String TAG_BLOG = "BLOG";
    /**
     * Request code for the CALL_PHONE request raised by the phone menu item;
     * onRequestPermissionsResult matches on it.
     */
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 2;

    private UsersMetadata mStation;
    private AudioManager mAudioManager;
    private Handler mHandler;
    /**
     * Set only when the collapse or expand animation ends, so during an animation it still holds
     * the old state. onMenuCenterClicked disables the center button for that time.
     */
    private boolean mMenuExpanded;
    /**
     * Kept up to date by the animator listeners in startProgressAnimation. onPlaybackStarted and
     * onPlaybackPaused read these flags to resume or pause the rotation instead of creating a
     * second animator.
     */
    private boolean mIsProgressAnimStarted;
    private boolean mIsProgressAnimPaused;
    private ObjectAnimator mProgressAnimation;
    /**
     * Socket client for the station's chat id. It is created in settingUpdata and in
     * stationChangeReceiver, connected in onStart and disconnected in onStop.
     */
    private PollsSocketHelper mChatSocketHelper;
    /**
     * Hold the last poll data, contest data and the user's own answers. The socket callbacks below
     * edit these objects in place and then redraw the cards from them.
     */
    private APIResponsePollInfo mPollInfo;
    private APIResponsePollInfo mContestInfo;
    private APIResponseGetMyAnswer myAnswer;
    /**
     * Becomes true once a result view has been built. The expand handlers then show a close button
     * instead of an up arrow.
     */
    private boolean checkPollsAnswer = false;
    private boolean checkContestsAnswer = false;
    /**
     * Used only for the pre-roll video ad. It stays null on the radio-only path and is set back to
     * null when the ad is released.
     */
    private ExoPlayer player =null;
    private List<Banner> banners;
    /**
     * Last track string handled by onSongInfoUpdated, so a repeated metadata update with the same
     * text does not start another album art request.
     */
    private String songInfos;
    /**
     * Station ids that send the podcast item to stationLink1 in onItemClick; every other station
     * gets stationLink2. Assigned in settingUpdata.
     */
    private String[] stationIds;

    /**
     * Kept so onDestroy can dispose pending lookups. Each new request overwrites the reference, so
     * only the latest one can be disposed there.
     */
    private DisposableObserver<Response<AlbumArtResponse>> getAlbumArt;
    private DisposableObserver<Response<ApiITuneResponse>> searchAPiTunes;

    /**
     * Sentinel returned by userAlreadyVoted when no answer is flagged as the user's. It is also
     * passed as the answer id when results are shown with no highlighted row.
     */
    private final int NO_VOTED = 0;
    /**
     * Request code for the in-app update flow started in startUpdate and checked in
     * onActivityResult.
     */
    private final  int MY_REQUEST_CODE = 500;
    private String pollId;
    AppUpdateManager appUpdateManager;
    /**
     * Running height sum fed by showContestView. height2 is the contest card's last measured
     * height, and height3 is subtracted from the sum when a poll is closed.
     */
    public int height = 10;
    public int height2;
    public int height3;
    /**
     * Starts as true. While it is true, the logged-out poll and contest setters refetch through
     * handlePolls before they build vote buttons.
     */
    private boolean isFromIconClick = true;

    @Inject
    GlobalAppToggle mGlobalAppToggle;
    SyriFenApiService apiServiceTwo;
    /**
     * checkTimer sets it to true and startTimer sets it to false. The banner runnable reads it to
     * decide whether to keep paging or to hand over to the Nimbus ad after the next expiry.
     */
    private boolean isFirstTimer;
    /**
     * Index of the banner on screen. It is mirrored into mGlobalAppToggle's position, so
     * setUpBannerWithNimbus can restore the same page when it rebuilds the pager.
     */
    private int currentPage;
    /**
     * Milliseconds left in the video ad countdown. It is refreshed on every tick so onRestart can
     * rebuild the timer from where it stopped.
     */
    long remainingSeconds;
    CountDownTimer countDownTimer;
    private boolean isPaused;
    /**
     * Shared by the logged-out poll and contest setters. The first of them to run sets it and
     * refetches; every later call builds the buttons directly.
     */
    private boolean isCallMade;
    private CountDownTimer mTimer;
    /**
     * JSON of the last music search that returned results. It is sent with album art requests, and
     * setUpAlbumArt uses it to decide whether a miss should start a search. It stays null until
     * the first such search.
     */
    String responseContent;
    private Handler handler;
    private Runnable timerRunnable;
    /**
     * Result of the latest audio focus request; initializePlayer compares it with
     * AUDIOFOCUS_REQUEST_GRANTED.
     */
    int result;
    /**
     * setUpVolumeBar registers this observer on all Settings.System entries, including
     * descendants, so any system setting change re-reads the music stream volume into the seek
     * bar. Its Handler is created during field initialisation, on the thread that creates the
     * activity.
     */
    private ContentObserver volumeObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);

            if (mAudioManager != null) {
                int currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

                if (binding != null) {
                    binding.seekBar.setProgress(currentVolume);
                }
            }
        }
    };
    /**
     * Whole seconds left in the ad countdown. onFinish closes the ad only when the last tick left
     * this at 0.
     */
    int seconds;
    /**
     * Static flag that onResume sets to true for every station except the web-only one.
     */
    public static boolean CheckVideoPlay;
    private String stationLink1;
    private String stationLink2;
    private AudioManager audioManager;

    /**
     * Handles the local "station_change_action" broadcast. It loads the station named by
     * updated_station_id from Realm and repeats the setup steps of settingUpdata, except the
     * update check, push registration, radio start and receiver registration. It then calls
     * onResume directly so messages, polls and banners are fetched for the new station.
     */
    private BroadcastReceiver stationChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String station_id = intent.getStringExtra("updated_station_id");
            mStation = RealmManager.realmManager().getStationById(station_id);
            setStation(mStation);
            getIntent();

            mHandler = new Handler();


            if (mStation != null) {
                mChatSocketHelper = new PollsSocketHelper(mStation.getAttributes().getStationChatId());
            }

            setUpToolbar();
            setUpLogoView();
            setUpData();
            setUpCircularMenu();

            onResume();
        }
    };

    /**
     * Registers this device for push. Once the Firebase token arrives, it is sent together with a
     * user id, the core's station group and the station id taken from the launch intent.
     */
    private void callPushApi() {
        Intent intent = getIntent();
        String station = intent.getStringExtra(ARG_STATION);
        FirebaseMessaging.getInstance().getToken()
                .addOnSuccessListener(token -> {
                    // An empty token is only logged, so no push registration happens on that
                    // launch.
                    if (!TextUtils.isEmpty(token)) {
                        ApiResponseActivateData user = RealmManager.realmManager().getUser();
                        if (user != null) {
                            String users = user.getId();
                            String userId;
                            // Slashes in the stored user id become underscores; for example,
                            // "ab/cd/1" is sent as "ab_cd_1".
                            if (users.contains("/")) {
                                userId = users.replace('/', '_');
                            } else {
                                userId = users;
                            }
                            ApiManager.callPushApi(
                                    NowPlayingActivity.this,
                                    token,
                                    userId,
                                    LibCore.getCore().getStationGroup(),
                                    station);
                        } else {
                            // With no stored user, a random id is generated once into the static
                            // LoadingActivity.userId and reused for later calls in the same
                            // process.
                            if (LoadingActivity.userId.isEmpty()) {
                                LoadingActivity.userId = HomeFragment.getRandomNumberString();
                            }
                            Log.d("LOGOOOO",
                                    "refreshToken Body:" + " " + LoadingActivity.userId + "::::::::"
                                            + ":::::::::" + LibCore.getCore()
                                            .getStationGroup() + "::::" + station);
                            ApiManager.callPushApi(
                                    NowPlayingActivity.this,
                                    token,
                                    LoadingActivity.userId,
                                    LibCore.getCore().getStationGroup(),
                                    station);
                        }

                    } else {
                        Log.w(TAG, "token should not be null...");
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The web-only station never creates a player, banner timer, receiver or update manager,
        // so cleanup is skipped for it.
        if (!mStation.getId().equals("BigDeals")) {
            if (player != null) {
                player.release();
                player.stop();
                player = null;
            }
            stopBannerTimer();
            if (getAlbumArt != null && !getAlbumArt.isDisposed()) {
                getAlbumArt.dispose();
            }
            if (searchAPiTunes != null && !searchAPiTunes.isDisposed()) {
                searchAPiTunes.dispose();
            }

            // unregisterReceiver throws IllegalArgumentException when the receiver was never
            // registered. That happens when the screen closes while the video ad is still showing,
            // because registration only happens in settingUpdata.
            try {
                unregisterReceiver(stationChangeReceiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            // Null when settingUpdata never ran, that is, when the ad path ended before the radio
            // screen was built.
            if (appUpdateManager != null)
                appUpdateManager.unregisterListener(this);
        }
    }

    /**
     * Builds the launch intent. isPlaying tells the new screen that the radio already plays this
     * station, so binding the service calls updateState instead of playOrPauseRadio.
     */
    public static Intent getCallingIntent(Context context, String stationId, boolean isPlaying) {
        Intent intent = new Intent(context, NowPlayingActivity.class);
        intent.putExtra(ARG_STATION, stationId);
        intent.putExtra(IS_PLAYING, isPlaying);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        handleArgs();
        super.onCreate(savedInstanceState);
        DaggerCore.getComponent().inject(this);

        // For the web-only station, the stream attribute is loaded as a URL into the web view and
        // only the toolbar and colours are set up. No radio, menu, polls or receiver are created.
        if (mStation.getId().equals("BigDeals")) {
            binding.webViewPlayer.socialWebView.setVisibility(View.VISIBLE);
            binding.webViewPlayer.socialViewHomeScreen.loadUrl(mStation.getAttributes().getStream());
            setUpToolbar();
            setUpData();
        } else {
            binding.webViewPlayer.socialWebView.setVisibility(View.GONE);

            // The ad plays only when video ads are enabled for the station and its video list has
            // at least one entry; otherwise the radio screen is built at once.
            if (mStation.getAttributes().isEnableVideoAds()) {
                if (mStation.getAttributes().getVideo() != null && !mStation.getAttributes().getVideo().getVideoList().isEmpty()) {
                    initializePlayer();
                } else {
                    settingUpdata();
                }
            } else
                settingUpdata();
        }
        // Button listeners are attached on every path, after whichever branch above ran.
        onclick();
    }

    /**
     * Requests music focus with the legacy call, then on API 26 and later asks again with an
     * AudioFocusRequest that accepts delayed gain. result keeps the value of the last request. A
     * delayed answer is not AUDIOFOCUS_REQUEST_GRANTED, so initializePlayer then skips the ad.
     */
    public void requestAudioFocus() {

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        result = audioManager.requestAudioFocus(this,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);


        AudioAttributes playbackAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O)
        {
            AudioFocusRequest focusRequest =
                    new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                            .setAudioAttributes(playbackAttributes)
                            .setAcceptsDelayedFocusGain(true)
                            .setOnAudioFocusChangeListener(this)
                            .build();

            result= audioManager.requestAudioFocus(focusRequest);

        }else {

            result = audioManager.requestAudioFocus(this,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN);


        }
    }

    /**
     * Plays the first video in the station's list as a full-screen ad when focus is granted. The
     * player is built before the focus check, so the refused branch has to release it before
     * falling back to settingUpdata.
     */
    private void initializePlayer() {
        requestAudioFocus();
        player=new ExoPlayer.Builder(this).build();
        if (result==AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {

            // Only index 0 is used; onCreate checks that the list is non-empty before calling this
            // method.
            Video video = (mStation.getAttributes().getVideo().getVideoList()).get(0);

            MediaItem mediaItem = MediaItem.fromUri(Objects.requireNonNull(video).getVideo());

            // The listener starts the countdown on STATE_READY and closes the ad on STATE_ENDED.
            player.addListener(playbackStateListener);
            player.setMediaItem(mediaItem);
            player.prepare();
            player.setPlayWhenReady(true);
            player.play();
            binding.videoLayout.adsView.setVisibility(View.VISIBLE);
            binding.videoLayout.videoPlayingScreen.setPlayer(player);
            // Controls are hidden, so the only ways out are the close button, the end of the
            // video, or tapping through to the link.
            binding.videoLayout.videoPlayingScreen.setUseController(false);

            if (mStation.getAttributes().getVideo().getVideoList().get(0) != null && mStation.getAttributes().getVideo().getVideoList().get(0).getVideoIdentifier() != null) {
                AnalyticsHelper.videoDisplay(mStation.getId(), mStation.getAttributes().getVideo().getVideoList().get(0).getVideoIdentifier());
            }

            binding.videoLayout.videoPlayingScreen.setOnTouchListener( new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (mStation.getAttributes().getVideo().getVideoList().get(0).getLink() != null) {
                        if (mStation.getAttributes().getVideo().getVideoList().get(0).getLink().contains("https") && mStation.getAttributes().getVideo().getVideoList().get(0).getLink().contains("http")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Objects.requireNonNull(mStation.getAttributes().getVideo().getVideoList().get(0)).getLink()));
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://" + mStation.getAttributes().getVideo().getVideoList().get(0).getLink()));
                            startActivity(intent);
                        }
                        if (mStation.getAttributes().getVideo().getVideoList().get(0) != null && mStation.getAttributes().getVideo().getVideoList().get(0).getVideoIdentifier() != null) {
                            AnalyticsHelper.videoClick(mStation.getId(), mStation.getAttributes().getVideo().getVideoList().get(0).getVideoIdentifier());
                        }
                    }
                    return false;
                }
            });
        } else {
            player.release();
            player = null;
            settingUpdata();
        }
    }

    /**
     * Builds the radio screen: host-app strings, the socket helper, toggles, push registration,
     * toolbar, logo, playback start, colours and menu, and finally the station-change receiver. It
     * runs from onCreate or, on the ad path, from releaseAdsView once the ad ends.
     */
    private void settingUpdata() {
        checkUpdate();
        try {
            // Reads the resources of the package named by the core's app id, so string names are
            // resolved in that package rather than in this module.
            Resources resources = getPackageManager().getResourcesForApplication(LibCore.getCore().getAppId());
            // Each lookup has its own try block, so a missing whatsapp_number does not stop
            // donation_link from loading.
            try {
                int wpNumberId = resources.getIdentifier("whatsapp_number", "string", LibCore.getCore().getAppId());
                WHATSAPP_NUMBER = resources.getString(wpNumberId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                int donationLink = resources.getIdentifier("donation_link", "string", LibCore.getCore().getAppId());
                DONATION_LINK = resources.getString(donationLink);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Log.e("Check_Whatsapp", "----" + WHATSAPP_NUMBER);
            Log.e("DONATE_LINK", "----" + DONATION_LINK);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // mHandler must exist before the poll socket callbacks and startUpdate post to it.
        mHandler = new Handler();
        if (mStation != null) {
            mChatSocketHelper = new PollsSocketHelper(mStation.getAttributes().getStationChatId());
        }
        setGlobalToggle();
        callPushApi();
        setUpToolbar();
        setUpLogoView();
        startRadio();
        setUpData();
        setUpCircularMenu();

        IntentFilter filter = new IntentFilter();
        filter.addAction("station_change_action");
        // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts from this app; onDestroy
        // unregisters it.
        ContextCompat.registerReceiver(this, stationChangeReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // Lower-case ids, some containing spaces. onItemClick compares them with the station id
        // using exact, case-sensitive equality.
        stationIds = new String[]{"jack bsr", "power bsr", "kmsd bsr", "kdio bsr", "b103 bsr", "star981"};
        stationLink1 = "http://www.sports-stream-one.example/live-stream-sports/";
        stationLink2 = "https://sports-stream-two.example/live-stream-sports/";
    }

    /**
     * Forces the YouTube and Instagram toggles on for one station school name and off for another;
     * every other station keeps the current toggle values. The station school must be non-null
     * here.
     */
    private void setGlobalToggle() {
        if (mStation.getAttributes().getStationSchool().equals("90.5 KLEC-FM")) {
            mGlobalAppToggle.setmIsYoutubeEnabled(true);
            mGlobalAppToggle.setmIsInstagramEnabled(true);
        } else if (mStation.getAttributes().getStationSchool().equals("105.1 KZQD-FM")) {
            mGlobalAppToggle.setmIsYoutubeEnabled(false);
            mGlobalAppToggle.setmIsInstagramEnabled(false);
        }
    }

    /**
     * Creates the Play Core update manager, asks for update info asynchronously and registers this
     * activity for install state changes. When an update is available, startUpdate launches the
     * flow after a delay.
     */
    private void checkUpdate() {
        appUpdateManager = AppUpdateManagerFactory.create(this);
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            Log.e("InAppUpdateInAppUpdate", "InAppUpdate: " + appUpdateInfo.updateAvailability());
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                startUpdate(appUpdateInfo, 1);
            }
        });

        appUpdateManager.registerListener(this);
    }

    /**
     * Only a successful return from the update flow is logged; other results go to the base class
     * and are otherwise ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MY_REQUEST_CODE && resultCode == RESULT_OK) {
            Log.e(TAG, "onActivityResult11: " + resultCode);
        }
    }

    @Override
    protected NowPlayingPresenter createPresenter() {
        return new NowPlayingPresenter();
    }

    /**
     * The volume bar is set up on every start because onStop unregisters its observer. A connect
     * error caused by a bad socket URI is only printed.
     */
    @Override
    public void onStart() {
        super.onStart();
        setUpVolumeBar();
        if (mChatSocketHelper != null)
            try {
                mChatSocketHelper.connect(this);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
    }

    /**
     * Undoes onStart: it unregisters the volume observer and disconnects the socket, so neither
     * keeps running while the screen is hidden.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mTimer != null) {
            mTimer.cancel();
        }
        getApplicationContext().getContentResolver().unregisterContentObserver(volumeObserver);
        if (mChatSocketHelper != null)
            mChatSocketHelper.disconnect();
    }

    /**
     * Stops the banner countdown. Utils.timeLeft keeps the remaining seconds, so
     * setUpBannerWithNimbus in onResume continues from there instead of restarting the page.
     */
    @Override
    protected void onPause() {
        super.onPause();
        stopBannerTimer();
    }

    /**
     * For radio stations, reloads chat messages and poll data each time the screen returns;
     * banners are set up for every station.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!mStation.getId().equals("BigDeals")) {
            CheckVideoPlay = true;
            if (mStation != null) {
                getPresenter().getMessages(this, mStation.getAttributes().getStationChatId());
            }
            handlePolls();
        }
        setUpBannerWithNimbus();
    }

    @Override
    public ActivityNowPlayingBinding getViewBinding() {
        return ActivityNowPlayingBinding.inflate(getLayoutInflater());
    }

    /**
     * Decides what fills the ad slot. The station's local banners are used when it has some and
     * the preference says they have not completed; otherwise a Nimbus ad is shown through
     * checkNimbusVideo.
     */
    private void setUpBannerWithNimbus() {
        if (mStation != null && binding != null) {
            if (mStation.getAttributes().getAds() != null && !mStation.getAttributes().getAds().getBanners().isEmpty()
                    && !PreferencesManager.isBannersPlay(this)) {
                binding.ads.setVisibility(View.GONE);
                binding.bannerPager.setVisibility(View.VISIBLE);
                // Banners held by the global toggle take priority over the station's own list when
                // they are set.
                banners = mGlobalAppToggle.getBanners();
                if (banners == null) {
                    banners = mStation.getAttributes().getAds().getBanners();
                }
                // timeLeft is static and reset only when it has reached 0, so returning from
                // onPause resumes mid-page. For example, with a 15 second display time and a pause
                // at 7 seconds left, the page stays for 7 more seconds.
                if (Utils.timeLeft == 0) {
                    Utils.timeLeft = (int) mStation.getAttributes().getAds().getBannerDisplayTime();
                }
                ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(this, mStation.getId(), banners);
                binding.bannerPager.setAdapter(viewPagerAdapter);
                // The adapter is recreated on every call, so the page is restored from the
                // toggle's stored position.
                currentPage = mGlobalAppToggle.getPosition();
                binding.bannerPager.setCurrentItem(currentPage);
                // Manual swiping is blocked; pages only advance on the timer.
                binding.bannerPager.setOnTouchListener((v, event) -> true);
                // With Nimbus ads enabled, the banners run once and then hand over: a single
                // banner goes straight to startTimer, and several go to checkTimer, which pages
                // until the last one. Without Nimbus, noNimbusAds loops through the banners
                // without end.
                if (mGlobalAppToggle.ismIsNimbusBannerAdsEnable()) {
                    if (banners.size() == 1) {
                        startTimer();
                    } else {
                        checkTimer();
                    }
                } else {
                    noNimbusAds();
                }
            } else {
                checkNimbusVideo();
            }
        }
    }

    /**
     * Endless banner rotation, used when Nimbus ads are off. Each one-second tick decrements
     * Utils.timeLeft; when it is already 0, the tick moves to the next page and resets the time.
     * With a display time of 10, a page shows for 10 decrementing ticks plus an eleventh tick that
     * advances it.
     */
    private void noNimbusAds() {
        // Display analytics fire only when the countdown is at its full value, that is, when the
        // page is shown fresh rather than resumed after a pause.
        if (banners.get(currentPage).getBannerIdentifier() != null && Utils.timeLeft == (int) mStation.getAttributes().getAds().getBannerDisplayTime()) {
            AnalyticsHelper.bannerDisplay(mStation.getId(), banners.get(currentPage).getBannerIdentifier());
        }
        // Any earlier runnable is removed first, so two chains never tick the same shared counter.
        stopBannerTimer();
        handler = new Handler(Looper.getMainLooper());
        timerRunnable = new Runnable() {
            @Override
            public void run() {
                if (Utils.timeLeft > 0) {
                    Utils.timeLeft--;
                    handler.postDelayed(this, 1000);
                } else {
                    currentPage++;
                    binding.bannerPager.setCurrentItem(currentPage, true);
                    mGlobalAppToggle.setPosition(currentPage);
                    Utils.timeLeft = (int) mStation.getAttributes().getAds().getBannerDisplayTime();

                    // Past the last page the rotation wraps. With 2 banners, page 2 equals the
                    // size, so timeLeft and the position are reset to 0 and setUpBannerWithNimbus
                    // rebuilds the adapter at page 0, which sets timeLeft back to the full display
                    // time.
                    if (currentPage == banners.size()) {
                        Utils.timeLeft = 0;
                        currentPage = 0;
                        mGlobalAppToggle.setPosition(0);
                        setUpBannerWithNimbus();
                    } else {
                        // Otherwise a new chain starts for the new page, which also logs that
                        // page's display.
                        noNimbusAds();
                    }
                }
            }
        };
        handler.postDelayed(timerRunnable, 1000);
    }

    /**
     * Banner countdown used when Nimbus ads are on. After each expiry it either hands over to the
     * Nimbus ad or keeps paging, depending on PreferencesManager.isPlayerOnce and isFirstTimer.
     * Unlike noNimbusAds, it does not clear an earlier runnable itself; checkTimer and startTimer
     * do that before calling it.
     */
    private void startTimerRunnable() {
        if (banners.get(currentPage).getBannerIdentifier() != null && Utils.timeLeft == (int) mStation.getAttributes().getAds().getBannerDisplayTime()) {
            AnalyticsHelper.bannerDisplay(mStation.getId(), banners.get(currentPage).getBannerIdentifier());
        }
        handler = new Handler(Looper.getMainLooper());
        timerRunnable = new Runnable() {
            @Override
            public void run() {
                if (Utils.timeLeft > 0) {
                    Utils.timeLeft--;
                    handler.postDelayed(this, 1000);
                } else {
                    currentPage++;
                    binding.bannerPager.setCurrentItem(currentPage, true);
                    mGlobalAppToggle.setPosition(currentPage);
                    Utils.timeLeft = (int) mStation.getAttributes().getAds().getBannerDisplayTime();

                    // The try-once branch, which checkNimbusVideo turns on after a Nimbus error.
                    // Each expiry marks the banners complete and shows the Nimbus ad again,
                    // wrapping the stored position to 0 once the last page has passed.
                    if (PreferencesManager.isPlayerOnce(NowPlayingActivity.this)) {
                        if (currentPage == banners.size()) {
                            mGlobalAppToggle.setPosition(0);
                            setUpBannerWithNimbus();
                        } else {
                            mGlobalAppToggle.setPosition(currentPage);
                        }
                        PreferencesManager.setCompletedBannersPlay(NowPlayingActivity.this, true);
                        checkNimbusVideo();
                    } else {
                        // Chains started by startTimer end here: the next expiry marks the banners
                        // as played, rewinds to page 0 and shows the Nimbus ad. For example, with
                        // 3 banners starting on page 0, one expiry moves to page 1 and calls
                        // checkTimer, the next moves to page 2, which equals the size minus 1, and
                        // calls startTimer, and the expiry after that reaches this branch.
                        if (!isFirstTimer) {
                            PreferencesManager.setCompletedBannersPlay(NowPlayingActivity.this, true);
                            currentPage = 0;
                            mGlobalAppToggle.setPosition(0);
                            checkNimbusVideo();
                        } else {
                            // On the last page the next expiry must be the final one, so the chain
                            // switches to startTimer; earlier pages keep looping through
                            // checkTimer.
                            if (currentPage >= banners.size() - 1) {
                                startTimer();
                            } else {
                                checkTimer();
                            }
                        }
                    }
                }
            }
        };
        handler.postDelayed(timerRunnable, 1000);
    }

    /**
     * Shows a Nimbus banner ad in the "home_screen" slot when Nimbus ads are enabled. On success
     * the ad view replaces the pager. On error, if the station has banners, the banner cycle is
     * reset and flagged try-once, so the banners are shown again and the ad is retried after each
     * page.
     */
    private void checkNimbusVideo() {
        if (mGlobalAppToggle.ismIsNimbusBannerAdsEnable() && binding != null) {
            NimbusBannerAds obj = new NimbusBannerAds(binding.ads);
            obj.showAds("home_screen", new NimbusBannerAds.NimbusBannerCompleteListener() {
                @Override
                public void onComplete() {
                    binding.ads.setVisibility(View.VISIBLE);
                    binding.bannerPager.setVisibility(View.GONE);
                }

                @Override
                public void onError() {
                    binding.ads.setVisibility(View.GONE);
                    if (mStation.getAttributes().getAds() != null && !mStation.getAttributes().getAds().getBanners().isEmpty()) {
                        // Clearing timeLeft and the completed flag makes setUpBannerWithNimbus
                        // restart the banners from a full countdown.
                        Utils.timeLeft = 0;
                        PreferencesManager.setCompletedBannersPlay(NowPlayingActivity.this, false);
                        PreferencesManager.setTryOnce(NowPlayingActivity.this, true);
                        setUpBannerWithNimbus();
                    }
                }
            });
        }
    }

    /**
     * Starts a banner chain that keeps paging; isFirstTimer tells the runnable to continue after
     * this page.
     */
    private void checkTimer() {
        stopBannerTimer();
        isFirstTimer = true;
        startTimerRunnable();
    }

    /**
     * Removes the pending tick, if there is one. It is called before a new chain starts, in
     * onPause and in onDestroy, and does nothing before the first chain exists.
     */
    public void stopBannerTimer() {
        if (handler != null) {
            if (timerRunnable != null) {
                this.handler.removeCallbacks(timerRunnable);
            }
        }
    }

    /**
     * Starts a banner chain whose next expiry ends the banner cycle and shows the Nimbus ad.
     */
    private void startTimer() {
        stopBannerTimer();
        isFirstTimer = false;
        startTimerRunnable();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_now_playing;
    }

    /**
     * Runs when the radio service is bound. With the playing flag, the UI is synced to current
     * playback; otherwise playOrPauseRadio is called for this station.
     */
    @Override
    protected void onBindRadioService() {
        if (getIntent().getBooleanExtra(IS_PLAYING, false))
            updateState();
        else
            playOrPauseRadio(mStation);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Handles a tap on a circle menu item. Links come from strings looked up by name in the host
     * app's resources, with fixed links for some host packages and station ids. Cases that set
     * action are sent to sendToCalendarScreen after the switch, and cases that set temp also show
     * that text as a toast.
     */
    @Override
    public void onItemClick(View view, String tag) {
        String action = null;
        String temp = null;
        Resources resources = null;

        try {
            resources = getPackageManager().getResourcesForApplication(LibCore.getCore().getAppId());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        switch (tag) {
            case TAG_PLAYER:
                int resourceId = resources.getIdentifier("player_link", "string",LibCore.getCore().getAppId());
                NavigationManager.getInstance().sendToWebViewWithLink(this, "com.calteto.syrifen_kernel.ACTION_LINK", resources.getString(resourceId), mStation);
                action = "com.calteto.syrifen_kernel.ACTION_LINK";
                break;
            case TAG_TRAFFIC:
                // Host-package checks pick a fixed contests page or deals page for two packages;
                // every other package uses traffic_link from the host resources.
                if (getApplicationContext().getPackageName().equals("com.federatedinteractive.mnc")) {
                    Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.station-one.example/contests/"));
                    startActivity(web);

                } else if (getApplicationContext().getPackageName().equals("com.syrifen.norfolkne")) {
                    Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://deals.example/"));
                    startActivity(web);

                } else {
                    int traffic = resources.getIdentifier("traffic_link", "string", LibCore.getCore().getAppId());
                    Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(resources.getString(traffic)));
                    startActivity(web);
                }
                break;
            case TAG_NEWS:
                if (getApplicationContext().getPackageName().equals("com.federatedinteractive.mnc")) {
                    Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.station-one.example/"));
                    startActivity(web);

                } else {
                    int newsLink = resources.getIdentifier("news_link", "string", LibCore.getCore().getAppId());
                    String linkNews = "";

                    // Two station ids have fixed news sites; every other station uses news_link.
                    switch (mStation.getId()) {
                        case "kxta":
                            linkNews = "http://station-two.example/";
                            break;
                        case "kxta hd3":
                            linkNews = "http://station-three.example/";
                            break;
                        default:
                            linkNews = resources.getString(newsLink);
                    }
                    Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(linkNews));
                    startActivity(web);
                }
                break;
            case TAG_PODCAST:
                // Chosen per host package. One package picks between stationLink1 and stationLink2
                // by station id, some open fixed pages, one routes to the in-app podcast screen
                // through action, and the default opens PODCASTS_LINK.
                if (getApplicationContext().getPackageName().equals("com.stone.radio")) {
                    AnalyticsHelper.trackWheelPodcast(mStation.getId());
                    Intent stationLink;
                    if (Arrays.asList(stationIds).contains(mStation.getId())) {
                        stationLink = new Intent(Intent.ACTION_VIEW, Uri.parse(stationLink1));
                    } else {
                        stationLink = new Intent(Intent.ACTION_VIEW, Uri.parse(stationLink2));
                    }
                    startActivity(stationLink);
                } else if (getApplicationContext().getPackageName().equals("com.syrifen.mediaOne")) {
                    AnalyticsHelper.trackWheelPodcast(mStation.getId());
                    Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://media-group.example/podcasts"));
                    startActivity(web);
                } else if (getApplicationContext().getPackageName().equals("com.syrifen.riverNetwork")) {
                    AnalyticsHelper.trackWheelPodcast(mStation.getId());
                    Intent Web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.network-news.example/"));
                    startActivity(Web);
                } else if (getPackageName().equals("com.syrifen.espnhonolulu.app")) {
                    AnalyticsHelper.trackWheelInstagram(mStation.getId());
                    action = "com.calteto.syrifen_kernel.ACTION_PODCAST";
                    temp = "Podcast";
                } else {
                    AnalyticsHelper.trackWheelPodcast(mStation.getId());
                    Intent Web = new Intent(Intent.ACTION_VIEW, Uri.parse(PODCASTS_LINK));
                    startActivity(Web);
                }
                break;
            case TAG_INSTAGRAM:
                if (getApplicationContext().getPackageName().equals("com.syrifen.knel")) {
                    Intent Web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.auction.example/gocart/main.cfm?mid=226"));
                    startActivity(Web);
                } else {
                    // Tries the Instagram app deep link first. When no app can handle it,
                    // startActivity throws ActivityNotFoundException and the in-app Instagram
                    // screen is used instead. With no username configured, the tap does nothing.
                    if (mStation.getAttributes().getInstagram() != null && mStation.getAttributes().getInstagram().getUsername() != null) {
                        try {
                            Intent instagram = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("instagram://user?username=" + mStation.getAttributes().getInstagram().getUsername()));
                            startActivity(instagram);

                        } catch (Exception e) {
                            AnalyticsHelper.trackWheelInstagram(mStation.getId());
                            action = "com.calteto.syrifen_kernel.ACTION_INSTAGRAM";
                            temp = "Instagram";
                        }
                    }
                }
                break;
            case TAG_BLOG:
                int blogLink = resources.getIdentifier("blog_link", "string", LibCore.getCore().getAppId());
                NavigationManager.getInstance().sendToWebViewWithLink(this, "com.calteto.syrifen_kernel.ACTION_LINK", resources.getString(blogLink), mStation);
                action = "com.calteto.syrifen_kernel.ACTION_LINK";
                break;
            case TAG_CALENDAR:
                if (getApplicationContext().getPackageName().equals("com.syrifen.mediaOne")) {
                    Intent webPage = new Intent(Intent.ACTION_VIEW, Uri.parse("https://media-group.example/contests-events/calendar/"));
                    startActivity(webPage);
                } else {
                    AnalyticsHelper.trackWheelSchedule(mStation.getId());
                    action = "com.calteto.syrifen_kernel.ACTION_SHOW_CALENDAR";
                }
                break;

            case TAG_TWITTER:
                if (getApplicationContext().getPackageName().equals("com.syrifen.knel")) {
                    Intent Web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://station-site.example/"));
                    startActivity(Web);
                } else {
                    // Same deep-link-first pattern for Twitter. Any exception, including one from
                    // a missing Twitter attribute, falls back to the in-app Twitter screen.
                    try {
                        Intent twitter = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("twitter://user?screen_name=" + mStation.getAttributes().getTwitter().getUsername()));
                        startActivity(twitter);

                    } catch (Exception e) {
                        AnalyticsHelper.trackWheelTwitter(mStation.getId());
                        action = "com.calteto.syrifen_kernel.ACTION_TWITTER";
                        temp = "Twitter";
                    }
                }
                break;

            case TAG_YOUTUBE:
                int videoLink = resources.getIdentifier("youtube_link", "string", LibCore.getCore().getAppId());
                Intent Web = new Intent(Intent.ACTION_VIEW, Uri.parse(resources.getString(videoLink)));
                startActivity(Web);
                break;
            case TAG_SHOP:
                action = "com.calteto.syrifen_kernel.ACTION_SPORT";
                break;
            case TAG_CHAT:
                AnalyticsHelper.trackWheelChat(mStation.getId());
                // When a poll is loaded, the chat screen receives the first poll's id. The
                // navigation happens here, which is why ACTION_CHAT is excluded after the switch.
                if (mPollInfo != null) {
                    String chatPollId = "" + mPollInfo.getData().get(0).getId();
                    NavigationManager.getInstance().sendToCalendarScreenWithPool(this, "com.calteto.syrifen_kernel.ACTION_CHAT", mStation, chatPollId);
                } else {
                    NavigationManager.getInstance().sendToCalendarScreen(this, "com.calteto.syrifen_kernel.ACTION_CHAT", mStation);
                }
                action = "com.calteto.syrifen_kernel.ACTION_CHAT";
                break;
            case TAG_INFO:
                AnalyticsHelper.trackWheelInfo(mStation.getId());
                action = "com.calteto.syrifen_kernel.ACTION_SHOW_INFO";
                break;
            case TAG_RADIO_CHART:
                AnalyticsHelper.trackWheelRadioChart(mStation.getId());
                // One station id gets its archive page in the in-app web view; every other station
                // opens RADIO_CHART_LINK in the browser.
                if (mStation.getId().equals("ksrqfm")) {
                    AnalyticsHelper.trackWheelRadioChart(mStation.getId());
                    NavigationManager.getInstance().sendToWebViewWithLink(getApplicationContext(), "com.calteto.syrifen_kernel.ACTION_LINK", "https://station-archive.example/archives/", mStation);
                } else {
                    Intent WebPage = new Intent(Intent.ACTION_VIEW, Uri.parse(RADIO_CHART_LINK));
                    startActivity(WebPage);
                }
                break;
            case TAG_FACEBOOK:
                AnalyticsHelper.trackWheelFacebook(mStation.getId());
                action = "com.calteto.syrifen_kernel.ACTION_FACEBOOK";
                temp = "Facebook";
                break;
            case TAG_STREAM:
                action = "com.calteto.syrifen_kernel.ACTION_STREAM";
                break;
            case TAG_BOB:
                action = "com.calteto.syrifen_kernel.ACTION_BOB";
                break;
            case TAG_PHONE:
                AnalyticsHelper.trackWheelPhone(mStation.getId());
                // Without CALL_PHONE, a rationale dialog or a direct permission request is shown,
                // and the call waits for onRequestPermissionsResult. With the permission, the call
                // popup dials the station phone with "+" in front, so "12345" is dialled as
                // "+12345".
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                        PopupUtils.showPermissionRationaleDialog(this, getString(R.string.need_access_message), (dialog, which) ->
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE},
                                        REQUEST_CODE_ASK_PERMISSIONS));
                    } else {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE},
                                REQUEST_CODE_ASK_PERMISSIONS);
                        Toast.makeText(this, R.string.must_grant_call_permission, Toast.LENGTH_LONG).show();
                    }
                } else {
                    PopupUtils.showCallPopup(this, mStation, (dialog, which) ->
                            Utils.callPhone(NowPlayingActivity.this, "+" + mStation.getAttributes().getStationPhone()));
                    temp = "Phone";
                }
                break;
            case TAG_DONATION:
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse(DONATION_LINK));
                startActivity(browserIntent);
                break;
            case TAG_WINE_CALENDAR:
                int wineUrl = resources.getIdentifier("wine_calendar_link", "string", LibCore.getCore().getAppId());
                Intent wineWebSite = new Intent(Intent.ACTION_VIEW, Uri.parse(resources.getString(wineUrl)));
                startActivity(wineWebSite);
                break;
            case TAG_WEATHER:
                if (getApplicationContext().getPackageName().equals("com.syrifen.mediaOne")) {
                    int weatherUrl = resources.getIdentifier("weather_service_link", "string", LibCore.getCore().getAppId());
                    Intent weatherWebSite = new Intent(Intent.ACTION_VIEW, Uri.parse(resources.getString(weatherUrl)));
                    startActivity(weatherWebSite);
                } else {
                    AnalyticsHelper.trackWheelWeather(mStation.getId());
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(WEATHER_LINK)));
                }
                break;
            case TAG_WHATSAPP:
                // The send link is built from the number loaded in settingUpdata; the package
                // check only selects which of the two branches opens it.
                String url = "https://api.whatsapp.com/send?phone=" + WHATSAPP_NUMBER;
                PackageManager pm = this.getPackageManager();
                try {

                    pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);

                } catch (PackageManager.NameNotFoundException e) {

                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                break;

        }
        // ACTION_CHAT is skipped because the chat case already navigated with the poll id. Every
        // other action goes through the calendar-screen route together with the station.
        if (action != null && !action.equalsIgnoreCase("com.calteto.syrifen_kernel.ACTION_CHAT"))
            NavigationManager.getInstance().sendToCalendarScreen(this, action, mStation);

        if (temp != null) {
            Toast.makeText(this, temp, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called when the radio starts. It re-enables the button and shows the shared track text, or
     * "school : name" when none is known. The logo progress rotation is started once and only
     * resumed on later starts.
     */
    @Override
    protected void onPlaybackStarted() {
        enablePlayPauseButton();
        binding.playPauseButton.setImageResource(R.drawable.pause);
        if (Utils.songInfo != null) {
            binding.trackName.setText(Utils.songInfo);
        } else {
            binding.trackName.setText(mStation.getAttributes().getStationSchool() + " : " + mStation.getAttributes().getStationName());
        }

        if (mIsProgressAnimStarted) {
            if (mIsProgressAnimPaused)
                mProgressAnimation.resume();
        } else startProgressAnimation();
    }

    /**
     * Called on pause. It flips isPaused, stops stream metadata retrieval and pauses the rotation
     * without resetting its angle.
     */
    @Override
    protected void onPlaybackPaused() {
        enablePlayPauseButton();
        binding.playPauseButton.setImageResource(R.drawable.play);
        isPaused = !isPaused;
        IcyMetadataParser.stopRetrieving();
        binding.trackName.setText(mStation.getAttributes().getStationSchool() + getString(R.string.station_paused));

        if (mIsProgressAnimStarted) {
            if (!mIsProgressAnimPaused)
                mProgressAnimation.pause();
        }
    }

    /**
     * On a playback error the button is greyed out and disabled until the next playback start
     * re-enables it.
     */
    @Override
    protected void onPlaybackError() {
        disablePlayPauseButton();
        IcyMetadataParser.stopRetrieving();
        binding.playPauseButton.setImageResource(R.drawable.pause);
        isPaused = !isPaused;
    }

    /**
     * Completes the phone flow started in onItemClick: a grant opens the call popup, and a denial
     * shows a toast. Other request codes go to the base class.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PopupUtils.showCallPopup(this, mStation, (dialog, which) ->
                            Utils.callPhone(NowPlayingActivity.this, mStation.getAttributes().getStationPhone()));
                } else {
                    Toast.makeText(this, getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
                }
                return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Handles song metadata. When album art is enabled and the text has changed, the logo is
     * restored and an album art lookup starts, but only if Utils.removeAlphaNumericValues leaves a
     * non-empty string. The shared Utils.songInfo and the track label are updated on every call.
     */
    @Override
    protected void onSongInfoUpdated(String info) {
        if (mGlobalAppToggle.ismIsAlbumArtToggle() && !Objects.equals(songInfos, info)) {
            Utils.songInfo = info;
            songInfos = info;
            binding.trackName.setText(info);
            binding.stationLogoImageView.setVisibility(View.VISIBLE);
            binding.stationLogoImageViewArt.setVisibility(View.GONE);
            if (!Utils.removeAlphaNumericValues(info).isEmpty()) {
                filterAlbumArt(this, new RequestAlbumArt(mStation.getId(), Utils.songInfo, responseContent));
            }
        }

        Utils.songInfo = info;
        binding.trackName.setText(info);
    }

    /**
     * Attaches click listeners for the DJ post card, its close button, the menu center, share and
     * play/pause.
     */
    private void onclick() {

        binding.fixedItemLayout.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeClick();
            }
        });

        binding.fixedItemLayout.fixedItemLayoutTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                djPostClicked();
            }
        });

        binding.circleMenuCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMenuCenterClicked();
            }
        });

        binding.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onShareButtonClicked();
            }
        });

        binding.playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPlayPauseButtonClicked();
            }
        });

        binding.playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPlayPauseButtonClicked();

            }
        });


    }

    /**
     * Only hides the DJ post card for this screen instance; nothing is stored.
     */
    private void closeClick() {
        binding.fixedItemLayout.fixedItemLayoutTwo.setVisibility(View.GONE);
    }

    /**
     * Opens the chat action screen marked as coming from an icon click.
     */
    public void djPostClicked() {
        startActivity(CircleMenuActionActivity.getCallingIntentWithIconClick(this,
                "com.calteto.syrifen_kernel.ACTION_CHAT", mStation.getId()));
    }

    /**
     * Toggles the circle menu. The center button stays disabled until the animation's end listener
     * re-enables it, so a fast double tap cannot start a second animation. While the menu is open,
     * the play/pause and share buttons are hidden.
     */
    public void onMenuCenterClicked() {
        binding.circleMenuCenter.setEnabled(false);
        if (mMenuExpanded) {
            collapseMenu();
            binding.circleMenuCenter.setImageResource(R.drawable.go);
            AnalyticsHelper.trackStationHideWheel(mStation.getId());
            binding.playPauseButton.setVisibility(View.VISIBLE);
            binding.share.setVisibility(View.VISIBLE);
        } else {
            expandMenu();
            binding.circleMenuCenter.setImageResource(R.drawable.close);
            AnalyticsHelper.trackStationShowWheel(mStation.getId());
            binding.playPauseButton.setVisibility(View.GONE);
            binding.share.setVisibility(View.GONE);

        }
    }

    /**
     * Shares a plain-text invite through the system chooser, built from the station name, this
     * app's name and the core's share link.
     */
    public void onShareButtonClicked() {
        String shareLink = LibCore.getCore().getShareLink();
        AnalyticsHelper.trackStationShowShare(mStation.getId());
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT,
                "Hey! I'm listening to " + mStation.getAttributes().getStationName() + " " + getString(R.string.app_name) +
                        ". Join me " +
                        shareLink);
        startActivity(Intent.createChooser(sendIntent, "Share"));
    }

    public void onPlayPauseButtonClicked() {
        playOrPauseRadio(mStation);
    }

    /**
     * Resolves the station from Realm by the id extra and passes it to the base class with
     * setStation. Without the extra, mStation keeps its previous value.
     */
    private void handleArgs() {
        Intent intent = getIntent();
        if (intent.hasExtra(ARG_STATION)) {
            mStation = RealmManager.realmManager().getStationById(intent.getStringExtra(ARG_STATION));
            setStation(mStation);
        }
    }

    /**
     * Clears the toolbar menu first because this method also runs on station change, which would
     * otherwise add a second favorite item. The favorite star is shown only in aggregator builds
     * and never for the web-only station.
     */
    private void setUpToolbar() {
        binding.toolbar.getMenu().clear();
        binding.toolbar.setNavigationOnClickListener(view -> onBackPressed());
        if (mGlobalAppToggle.isAgregator() && !mStation.getId().equals("BigDeals")) {
            binding.toolbar.inflateMenu(R.menu.menu_now_playing);
            setStarIcon(binding.toolbar.getMenu().getItem(0), mStation);
        }
        binding.toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.favorite) {
                // The favorite state is flipped in Realm first, then read back from mStation to
                // pick the icon and the analytics event.
                RealmManager.realmManager().setFavorite(this, mStation, !mStation.getAttributes().isFavorite());
                setStarIcon(item, mStation);
                if (mStation.getAttributes().isFavorite()) {
                    AnalyticsHelper.trackStationAddToFavorites(mStation.getId());
                    AnalyticsHelper.formEventWithId("Station Favorite", mStation.getId());
                    AnalyticsHelper.formEventTotalActvity("Total Activity", "Station favorited");
                } else {
                    AnalyticsHelper.trackStationRemoveFromFavorites(mStation.getId());
                }
                return true;
            }
            return false;
        });

    }

    /**
     * Picks the filled or outline star. Each time a filled star is shown, an engaged-listener
     * event is also logged, so both the initial setup and a toggle report it.
     */
    private void setStarIcon(MenuItem item, UsersMetadata station) {
        if (station.getAttributes().isFavorite()){
            item.setIcon(ContextCompat.getDrawable(this, R.drawable.fx_star_filled));
            AnalyticsHelper.formEventEngUserSubEvent("Engaged Listeners", "Station favorited", station.getAttributes().getStationName());
        }
        else item.setIcon(ContextCompat.getDrawable(this, R.drawable.fx_star_outline_white));
    }

    /**
     * Sizes and centres the logo once the logo view has been laid out, then loads the logo or asks
     * for album art.
     */
    private void setUpLogoView() {
        boolean isPlaying = getIntent().getBooleanExtra(IS_PLAYING, false);
        binding.logoView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int viewWidth = binding.logoView.getWidth();
                        int viewHeight = binding.logoView.getHeight();
                        // The logo side is 63% of the width LogoView reserves for it. For example,
                        // a 1000x800 view whose reserved width is 600 gets a 378 pixel logo with
                        // margins of 311 on the left and 211 on top, which centres it.
                        float logoTotalWidth = viewWidth * LogoView.LOGO_SIZE_PERCENTAGE;
                        float logoWidth = logoTotalWidth * 0.63f;
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                                binding.stationLogoImageView.getLayoutParams();
                        layoutParams.height = (int) logoWidth;
                        layoutParams.width =(int) logoWidth;
                        layoutParams.setMargins((int) (viewWidth * 0.5f - logoWidth / 2),
                                (int) (viewHeight * 0.5f - logoWidth / 2), 0, 0);


                        binding.stationLogoImageView.setLayoutParams(layoutParams);
                        // The album art view shares the same parameters, so the art and the logo
                        // occupy the same square.
                        binding.stationLogoImageViewArt.setLayoutParams(layoutParams);
                        if (mStation != null) {
                            // Five station ids use bundled drawables instead of the remote logo.
                            if (mStation.getId().equals("ROCK") || mStation.getId().equals("EASY") ||
                                    mStation.getId().equals("FUNK") || mStation.getId().equals("CLUB") || mStation.getId().equals("KHKA Honolulu, HI")) {

                                switch (mStation.getId()) {
                                    case "ROCK":
                                        Glide.with(BaseActivity.context).load(R.drawable.rock).into(binding.stationLogoImageView);

                                        break;

                                    case "EASY":
                                        Glide.with(BaseActivity.context).load(R.drawable.easy).into(binding.stationLogoImageView);

                                        break;

                                    case "FUNK":
                                        Glide.with(BaseActivity.context).load(R.drawable.funk).into(binding.stationLogoImageView);
                                        break;

                                    case "CLUB":
                                        Glide.with(BaseActivity.context).load(R.drawable.club).into(binding.stationLogoImageView);
                                        break;

                                    case "KHKA Honolulu, HI":
                                        Glide.with(BaseActivity.context).load(R.drawable.cbs_logo).into(binding.stationLogoImageView);
                                        break;
                                }


                            } else {
                                // When launched with the playing flag and known song text, album
                                // art is requested; otherwise the station logo URL is loaded.
                                if (isPlaying) {
                                    if (!Utils.removeAlphaNumericValues(Utils.songInfo).isEmpty()) {
                                        filterAlbumArt(NowPlayingActivity.this, new RequestAlbumArt(mStation.getId(), Utils.songInfo, responseContent));
                                    } else {
                                        Glide.with(NowPlayingActivity.this).load(mStation.getAttributes().getStationLogo()).into(binding.stationLogoImageView);
                                    }
                                } else {
                                    Glide.with(NowPlayingActivity.this).load(mStation.getAttributes().getStationLogo()).into(binding.stationLogoImageView);
                                }
                            }
                        }
                        // Removed after the first pass, so later layouts do not reload the logo
                        // every time.
                        binding.logoView.getViewTreeObserver().removeOnGlobalLayoutListener(
                                this);
                    }
                });
    }

    /**
     * Builds the circle menu from the enabled toggles, with icons picked per host package or
     * station. It then positions the menu and its center button once layout is known.
     */
    private void setUpCircularMenu() {
        binding.circleMenuCenter.setImageResource(R.drawable.go);
        binding.circularMenu.setWillNotDraw(false);
        // LinkedHashMap keeps insertion order, which is the order the items appear in. Keys are
        // drawable ids, so a later put with a drawable already in use replaces the earlier entry's
        // tag and keeps its position; for example, TAG_SHOP with ic_shop_card overwrites an
        // earlier TAG_INSTAGRAM entry that used the same icon.
        HashMap<Integer, String> items = new LinkedHashMap<>(7);
        if (mGlobalAppToggle.isChatEnabled()) {
            items.put(R.drawable.chat, TAG_CHAT);
        }
        if (mGlobalAppToggle.isCalendarEnabled()) {
            items.put(R.drawable.calendar, TAG_CALENDAR);
        }
        if (mGlobalAppToggle.isWineCalendarEnabled()) {
            items.put(R.drawable.calendar_wave, TAG_WINE_CALENDAR);
        }
        if (mGlobalAppToggle.isPhoneEnabled()) {
            items.put(R.drawable.phone, TAG_PHONE);
        }
        if (mGlobalAppToggle.isInfoEnabled()) {
            items.put(R.drawable.info, TAG_INFO);
        }
        if (mGlobalAppToggle.isFacebookEnabled()) {
            items.put(R.drawable.facebook, TAG_FACEBOOK);
        }
        if (mGlobalAppToggle.isTwitterEnabled()) {
            if (getApplicationContext().getPackageName().equals("com.syrifen.knel")) {
                items.put(R.drawable.web_link_ic, TAG_TWITTER);
            } else {
                items.put(R.drawable.twitter, TAG_TWITTER);
            }
        }

        if (mGlobalAppToggle.isInstagramEnabled()) {
            if (getApplicationContext().getPackageName().equals("com.syrifen.knel")) {
                items.put(R.drawable.ic_shop_card, TAG_INSTAGRAM);
            } else {
                items.put(R.drawable.instagram, TAG_INSTAGRAM);
            }
        }
        if (mGlobalAppToggle.isPodcastsEnabled()) {
            if (getApplicationContext().getPackageName().equals("com.stone.radio")) {
                items.put(R.drawable.video, TAG_PODCAST);
            } else {
                items.put(R.drawable.ic_podcast_vector_24dp, TAG_PODCAST);
            }
        }
        if (mGlobalAppToggle.isWeatherEnabled()) {
            items.put(R.drawable.ic_weather_vector_24dp, TAG_WEATHER);
        }
        if (mGlobalAppToggle.isRadioEnabled() || mStation.getId().equals("ksrqfm")) {
            items.put(R.drawable.ic_radio_vector_24dp, TAG_RADIO_CHART);
        }
        if (mGlobalAppToggle.isYoutubeEnabled()) {
            items.put(R.drawable.youtube, TAG_YOUTUBE);
        }
        if (mGlobalAppToggle.isNewsEnabled()) {
            if (getApplicationContext().getPackageName().equals("com.federatedinteractive.mnc") ||
                    getApplicationContext().getPackageName().equals("com.syrifen.mediaOne")) {
                items.put(R.drawable.news, TAG_NEWS);
            } else {
                items.put(R.drawable.web_link_ic, TAG_NEWS);
            }
        }
        if (mGlobalAppToggle.isShopEnabled()) {
            if (!mStation.getId().equals("ksrx")) {
                items.put(R.drawable.ic_shop_card, TAG_SHOP);
            }
        }
        if (mGlobalAppToggle.isTrafficEnabled()) {
            if (getApplicationContext().getPackageName().equals("com.federatedinteractive.mnc")) {
                items.put(R.drawable.cup, TAG_TRAFFIC);
            } else if (getApplicationContext().getPackageName().equals("com.syrifen.norfolkne")) {
                items.put(R.drawable.big, TAG_TRAFFIC);
            } else {
                items.put(R.drawable.ic_traffic, TAG_TRAFFIC);
            }
        }
        if (mGlobalAppToggle.isBlogEnabled()) {
            items.put(R.drawable.ic_blog, TAG_BLOG);
        }
        if (mGlobalAppToggle.isPlayerEnabled()) {
            items.put(R.drawable.ic_player, TAG_PLAYER);
        }

        if (mGlobalAppToggle.isStreamEnabled()) {
            if (getApplicationContext().getPackageName().equals("com.syrifen.fmtheriver")) {
                items.put(R.drawable.ic_stream_river, TAG_STREAM);
            } else if (getApplicationContext().getPackageName().equals("com.syrifen.medialogic")) {
                if (mStation.getId().equals("katr") || mStation.getId().equals("knec") || mStation.getId().equals("kftm") || mStation.getId().equals("krdz") ||
                        mStation.getId().equals("kstc")) {
                    items.put(R.drawable.sports, TAG_STREAM);
                }
            } else if (getApplicationContext().getPackageName().equals("com.syrifen.espnhonolulu.app")) {
                items.put(R.drawable.sports, TAG_STREAM);
            } else {
                if (getApplicationContext().getPackageName().equals("com.a1051.player") ||
                        getApplicationContext().getPackageName().equals("com.syrifen.lakeland")) {
                    items.put(R.drawable.big, TAG_STREAM);
                } else {
                    items.put(R.drawable.ic_stream, TAG_STREAM);
                }
            }
        }

        if (mGlobalAppToggle.isWhatsappEnable()) {
            if (!WHATSAPP_NUMBER.isEmpty() && !WHATSAPP_NUMBER.equals("null")) {
                items.put(R.drawable.ic_whatsapp, TAG_WHATSAPP);
            }
        }

        if (mGlobalAppToggle.ismIsDonationEnable()) {
            if (!DONATION_LINK.isEmpty() && !DONATION_LINK.equals("null")) {
                items.put(R.drawable.dollar, TAG_DONATION);
            }
        }

        // One station id always gets the donation item, whatever the toggle and the donation link
        // say.
        if (mStation.getId().equals("ksrqfm")) {
            items.put(R.drawable.dollar, TAG_DONATION);
        }

        // When the BOB toggle is on, the station that skipped the shop item above gets it here,
        // after the BOB item, so it follows that item in the menu.
        if (mGlobalAppToggle.ismIsBobEnabled()) {
            if (mStation.getId().equals("ksrx")) {
                items.put(R.drawable.bs_circle, TAG_BOB);
                items.put(R.drawable.ic_shop_card, TAG_SHOP);
            }
        }

        binding.circularMenu.setMenuItemsImages(items);
        binding.circularMenu.setMenuItemClickListener(this);

        // Centres the menu vertically on the player controls. The top margin is the controls'
        // centre minus half the radius, converted to coordinates below the app bar. For example,
        // controls at y 900 and 200 tall, a radius of 400, the toolbar at y 60 and an app bar 160
        // tall give 1000 − 200 − 220 = 580.
        binding.playerControlView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int[] playerControlPos = new int[2];
                        binding.playerControlView.getLocationOnScreen(playerControlPos);

                        int[] toolbarPos = new int[2];
                        binding.toolbar.getLocationOnScreen(toolbarPos);

                        int playerViewHeight = binding.playerControlView.getHeight();

                        int circleMenuYPos = (playerControlPos[1] + playerViewHeight / 2) -
                                (binding.circularMenu.getRadius() / 2) - (toolbarPos[1] + binding.appBarLayout.getHeight());
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)
                                binding.circularMenu.getLayoutParams();
                        layoutParams.setMargins(0, circleMenuYPos, 0, 0);
                        binding.circularMenu.setLayoutParams(layoutParams);
                        binding.playerControlView.getViewTreeObserver().removeOnGlobalLayoutListener(
                                this);
                    }
                });

        // Places the center button at the top of positionView in the same coordinates and makes it
        // a square as tall as positionView.
        binding.positionView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int[] toolbarPos = new int[2];
                        binding.toolbar.getLocationOnScreen(toolbarPos);

                        int[] positionViewPos = new int[2];
                        binding.positionView.getLocationOnScreen(positionViewPos);

                        int viewHeight = binding.positionView.getHeight();
                        int centerButtonYPos = positionViewPos[1] - (toolbarPos[1] + binding.appBarLayout.getHeight());
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)
                                binding.circleMenuCenter.getLayoutParams();
                        layoutParams.setMargins(0, centerButtonYPos, 0, 0);
                        layoutParams.width = viewHeight;
                        layoutParams.height = viewHeight;
                        binding.circleMenuCenter.setLayoutParams(layoutParams);
                        binding.playerView.getViewTreeObserver().removeOnGlobalLayoutListener(
                                this);
                    }
                });
    }

    /**
     * Applies the station's theme colour to the toolbar, app bar, player, progress ring and a
     * darker status bar, and fills the name labels. Color.parseColor throws
     * IllegalArgumentException for a theme string it cannot parse.
     */
    private void setUpData() {
        if (mStation != null) {
            Attributes stationAttrs = mStation.getAttributes();
            if (stationAttrs != null) {
                int color = Color.parseColor(stationAttrs.getStationTheme());
                binding.toolbar.setBackgroundColor(color);
                binding.appBarLayout.setBackgroundColor(color);
                binding.playerView.setBackgroundColor(color);
                binding.stationSchoolName.setText(stationAttrs.getStationSchool());
                binding.stationName.setText(stationAttrs.getStationName());
                // A TextView only runs marquee scrolling for a long track name while it is
                // selected.
                binding.trackName.setSelected(true);
                // Seeding songInfos with the current text makes the first onSongInfoUpdated for
                // the same song skip the album art request.
                songInfos = Utils.songInfo;
                if (Utils.songInfo != null) {
                    binding.trackName.setText(Utils.songInfo);
                } else {
                    binding.trackName.setText(mStation.getAttributes().getStationSchool() + " : " +
                            mStation.getAttributes().getStationName());
                }

                binding.logoView.setProgressColor(color);
                changeStatusBarColor(getDarkVariant(color));
            }
        }
    }

    /**
     * Rotates the logo view's progressAngle property from 0 to 360 over 30 seconds at a constant
     * rate, restarting without end. ObjectAnimator calls the view's setProgressAngle by name
     * through reflection.
     */
    private void startProgressAnimation() {
        mProgressAnimation = ObjectAnimator.ofInt(binding.logoView, "progressAngle", 0, 360);
        mProgressAnimation.setDuration(30 * 1000);
        mProgressAnimation.setInterpolator(new LinearInterpolator());
        mProgressAnimation.setRepeatMode(ValueAnimator.RESTART);
        mProgressAnimation.setRepeatCount(ValueAnimator.INFINITE);
        mProgressAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                mIsProgressAnimStarted = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        mProgressAnimation.addPauseListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationPause(Animator animation) {
                super.onAnimationPause(animation);
                mIsProgressAnimPaused = true;
            }

            @Override
            public void onAnimationResume(Animator animation) {
                super.onAnimationResume(animation);
                mIsProgressAnimPaused = false;
            }
        });
        mProgressAnimation.start();
    }

    /**
     * Shrinks the menu to its centre in 200 ms, then hides it, re-enables the center button and
     * records the menu as closed.
     */
    private void collapseMenu() {
        Animation scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setInterpolator(new DecelerateInterpolator());
        scaleAnimation.setDuration(200);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                binding.circularMenu.setVisibility(View.INVISIBLE);
                binding.circleMenuCenter.setEnabled(true);
                mMenuExpanded = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        binding.circularMenu.startAnimation(scaleAnimation);
    }

    /**
     * Makes the menu visible, scales it up from its centre in 200 ms, then rotates it from minus
     * getAngleDelay back to 0 over 300 ms. fillAfter keeps the final angle, and only after the
     * rotation is the button re-enabled and the menu recorded as open.
     */
    private void expandMenu() {
        Animation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setInterpolator(new AccelerateInterpolator());
        scaleAnimation.setDuration(200);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                RotateAnimation rotateAnimation = new RotateAnimation(
                        -binding.circularMenu.getAngleDelay(), 0,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setInterpolator(new DecelerateInterpolator());
                rotateAnimation.setDuration(300);
                rotateAnimation.setFillAfter(true);
                rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        binding.circleMenuCenter.setEnabled(true);
                        mMenuExpanded = true;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

                binding.circularMenu.startAnimation(rotateAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        binding.circularMenu.setVisibility(View.VISIBLE);
        binding.circularMenu.startAnimation(scaleAnimation);
    }

    private void enablePlayPauseButton() {
        binding.playPauseButton.setEnabled(true);
        binding.playPauseButton.setAlpha(1.0f);
    }

    /**
     * The alpha drops to 0.6 while the button is disabled, so the disabled state is visible;
     * enablePlayPauseButton restores 1.0.
     */
    private void disablePlayPauseButton() {
        binding.playPauseButton.setEnabled(false);
        binding.playPauseButton.setAlpha(0.6f);
    }

    /**
     * Links the seek bar to the music stream. The maximum and current volume come from
     * AudioManager, the observer keeps the bar in step with changes made elsewhere, and only user
     * drags write back, which avoids a loop with the observer.
     */
    private void setUpVolumeBar() {
        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        getApplicationContext().getContentResolver().
                registerContentObserver(Settings.System.CONTENT_URI, true, volumeObserver);

        int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int volumeLevel = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        binding.seekBar.setMax(maxVolume);
        binding.seekBar.setProgress(volumeLevel);

        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                // FLAG_REMOVE_SOUND_AND_VIBRATE drops any queued or playing feedback sound or
                // vibration, so dragging stays silent.
                if (fromUser)
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, i, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Waits 4 seconds on mHandler before launching the update flow with MY_REQUEST_CODE. A
     * SendIntentException is only printed.
     */
    private void startUpdate(AppUpdateInfo appUpdateInfo, int type) {
        mHandler.postDelayed(() -> {
            try {
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, type, this, MY_REQUEST_CODE);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }, 4_000);
    }

    /**
     * Only the DOWNLOADED and CANCELED states are handled; other install states are ignored.
     */
    @Override
    public void onStateUpdate(InstallState state) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            // After the update is downloaded, show a notification
            // and request user confirmation to restart the app.
            flexibleUpdateDownloadCompleted();
        } else if (state.installStatus() == InstallStatus.CANCELED) {
            Log.e(TAG, "onStateUpdate: Canceled");
        }
    }

    /**
     * An indefinite snackbar stays on screen until RESTART is tapped, which calls completeUpdate
     * to install the update.
     */
    private void flexibleUpdateDownloadCompleted() {
        Snackbar.make(findViewById(R.id.playerView),
                        "An update has just been downloaded.", Snackbar.LENGTH_INDEFINITE)
                .setAction("RESTART", view -> appUpdateManager.completeUpdate())
                .setActionTextColor(Color.WHITE)
                .show();
    }


    /**
     * The poll card's tag holds its state: "arrow_up" means collapsed, "arrow_down" expanded, and
     * "close" expanded with a close button. A tap on a collapsed card expands it and collapses the
     * contest card if that card is open and not in its good-luck state. Any other tag collapses
     * the poll card.
     */
    private void handlePollOnClick() {
        binding.pollViewLayout.pollView.setOnClickListener(view -> {
            if (view.getTag().toString().equalsIgnoreCase("arrow_up")) {
                binding.pollViewLayout.answersContainer.setVisibility(View.VISIBLE);
                // Chooses between voting and results analytics depending on whether any answer in
                // mPollInfo is flagged as the user's.
                boolean votingOfContestCollapse = userAlreadyVoted(mPollInfo.getMeta().getAnswers()) == NO_VOTED;
                if (votingOfContestCollapse)
                    AnalyticsHelper.trackPollExpandVoting(mStation.getId());
                else
                    AnalyticsHelper.trackPollExpandResults(mStation.getId());
                view.setTag("arrow_down");

                if ((binding.contestViewLayout.contestView.getTag().equals("arrow_down") ||
                        binding.contestViewLayout.contestView.getTag().equals("close")) &&
                        binding.contestViewLayout.goodLuckText.getVisibility() == View.GONE) {
                    binding.contestViewLayout.contestAnswersContainer.setVisibility(View.GONE);
                    AnalyticsHelper.trackContestCollapse(mStation.getId());
                    binding.contestViewLayout.contestExpand.setImageDrawable(
                            ContextCompat.getDrawable(this, R.drawable.poll_arrow_down));
                    binding.contestViewLayout.contestView.setTag("arrow_up");
                }
                // Once results are shown, the expand icon becomes a close button; before that it
                // is an up arrow.
                if (checkPollsAnswer) {
                    setPollCloseButton();
                } else {
                    binding.pollViewLayout.pollExpand.setImageDrawable(
                            ContextCompat.getDrawable(this, R.drawable.poll_arrow_up));
                }
            } else {
                // Collapsing makes the expand icon unclickable, so the close listener set by
                // setPollCloseButton cannot fire on a hidden card.
                binding.pollViewLayout.pollExpand.setClickable(false);
                binding.pollViewLayout.answersContainer.setVisibility(View.GONE);
                AnalyticsHelper.trackPollCollapse(mStation.getId());
                binding.pollViewLayout.pollExpand.setImageDrawable(
                        ContextCompat.getDrawable(this, R.drawable.poll_arrow_down));
                view.setTag("arrow_up");
            }
        });
    }

    /**
     * Mirrors handlePollOnClick for the contest card. Only contests with questions get a tap
     * handler, because entry-only contests have nothing to expand.
     */
    private void handleContestOnClick() {
        if (mContestInfo.getData().get(0).getAttributes().hasQuestions()) {
            binding.contestViewLayout.contestView.setOnClickListener(view -> {
                if (view.getTag().toString().equalsIgnoreCase("arrow_up")) {
                    if ((binding.pollViewLayout.pollView.getTag().equals("arrow_down") ||
                            binding.pollViewLayout.pollView.getTag().equals("close")) &&
                            binding.contestViewLayout.goodLuckText.getVisibility() == View.GONE) {
                        binding.pollViewLayout.answersContainer.setVisibility(View.GONE);
                        AnalyticsHelper.trackPollCollapse(mStation.getId());
                        binding.pollViewLayout.pollExpand.setImageDrawable(
                                ContextCompat.getDrawable(this, R.drawable.poll_arrow_down));
                        binding.pollViewLayout.pollView.setTag("arrow_up");
                    }

                    view.setTag("arrow_down");
                    binding.contestViewLayout.contestAnswersContainer.setVisibility(View.VISIBLE);
                    if (checkContestsAnswer) {
                        setContestCloseButton();
                        AnalyticsHelper.trackContestExpandVoting(mStation.getId());
                    } else {
                        binding.contestViewLayout.contestExpand.setImageDrawable(
                                ContextCompat.getDrawable(this, R.drawable.poll_arrow_up));
                        AnalyticsHelper.trackContestExpandResults(mStation.getId());
                    }
                }
                else {
                    binding.contestViewLayout.contestAnswersContainer.setVisibility(View.GONE);
                    AnalyticsHelper.trackContestCollapse(mStation.getId());
                    binding.contestViewLayout.contestExpand.setClickable(false);
                    binding.contestViewLayout.contestExpand.setImageDrawable(
                            ContextCompat.getDrawable(this, R.drawable.poll_arrow_down));
                    view.setTag("arrow_up");
                }
            });
        }
    }

    /**
     * Inflates a result row with the answer text, its percentage and a bar made of two weighted
     * views. For example, 30% gives weights of 30 and 70, so the dark part fills 30% of the width.
     */
    private View createPollAnsweredView(int votes, String txt) {
        View root = LayoutInflater.from(this).inflate(R.layout.poll_already_voted_layout, null,
                false);
        TextView option = root.findViewById(R.id.item_title);
        option.setText(txt);

        TextView percentage = root.findViewById(R.id.percentage);
        percentage.setText(votes + "%");

        LinearLayout.LayoutParams dark = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.MATCH_PARENT, votes);
        LinearLayout.LayoutParams light = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.MATCH_PARENT, 100 - votes);

        View darkView = root.findViewById(R.id.percentage_dark);
        darkView.setLayoutParams(dark);

        View lightView = root.findViewById(R.id.percentage_light);
        lightView.setLayoutParams(light);

        return root;
    }

    /**
     * Returns the rounded percentage of totalVotes for the answer whose id matches item. For
     * example, 2 of 3 votes gives 66.67, shown as 67. A zero total or no matching answer gives 0,
     * and rounded rows need not sum to 100: three answers with 1 vote each show 33 each.
     */
    private int calcPercentage(Datum_ item, List<Answer> answers, double totalVotes) {
        if (totalVotes == 0) {
            return 0;
        }
        for (Answer answer : answers) {
            if (answer.getId() == item.getId()) {
                return (int) Math.round(answer.getVotesCount() / totalVotes * 100);
            }
        }
        return 0;
    }

    /**
     * Returns the id of the first answer flagged as answered by the user, or NO_VOTED if there is
     * none.
     */
    private int userAlreadyVoted(List<Answer> answers) {
        for (Answer answer : answers) {
            if (answer.isUserAnswered()) {
                return answer.getId();
            }
        }
        return NO_VOTED;
    }

    /**
     * Vote listener for poll buttons. The button's tag is the answer, which is sent through the
     * presenter together with the current poll.
     */
    public View.OnClickListener pollItemClick() {
        return view -> {
            Datum_ datum = (Datum_) view.getTag();
            AnalyticsHelper.trackPollVote(mStation.getId());
            getPresenter().sendPollResponse(NowPlayingActivity.this, datum, mPollInfo);
        };
    }

    /**
     * Contest listener. A Datum_ tag is a question answer and is sent only when checkQuestion is
     * true; any other tag is the contest Datum on the enter button and is sent as an entry. The
     * vote is tracked in both cases.
     */
    public View.OnClickListener contestItemClick(boolean checkQuestion) {
        return view -> {
            if (view.getTag() instanceof Datum_) {
                Datum_ datum = (Datum_) view.getTag();
                if (checkQuestion) {
                    getPresenter().sendPollResponse(NowPlayingActivity.this, datum,
                            mContestInfo);
                }

            } else {
                Datum datum = (Datum) view.getTag();
                getPresenter().sendEnterPollContestResponse(NowPlayingActivity.this, datum,
                        mContestInfo);
            }
            AnalyticsHelper.trackContestVote(mStation.getId());

        };
    }

    /**
     * Buttons for logged-out users open the sign-in or sign-up dialog instead of voting.
     */
    private View.OnClickListener pollItemLoggedOutClick() {
        return view -> {
            showAuthDialog();

        };
    }

    /**
     * Either choice navigates to its screen and then closes this one.
     */
    private void showAuthDialog() {
        PopupUtils.showChatAuthDialog(NowPlayingActivity.this, new PopupUtils.ChatAuthDialogActionListener() {
            @Override
            public void onSignUpClicked() {
                NavigationManager.getInstance().sendToSignUp(NowPlayingActivity.this);
                finish();
            }

            @Override
            public void onSignInClicked() {
                NavigationManager.getInstance().sendToSignIn(NowPlayingActivity.this, "null");
                finish();
            }
        });
    }

    /**
     * Shows the poll card and resets the arrow icon. When any datum is a plain poll without a
     * contest id, the question shows the first datum's title.
     */
    private void showPollView(APIResponsePollInfo pollInfo) {
        binding.pollViewLayout.pollView.setVisibility(View.VISIBLE);
        for (Datum datum : pollInfo.getData()) {
            if (datum.getAttributes().getContestId() == null) {
                binding.pollViewLayout.pollQuestion.setText(pollInfo.getData().get(0).getAttributes().getTitle());
            }
        }
        binding.pollViewLayout.pollExpand.setImageDrawable(
                ContextCompat.getDrawable(this, R.drawable.poll_arrow_down));
    }

    /**
     * Shows the contest card and, after layout, updates height with its measured size. The first
     * measurement is added, and later ones replace the previous contribution: from 10, a 120 pixel
     * card makes 130, and a re-measure at 150 makes 130 − 120 + 150 = 160.
     */
    private void showContestView(APIResponsePollInfo contestInfo) {
        binding.contestViewLayout.contestView.setVisibility(View.VISIBLE);
        binding.contestViewLayout.contestView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (height2 == 0) {
                            height2 = binding.contestViewLayout.contestView.getHeight();
                            height = height + height2;
                        } else {
                            height = height - height2;
                            height2 = binding.contestViewLayout.contestView.getHeight();
                            height = height + height2;
                        }
                        Log.d("contestht", "two" + height2);
                        binding.contestViewLayout.contestView.getViewTreeObserver().removeOnGlobalLayoutListener(
                                this);
                    }
                });


        binding.contestViewLayout.contestPrize.setText(contestInfo.getData().get(0).getAttributes().getPrize());
        if (contestInfo.getData().get(0).getAttributes().hasQuestions()) {
            binding.contestViewLayout.contestExpand.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.poll_arrow_down));
        } else {
            binding.contestViewLayout.contestExpand.setVisibility(View.GONE);
        }
    }

    /**
     * Sets up a poll for a logged-out user. The plain poll is the last datum without a contest id.
     * With isFromIconClick set, the first call only refetches with that poll's id, and the next
     * one builds buttons that open the auth dialog.
     */
    @Override
    public void setUpPollInfoLoggedOut(APIResponsePollInfo pollInfo) {
        SharedPreferences sp = PreferencesManager.getSharedPreferences(NowPlayingActivity.this);
        Set<String> closedPolls = sp.getStringSet("com.syrifen.CLOSE_POLLS", new HashSet<>());
        // Only data item 0's id is checked against the CLOSE_POLLS set.
        if (!closedPolls.contains(String.valueOf(pollInfo.getData().get(0).getId()))) {
            mPollInfo = pollInfo;
            Datum mPollTwo = null;
            for (Datum datum : pollInfo.getData()) {
                if (datum.getAttributes().getContestId() == null) {
                    mPollTwo = datum;
                }
            }

            if (mPollTwo !=null) {
                showPollView(pollInfo);
                double totalVotes=calTotalVotes(pollInfo.getMeta().getAnswers());
                if (isFromIconClick) {
                    if (isCallMade) {
                        setupPollInfoNotVoted(mPollTwo, false);
                        handlePollOnClick();
                    } else {
                        isCallMade = true;
                        pollId = String.valueOf(mPollTwo.getId());
                        handlePolls();
                    }
                } else {
                    // Without the icon-click flag, results are shown with no highlighted answer.
                    setUpPollInfoYesVoted(NO_VOTED, pollInfo, totalVotes);
                    handlePollOnClick();
                }
            }
        }
    }

    /**
     * Sets up a contest for a logged-out user and skips ids in CLOSED_CONTESTS. Question contests
     * reached without the icon-click flag show results. Everything else refetches once through
     * handlePolls and then shows answer buttons or the enter button, wired to the auth dialog.
     */
    @Override
    public void setUpContestInfoLoggedOut(APIResponsePollInfo info) {
        SharedPreferences sp = PreferencesManager.getSharedPreferences(NowPlayingActivity.this);
        Set<String> closedContests = sp.getStringSet("com.syrifen.CLOSED_CONTESTS", new HashSet<>());
        if (!closedContests.contains(String.valueOf(info.getData().get(0).getId()))) {
            mContestInfo = info;
            showContestView(info);
            mContestInfo.getData().get(0).getAttributes().hasQuestions();

            if (!isFromIconClick && info.getData().get(0).getAttributes().hasQuestions()) {
                setUpContestInfoYesVoted(NO_VOTED, info, (double) NO_VOTED);
                handleContestOnClick();
            } else {
                if (isCallMade) {
                    setupContestInfoNotVoted(mContestInfo.getData().get(0), false);
                    handleContestOnClick();
                } else {
                    isCallMade = true;
                    pollId = String.valueOf(mContestInfo.getData().get(0).getId());
                    handlePolls();
                }
            }
        }
    }

    /**
     * Sets up a poll for a logged-in user with the user's answers. Their meta replaces the poll's
     * answers, so percentages and totals come from the same list. Vote buttons or results are then
     * shown, depending on whether an answer is flagged as the user's.
     */
    @Override
    public void setUpLoggedInUser(APIResponseGetMyAnswer info, APIResponsePollInfo pollInfo) {
        SharedPreferences sp = PreferencesManager.getSharedPreferences(NowPlayingActivity.this);
        Set<String> closedPolls = sp.getStringSet("com.syrifen.CLOSE_POLLS", new HashSet<>());
        if (!closedPolls.contains(String.valueOf(pollInfo.getData().get(0).getId()))) {
            Datum mPollTwo = null;
            mPollInfo = pollInfo;
            myAnswer = info;
            for (Datum datum : pollInfo.getData()) {
                if (datum.getAttributes().getContestId() == null) {
                    mPollTwo = datum;
                }
            }
            if (mPollTwo != null) {
                showPollView(pollInfo);
                handlePollOnClick();
                double totalVotes = calTotalVotes(info.getMeta().getAnswers());
                int answeredId = userAlreadyVoted(info.getMeta().getAnswers());
                pollInfo.getMeta().setAnswers(info.getMeta().getAnswers());
                if (answeredId == NO_VOTED) {
                    setupPollInfoNotVoted(mPollTwo, true);
                } else {
                    setUpPollInfoYesVoted(answeredId, pollInfo, totalVotes);
                }
            }
        }
    }

    /**
     * Sets up a poll for a logged-in user without the user's answers. It takes the first plain
     * poll whose state is 2, renders results through setUpPollInfoYesVoted, and then rebuilds the
     * rows for that poll, since setUpPollInfoYesVoted itself picks the last plain poll.
     */
    @Override
    public void setUpLoggedInUser(APIResponsePollInfo pollInfo) {
        mPollInfo = pollInfo;
        Datum poll = null;
        for (Datum datum : pollInfo.getData()) {
            if (datum.getAttributes().getState() == 2 && datum.getAttributes().getContestId() == null) {
                poll = datum;
                break;
            }
        }
        if (poll != null) {
            binding.pollViewLayout.pollView.setVisibility(View.VISIBLE);
            binding.pollViewLayout.pollExpand.setImageDrawable(
                    ContextCompat.getDrawable(this, R.drawable.poll_arrow_down));
            handlePollOnClick();
            double totalVotes = calTotalVotes(pollInfo.getMeta().getAnswers());
            int answeredId = userAlreadyVoted(pollInfo.getMeta().getAnswers());
            setUpPollInfoYesVoted(answeredId, pollInfo, totalVotes);
            binding.pollViewLayout.pollItemsPreVote.setVisibility(View.GONE);
            binding.pollViewLayout.pollItemsAfterVote.removeAllViews();
            View already_voted_headers = LayoutInflater.from(this).inflate(R.layout.poll_already_voted_headers,
                    null, false);
            binding.pollViewLayout.pollItemsAfterVote.addView(already_voted_headers);
            binding.pollViewLayout.pollQuestion.setText(poll.getAttributes().getTitle());
            for (Datum_ item : poll.getRelations().getAnswers().getData()) {
                int votes = calcPercentage(item, pollInfo.getMeta().getAnswers(), totalVotes);
                View item_answered_view = createPollAnsweredView(votes, item.getAttributes().getTitle());
                if (answeredId == item.getId()) {
                    item_answered_view.findViewById(R.id.percentage_dark).setBackgroundColor(
                            ContextCompat.getColor(this, R.color.poll_already_answered_mine));
                }
                binding.pollViewLayout.pollItemsAfterVote.addView(item_answered_view);
            }
            checkPollsAnswer = true;
            binding.pollViewLayout.pollItemsAfterVote.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A search with results is stored as JSON and the album art request is repeated with it; an
     * empty result shows the station logo.
     */
    private void setUpITune(ApiITuneResponse apiITuneResponse) {
        if (apiITuneResponse != null) {
            if (apiITuneResponse.getResultCount() > 0) {
                responseContent = new Gson().toJson(apiITuneResponse);
                filterAlbumArt(NowPlayingActivity.this, new RequestAlbumArt(mStation.getId(), Utils.songInfo, responseContent));
            } else {
                binding.stationLogoImageView.setVisibility(View.VISIBLE);
                binding.stationLogoImageViewArt.setVisibility(View.GONE);

            }

        }
    }

    /**
     * Shows the album art when the response has a non-empty URL. On a miss, a search starts only
     * while responseContent is null; once any search has returned results, later misses show the
     * logo instead. This also keeps the retry from setUpITune from searching again.
     */
    private void setUpAlbumArt(AlbumArtResponse albumArtResponse) {
        if (responseContent != null) {
            if (albumArtResponse.getData().getPlaying() != null && albumArtResponse.getData().getPlaying().getAlbumArt() != null && !albumArtResponse.getData().getPlaying().getAlbumArt().isEmpty()) {
                binding.stationLogoImageView.setVisibility(View.GONE);
                binding.stationLogoImageViewArt.setVisibility(View.VISIBLE);
                Glide.with(this).load(albumArtResponse.getData().getPlaying().getAlbumArt()).into(binding.stationLogoImageViewArt);
            } else {
                binding.stationLogoImageView.setVisibility(View.VISIBLE);
                binding.stationLogoImageViewArt.setVisibility(View.GONE);
            }

        } else {
            if (albumArtResponse.getData().getPlaying() != null && albumArtResponse.getData().getPlaying().getAlbumArt() != null && !albumArtResponse.getData().getPlaying().getAlbumArt().isEmpty()) {
                binding.stationLogoImageView.setVisibility(View.GONE);
                binding.stationLogoImageViewArt.setVisibility(View.VISIBLE);
                Glide.with(this).load(albumArtResponse.getData().getPlaying().getAlbumArt()).into(binding.stationLogoImageViewArt);
            } else {
                // The search term is the song text after Utils.removeAlphaNumericValues, with
                // entity "song", attribute "music" and at most 10 results.
                searchMusicVideos(NowPlayingActivity.this, Utils.removeAlphaNumericValues(Utils.songInfo), "song", "music", 10);
            }
        }
    }

    /**
     * Sets up a contest for a logged-in user and skips closed ids. Results are shown when the
     * user's answers flag a vote, when the user's name is among the entrants, or when a contest
     * item was clicked (any value other than -1); otherwise answer or enter buttons are shown. The
     * null check guards only the first condition, because && binds tighter than ||.
     */
    @Override
    public void setUpContestLoggedInUser(APIResponseGetMyAnswer info, APIResponsePollInfo pollInfo, int contestItemClicked) {
        SharedPreferences sp = PreferencesManager.getSharedPreferences(NowPlayingActivity.this);
        Set<String> closedContest = sp.getStringSet("com.syrifen.CLOSED_CONTESTS", new HashSet<>());
        if (!closedContest.contains(String.valueOf(pollInfo.getData().get(0).getId()))) {
            mContestInfo = pollInfo;
            myAnswer = info;
            showContestView(pollInfo);
            if (info != null && userAlreadyVoted(info.getMeta().getAnswers()) != NO_VOTED || hasUserEnteredContest(pollInfo) || contestItemClicked != -1) {
                // Entry contests use the number of entrants as the total. Question contests with
                // the user's answers use the summed votes and copy the user's answer list into the
                // contest.
                double totalVotes = (double) pollInfo.getData().get(0).getRelations().getUsers().getData().size();
                if (pollInfo.getData().get(0).getAttributes().hasQuestions() && info != null) {
                    totalVotes = calTotalVotes(info.getMeta().getAnswers());
                    pollInfo.getMeta().setAnswers(info.getMeta().getAnswers());
                }
                int answeredId = info == null ? NO_VOTED : userAlreadyVoted(info.getMeta().getAnswers());
                setUpContestInfoYesVoted(answeredId, pollInfo, totalVotes);
            } else {
                setupContestInfoNotVoted(pollInfo.getData().get(0), true);
            }
            handleContestOnClick();
        }
    }

    @Override
    public void setUpContestLoggedInUser(APIResponsePollInfo pollInfo) {
    }

    /**
     * True when the contest's users relation exists and its list contains the logged-in user's
     * username.
     */
    private boolean hasUserEnteredContest(APIResponsePollInfo pollInfo) {
        ApiResponseActivateData user = RealmManager.realmManager().getUser();
        return pollInfo.getData().get(0).getRelations().getUsers() != null &&
                pollInfo.getData().get(0).getRelations().getUsers().getData().contains(user.getAttributes().getUsername());
    }

    /**
     * Socket callback, posted to mHandler, which settingUpdata created on the UI thread, so the
     * views change on that thread. It hides the contest card when a "contest" item with its id
     * stops, and otherwise hides the poll card whose id matches.
     */
    @Override
    public void onPollStopped(Datum item) {
        mHandler.post(() -> {
            if (mContestInfo != null && item.getType().equals("contest")
                    && item.getId() == mContestInfo.getData().get(0).getId()) {
                binding.contestViewLayout.contestView.setVisibility(View.GONE);
            } else if (mPollInfo != null && mPollInfo.getData().get(0).getId() == item.getId()) {
                binding.pollViewLayout.pollView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Replaces data item 0 with the updated item and redraws. Logged-in users see vote buttons
     * until myAnswer flags an answer, and results after that; logged-out users go through the
     * logged-out setter.
     */
    @Override
    public void onPollUpdated(Datum item) {
        mHandler.post(() -> {
            if (mContestInfo != null
                    && item.getType().equals("contest")
                    && mContestInfo.getData().get(0).getId() == item.getId()) {
                mContestInfo.getData().set(0, item);
                if (RealmManager.realmManager().isUserLoggedIn()) {
                    if (myAnswer == null) {
                        setupContestInfoNotVoted(item, true);
                    } else {
                        int answeredId = userAlreadyVoted(myAnswer.getMeta().getAnswers());
                        double totalVotes = calTotalVotes(myAnswer.getMeta().getAnswers());
                        if (answeredId == NO_VOTED) {
                            setupContestInfoNotVoted(item, true);
                        } else {
                            setUpContestInfoYesVoted(answeredId, mContestInfo, totalVotes);
                        }
                    }
                } else {
                    setUpContestInfoLoggedOut(mContestInfo);
                }
            } else if (mPollInfo != null && mPollInfo.getData().get(0).getId() == item.getId()) {
                mPollInfo.getData().set(0, item);
                if (RealmManager.realmManager().isUserLoggedIn()) {
                    if (myAnswer == null) {
                        setupPollInfoNotVoted(item, true);
                    } else {
                        int answeredId = userAlreadyVoted(myAnswer.getMeta().getAnswers());
                        double totalVotes = calTotalVotes(myAnswer.getMeta().getAnswers());
                        if (answeredId == NO_VOTED) {
                            setupPollInfoNotVoted(item, true);
                        } else {
                            setUpPollInfoYesVoted(answeredId, mPollInfo, totalVotes);
                        }
                    }
                } else {
                    setUpPollInfoLoggedOut(mPollInfo);
                }
            }
        });
    }

    @Override
    public void onDJPostLoaded(ApiResponseLastPinMessage lastMessage) {
    }

    /**
     * Matches a new answer by poll id, using the contest's related poll for contests. Answer
     * counts are replaced, and results are redrawn only when myAnswer already flags the user's
     * vote. With no myAnswer, the vote buttons are shown.
     */
    @Override
    public void onPollAnswered(APIResponseGetMyAnswer item) {
        mHandler.post(() -> {
            if (mContestInfo != null && item.getData().get(0).getAttributes().getPollId() ==
                    mContestInfo.getData().get(0).getRelations().getPoll().getData().getId()) {
                mContestInfo.getMeta().setAnswers(item.getMeta().getAnswers());
                if (RealmManager.realmManager().isUserLoggedIn()) {
                    if (myAnswer == null) {
                        setupContestInfoNotVoted(mContestInfo.getData().get(0), true);
                    } else {
                        int answeredId = userAlreadyVoted(myAnswer.getMeta().getAnswers());
                        double totalVotes = calTotalVotes(item.getMeta().getAnswers());
                        if (answeredId != NO_VOTED) {
                            setUpContestInfoYesVoted(answeredId, mContestInfo, totalVotes);
                        }
                    }
                } else {
                    setUpContestInfoLoggedOut(mContestInfo);
                }
            } else if (mPollInfo != null && item.getData().get(0).getAttributes().getPollId() == mPollInfo.getData().get(0).getId()) {
                mPollInfo.getMeta().setAnswers(item.getMeta().getAnswers());
                if (RealmManager.realmManager().isUserLoggedIn()) {
                    if (myAnswer == null) {
                        setupPollInfoNotVoted(mPollInfo.getData().get(0), true);
                    } else {
                        int answeredId = userAlreadyVoted(myAnswer.getMeta().getAnswers());
                        double totalVotes = calTotalVotes(item.getMeta().getAnswers());
                        if (answeredId != NO_VOTED) {
                            setUpPollInfoYesVoted(answeredId, mPollInfo, totalVotes);
                        }
                    }
                } else {
                    setUpPollInfoLoggedOut(mPollInfo);
                }
            }
        });
    }

    /**
     * A renamed answer updates the title of the matching stored answer in place, then the card is
     * redrawn through the logged-in or logged-out setter.
     */
    @Override
    public void onPollAnswerUpdated(Datum_ item) {
        mHandler.post(() -> {
            if (mContestInfo != null && mContestInfo.getData().get(0).getRelations().getPoll().getData().getId() ==
                    item.getAttributes().getPollId()) {
                for (Datum_ datum : mContestInfo.getData().get(0).getRelations().getPoll().getData().getRelations().getAnswers().getData()) {
                    if (datum.getId() == item.getId()) {
                        datum.getAttributes().setTitle(item.getAttributes().getTitle());
                        break;
                    }
                }
                if (RealmManager.realmManager().isUserLoggedIn()) {
                    setUpContestLoggedInUser(myAnswer, mContestInfo, -1);
                } else {
                    setUpContestInfoLoggedOut(mContestInfo);
                }
            } else if (mPollInfo != null && mPollInfo.getData().get(0).getId() ==
                    item.getAttributes().getPollId()) {
                for (Datum_ datum : mPollInfo.getData().get(0).getRelations().getAnswers().getData()) {
                    if (datum.getId() == item.getId()) {
                        datum.getAttributes().setTitle(item.getAttributes().getTitle());
                        break;
                    }
                }
                if (RealmManager.realmManager().isUserLoggedIn()) {
                    setUpLoggedInUser(myAnswer, mPollInfo);
                } else {
                    setUpPollInfoLoggedOut(mPollInfo);
                }
            }
        });
    }

    /**
     * A deleted answer is removed from the stored answer list when found, then the card is redrawn
     * the same way.
     */
    @Override
    public void onPollAnswerDeleted(Datum_ item) {
        mHandler.post(() -> {
            if (mContestInfo != null && mContestInfo.getData().get(0).getRelations().getPoll().getData().getId() ==
                    item.getAttributes().getPollId()) {
                Datum_ mDeleteItem = null;
                for (Datum_ datum : mContestInfo.getData().get(0).getRelations().getPoll().getData().getRelations().getAnswers().getData()) {
                    if (datum.getId() == item.getId()) {
                        mDeleteItem = datum;
                        break;
                    }
                }
                if (mDeleteItem != null) {
                    mContestInfo.getData().get(0).getRelations().getPoll().getData().getRelations().getAnswers().getData().remove(mDeleteItem);
                }
                if (RealmManager.realmManager().isUserLoggedIn()) {
                    setUpContestLoggedInUser(myAnswer, mContestInfo, -1);
                } else {
                    setUpContestInfoLoggedOut(mContestInfo);
                }
            } else if (mPollInfo != null && mPollInfo.getData().get(0).getId() ==
                    item.getAttributes().getPollId()) {
                Datum_ mDeleteItem = null;
                for (Datum_ datum : mPollInfo.getData().get(0).getRelations().getAnswers().getData()) {
                    if (datum.getId() == item.getId()) {
                        mDeleteItem = datum;
                        break;
                    }
                }
                if (mDeleteItem != null) {
                    mPollInfo.getData().get(0).getRelations().getAnswers().getData().remove(mDeleteItem);
                }
                if (RealmManager.realmManager().isUserLoggedIn()) {
                    setUpLoggedInUser(myAnswer, mPollInfo);
                } else {
                    setUpPollInfoLoggedOut(mPollInfo);
                }
            }
        });
    }

    /**
     * A new answer is appended to the stored list and the card is redrawn. The null check on
     * getData applies only to the contest branch.
     */
    @Override
    public void onPollAnswerCreated(Datum_ item) {
        mHandler.post(() -> {
            if (mContestInfo != null && mContestInfo.getData() != null && mContestInfo.getData().get(0).getRelations().getPoll().getData().getId() ==
                    item.getAttributes().getPollId()) {
                mContestInfo.getData().get(0).getRelations().getPoll().getData().getRelations().getAnswers().getData().add(item);
                if (RealmManager.realmManager().isUserLoggedIn()) {
                    setUpContestLoggedInUser(myAnswer, mContestInfo, -1);
                } else {
                    setUpContestInfoLoggedOut(mContestInfo);
                }
            } else if (mPollInfo != null && mPollInfo.getData().get(0).getId() ==
                    item.getAttributes().getPollId()) {
                mPollInfo.getData().get(0).getRelations().getAnswers().getData().add(item);
                if (RealmManager.realmManager().isUserLoggedIn()) {
                    setUpLoggedInUser(myAnswer, mPollInfo);
                } else {
                    setUpPollInfoLoggedOut(mPollInfo);
                }
            }
        });
    }

    /**
     * Hides only the poll card; the contest card keeps its state.
     */
    @Override
    public void noActivePolls() {
        binding.pollViewLayout.pollView.setVisibility(View.GONE);
    }

    /**
     * A newly started poll triggers a full reload.
     */
    @Override
    public void onPollStarted(Datum item) {
        mHandler.post(() -> {
            handlePolls();
        });
    }

    /**
     * Asks the presenter for poll and contest data for the station. It passes null before any poll
     * is known, and the current poll's id as a string after that.
     */
    private void handlePolls() {
        if (mStation != null) {
            if (mPollInfo == null) {
                getPresenter().getContestData(NowPlayingActivity.this, mStation, null);
            } else {
                getPresenter().getContestData(NowPlayingActivity.this, mStation,
                        String.valueOf(mPollInfo.getData().get(0).getId()));
            }
        }
    }

    /**
     * Sums the vote counts. An empty list gives 0, which calcPercentage turns into 0% rows.
     */
    private double calTotalVotes(List<Answer> answerList) {
        double totalVotes = 0;
        for (Answer answer : answerList) {
            totalVotes += answer.getVotesCount();
        }
        return totalVotes;
    }

    /**
     * Replaces the vote buttons with result rows: a header, then one row for each answer of the
     * last plain poll, with the user's answer highlighted. If no plain poll exists, only the
     * header remains and the results container is not made visible.
     */
    private void setUpPollInfoYesVoted(int answerId, APIResponsePollInfo pollInfo, double totalVotes) {
        binding.pollViewLayout.pollItemsPreVote.setVisibility(View.GONE);
        binding.pollViewLayout.pollItemsAfterVote.removeAllViews();
        View already_voted_headers = LayoutInflater.from(this).inflate(R.layout.poll_already_voted_headers,
                null, false);
        binding.pollViewLayout.pollItemsAfterVote.addView(already_voted_headers);
        Datum poll = null;
        for (Datum datum : pollInfo.getData()) {
            if (datum.getAttributes().getContestId() == null) {
                poll = datum;
            }
        }
        if (poll == null) {
            return;
        }
        binding.pollViewLayout.pollQuestion.setText(poll.getAttributes().getTitle());
        for (Datum_ item : poll.getRelations().getAnswers().getData()) {
            int votes = calcPercentage(item, pollInfo.getMeta().getAnswers(), totalVotes);
            View item_answered_view = createPollAnsweredView(votes, item.getAttributes().getTitle());
            if (answerId == item.getId()) {
                item_answered_view.findViewById(R.id.percentage_dark).setBackgroundColor(
                        ContextCompat.getColor(this, R.color.poll_already_answered_mine));
            }
            binding.pollViewLayout.pollItemsAfterVote.addView(item_answered_view);
        }
        checkPollsAnswer = true;
        binding.pollViewLayout.pollItemsAfterVote.setVisibility(View.VISIBLE);
    }

    /**
     * Puts the poll card into the "close" state: the answers are shown and the expand icon becomes
     * a clickable close button.
     */
    private void setPollCloseButton() {
        binding.pollViewLayout.pollView.setTag("close");
        binding.pollViewLayout.answersContainer.setVisibility(View.VISIBLE);
        binding.pollViewLayout.pollExpand.setImageResource(R.drawable.ic_close_blue);
        binding.pollViewLayout.pollExpand.setVisibility(View.VISIBLE);
        binding.pollViewLayout.pollExpand.setClickable(true);
        binding.pollViewLayout.pollExpand.setOnClickListener(view -> closePoll());
    }

    /**
     * Remembers the closed poll id so the setup methods skip that poll later. The stored set is
     * copied before adding, because SharedPreferences forbids changing the instance that
     * getStringSet returns.
     */
    private void closePoll() {
        SharedPreferences sp = PreferencesManager.getSharedPreferences(NowPlayingActivity.this);
        Set<String> closedPolls = new HashSet<>(sp.getStringSet("com.syrifen.CLOSE_POLLS", new HashSet<>()));
        closedPolls.add(String.valueOf(mPollInfo.getData().get(0).getId()));
        PreferencesManager.getSharedPreferences(NowPlayingActivity.this).edit()
                .putStringSet("com.syrifen.CLOSE_POLLS", closedPolls).apply();
        binding.pollViewLayout.pollView.setVisibility(View.GONE);
        height = height - height3;
    }

    /**
     * Question contests get result rows with the user's answer highlighted. Entry-only contests
     * switch to the good-luck state and get a close button right away. Either way
     * checkContestsAnswer becomes true.
     */
    private void setUpContestInfoYesVoted(int answeredId, APIResponsePollInfo pollInfo, double totalVotes) {
        binding.contestViewLayout.contestItemsPreVote.setVisibility(View.GONE);
        binding.contestViewLayout.contestItemsAfterVote.removeAllViews();
        View already_voted_headers = LayoutInflater.from(this).inflate(R.layout.poll_already_voted_headers,
                null, false);
        binding.contestViewLayout.contestItemsAfterVote.addView(already_voted_headers);
        if (pollInfo.getData().get(0).getAttributes().hasQuestions()) {
            binding.contestViewLayout.enterToWin.setText(R.string.vote_to_win);
            binding.contestViewLayout.contestQuestion.setText(pollInfo.getData().get(0).getRelations().getPoll().getData().getAttributes().getTitle());
            for (Datum_ item : pollInfo.getData().get(0).getRelations().getPoll().getData().getRelations().getAnswers().getData()) {
                int votes = calcPercentage(item, pollInfo.getMeta().getAnswers(), totalVotes);
                View item_answered_view = createPollAnsweredView(votes, item.getAttributes().getTitle());
                if (answeredId == item.getId()) {
                    item_answered_view.findViewById(R.id.percentage_dark).setBackgroundColor(
                            ContextCompat.getColor(this, R.color.contest_already_answered_mine));
                }
                binding.contestViewLayout.contestItemsAfterVote.addView(item_answered_view);
            }
        } else {
            binding.contestViewLayout.enterToWin.setVisibility(View.GONE);
            binding.contestViewLayout.contestPrize.setVisibility(View.GONE);
            binding.contestViewLayout.goodLuckText.setVisibility(View.VISIBLE);
            binding.contestViewLayout.contestContactText.setVisibility(View.VISIBLE);
            binding.contestViewLayout.enterContestButton.setVisibility(View.GONE);
            setContestCloseButton();
        }
        checkContestsAnswer = true;
        binding.contestViewLayout.contestItemsAfterVote.setVisibility(View.VISIBLE);
    }

    /**
     * Contest counterpart of setPollCloseButton.
     */
    private void setContestCloseButton() {
        binding.contestViewLayout.contestView.setTag("close");
        binding.contestViewLayout.contestExpand.setImageResource(R.drawable.ic_close_blue);
        binding.contestViewLayout.contestExpand.setVisibility(View.VISIBLE);
        binding.contestViewLayout.contestExpand.setClickable(true);
        binding.contestViewLayout.contestExpand.setOnClickListener(view -> closeContest());
    }

    /**
     * Stores the contest id in CLOSED_CONTESTS with the same copy-then-write pattern and hides the
     * card.
     */
    private void closeContest() {
        SharedPreferences sp = PreferencesManager.getSharedPreferences(NowPlayingActivity.this);
        Set<String> closedContest = new HashSet<>(sp.getStringSet("com.syrifen.CLOSED_CONTESTS", new HashSet<>()));
        closedContest.add(String.valueOf(mContestInfo.getData().get(0).getId()));
        PreferencesManager.getSharedPreferences(NowPlayingActivity.this).edit()
                .putStringSet("com.syrifen.CLOSED_CONTESTS", closedContest).apply();
        binding.contestViewLayout.contestView.setVisibility(View.GONE);
    }

    /**
     * Builds one button per answer, with the answer as its tag and poll_info_bottom_margin
     * spacing. isVoted true wires pollItemClick; false wires the auth dialog.
     */
    private void setupPollInfoNotVoted(Datum pollInfo, boolean isVoted) {
        binding.pollViewLayout.pollItemsAfterVote.setVisibility(View.GONE);
        binding.pollViewLayout.pollItemsPreVote.removeAllViews();
        binding.pollViewLayout.pollQuestion.setText(pollInfo.getAttributes().getTitle());
        if (pollInfo.getRelations().getAnswers() != null) {
            for (Datum_ item : pollInfo.getRelations().getAnswers().getData()) {
                Button btn = new Button(this);
                btn.setBackground(ContextCompat.getDrawable(this, R.drawable.poll_item_background));
                btn.setText(item.getAttributes().getTitle());
                btn.setTextColor(ContextCompat.getColor(this, R.color.fx_blue));
                btn.setAllCaps(false);
                btn.setTag(item);
                btn.setOnClickListener(isVoted ? pollItemClick() : pollItemLoggedOutClick());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.bottomMargin = (int) getResources().getDimensionPixelSize(R.dimen.poll_info_bottom_margin);
                btn.setLayoutParams(layoutParams);
                binding.pollViewLayout.pollItemsPreVote.addView(btn);
            }
        }
        binding.pollViewLayout.pollItemsPreVote.setVisibility(View.VISIBLE);
    }

    /**
     * Question contests get answer buttons as polls do. Entry-only contests get the enter button
     * tagged with the contest Datum, which contestItemClick sends as an entry.
     */
    private void setupContestInfoNotVoted(Datum pollInfo, boolean isVoted) {
        binding.contestViewLayout.contestItemsAfterVote.setVisibility(View.GONE);
        binding.contestViewLayout.contestItemsPreVote.removeAllViews();
        binding.contestViewLayout.contestPrize.setText(pollInfo.getAttributes().getPrize());
        if (pollInfo.getAttributes().hasQuestions()) {
            binding.contestViewLayout.enterToWin.setText(R.string.vote_to_win);
            binding.contestViewLayout.contestQuestion.setText(pollInfo.getRelations().getPoll().getData().getAttributes().getTitle());
            for (Datum_ item : pollInfo.getRelations().getPoll().getData().getRelations().getAnswers().getData()) {
                Button btn = new Button(this);
                btn.setBackground(ContextCompat.getDrawable(this, R.drawable.contest_item_background));
                btn.setText(item.getAttributes().getTitle());
                btn.setTextColor(ContextCompat.getColor(this, R.color.contest));
                btn.setAllCaps(false);
                btn.setTag(item);
                btn.setOnClickListener(isVoted ? contestItemClick(pollInfo.getAttributes().hasQuestions()) :
                        pollItemLoggedOutClick());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.bottomMargin = (int) getResources().getDimensionPixelSize(R.dimen.poll_info_bottom_margin);
                btn.setLayoutParams(layoutParams);
                binding.contestViewLayout.contestItemsPreVote.addView(btn);
            }
        } else {
            binding.contestViewLayout.enterContestButton.setTag(pollInfo);
            binding.contestViewLayout.enterContestButton.setOnClickListener(isVoted ? contestItemClick(pollInfo.getAttributes().hasQuestions()) :
                    pollItemLoggedOutClick());
            binding.contestViewLayout.enterContestButton.setVisibility(View.VISIBLE);
        }

        binding.contestViewLayout.contestItemsPreVote.setVisibility(View.VISIBLE);
    }

    /**
     * Starts the ad countdown only once: STATE_READY can repeat, and the timer label's visibility
     * acts as the started flag. Every second the label shows mm:ss, so 75 seconds reads "01:15".
     * The close button appears 10 seconds in or at 0; for a 30 second ad, that is when 20 seconds
     * remain.
     */
    private void playLocalAds() {
        binding.videoLayout.closeVideoAd.setOnClickListener(view -> mCloseVideoAd());
        if (binding.videoLayout.timerText.getVisibility() != View.VISIBLE) {
            binding.videoLayout.timerText.setVisibility(View.VISIBLE);
            // player.getDuration returns milliseconds, which is the unit CountDownTimer expects.
            remainingSeconds = player.getDuration();

            countDownTimer = new CountDownTimer(remainingSeconds, 1000) {
                public void onTick(long millisUntilFinished) {
                    if (player != null) {
                        remainingSeconds = millisUntilFinished;
                        seconds = (int) millisUntilFinished / 1000;
                        if (seconds == (player.getDuration() / 1000) - 10 || seconds == 0) {
                            binding.videoLayout.closeVideoAd.setVisibility(View.VISIBLE);
                        }
                        binding.videoLayout.timerText.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
                    } else {
                        countDownTimer.cancel();
                    }
                }

                public void onFinish() {
                    if (seconds == 0) {
                        mCloseVideoAd();
                    }
                }
            }.start();
        }
    }

    /**
     * When the screen comes back, the ad player is told to play and the countdown is rebuilt from
     * remainingSeconds, because a CountDownTimer cannot be paused.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (player != null) {
            player.play();
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            restartCountdownTimer();
        }
    }

    /**
     * Ticks the same way as playLocalAds, starting from the stored remaining time. Here the close
     * button appears only at the 10-seconds-in mark.
     */
    private void restartCountdownTimer() {
        countDownTimer = new CountDownTimer(remainingSeconds, 1000) {
            public void onTick(long millisUntilFinished) {
                remainingSeconds = millisUntilFinished;
                seconds = (int) millisUntilFinished / 1000;
                if (seconds == (player.getDuration() / 1000) - 10) {
                    binding.videoLayout.closeVideoAd.setVisibility(View.VISIBLE);
                }
                binding.videoLayout.timerText.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));

            }

            public void onFinish() {
                if (seconds == 0) {
                    mCloseVideoAd();
                }
            }
        }.start();
    }


    public void mCloseVideoAd() {
        releaseAdsView();
    }

    /**
     * Ends the ad: it hides the ad view, gives up audio focus, cancels the countdown, releases the
     * player, turns off the Nimbus video toggle and builds the radio screen with settingUpdata.
     */
    private void releaseAdsView() {
        binding.videoLayout.adsView.setVisibility(View.GONE);
        audioManager.abandonAudioFocus(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (player != null) {
            player.release();
            player.stop();
            player = null;
        }

        if (mGlobalAppToggle.ismIsNimbusVideoAdsEnable()) {
            mGlobalAppToggle.setmIsNimbusVideoAdsEnable(false);
        }
        settingUpdata();
    }


    /**
     * Listener for the ad player. READY starts the countdown, ENDED closes the ad, and an error
     * reveals the close button so the user can leave.
     */
    Player.Listener playbackStateListener = new Player.Listener() {

        @Override
        public void onPlaybackStateChanged(int state) {
            switch (state) {
                case Player.STATE_READY: {
                    playLocalAds();
                    break;
                }
                case Player.STATE_ENDED: {
                    mCloseVideoAd();
                    break;
                }
            }
        }

        @Override
        public void onPlayerError(PlaybackException error) {
            Player.Listener.super.onPlayerError(error);
            if (binding.videoLayout.closeVideoAd.getVisibility() == View.GONE) {
                binding.videoLayout.closeVideoAd.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Focus changes only pause or resume the ad player; the radio is not touched here, and
     * transient losses are ignored.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                if (player != null) {
                    player.play();
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS:

                if (player != null) {
                player.pause();}
                break;
        }
    }

    /**
     * Runs the music search on an IO thread and delivers the result on the main thread. A
     * successful response goes to setUpITune; errors and failed responses are dropped.
     */
    public void searchMusicVideos(Context context, String term, String entity, String attribute, int limit) {
        searchAPiTunes = ApiManager.searchMusicVideos(context, term, entity, attribute, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Response<ApiITuneResponse>>() {
                    @Override
                    public void onNext(Response<ApiITuneResponse> apiITuneResponseResponse) {
                        if (apiITuneResponseResponse != null && apiITuneResponseResponse.isSuccessful()) {
                            setUpITune(apiITuneResponseResponse.body());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                });
    }

    /**
     * Runs the album art request the same way; a successful body goes to setUpAlbumArt.
     */
    public void filterAlbumArt(Context context, RequestAlbumArt requestAlbumArt) {
        getAlbumArt = ApiManager.filterAlbumArt(context, requestAlbumArt)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Response<AlbumArtResponse>>() {
                    @Override
                    public void onNext(Response<AlbumArtResponse> albumArtResponseResponse) {
                        if (albumArtResponseResponse != null && albumArtResponseResponse.isSuccessful()) {
                            setUpAlbumArt(albumArtResponseResponse.body());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }
}
