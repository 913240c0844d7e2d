/*
 * Runs the app's main screen: on creation it reads the cached user metadata from RealmManager,
 * themes the toolbar, and then either plays a full-screen video ad through ExoPlayer or goes
 * straight to the tabbed home screen. The ad path requests audio focus, starts the player, and
 * once the player reports STATE_READY, starts a countdown that shows the time left and later
 * reveals a close button. Closing or finishing the ad goes through releaseAdsView, which frees the
 * player and calls sendToHomeScreen to build the toolbar, drawer and tabs and to start tone
 * detection. The lifecycle callbacks pause and resume the player and countdown through the shared
 * restSec field, and handleUser refreshes the drawer header whenever the login state may have
 * changed.
 */
package com.calteto.syrifen_kernel.ui.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.os.LocaleListCompat;
import androidx.core.view.GravityCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.material.navigation.NavigationView;
import com.calteto.syrifen_kernel.DaggerCore;
import com.calteto.syrifen_kernel.R;
import com.calteto.syrifen_kernel.databinding.ActivityMainBinding;
import com.calteto.syrifen_kernel.managers.NavigationManager;
import com.calteto.syrifen_kernel.managers.PopupUtils;
import com.calteto.syrifen_kernel.managers.PreferencesManager;
import com.calteto.syrifen_kernel.managers.RealmManager;
import com.calteto.syrifen_kernel.model.apiResponseActivate.ApiResponseActivateData;
import com.calteto.syrifen_kernel.model.apiResponseEventsList.Event;
import com.calteto.syrifen_kernel.model.apiResponseUsers.UsersMetadata;
import com.calteto.syrifen_kernel.toggles.GlobalAppToggle;
import com.calteto.syrifen_kernel.ui.adapters.events.EventWrapper;
import com.calteto.syrifen_kernel.ui.fragments.event.EventDetailFragment;
import com.calteto.syrifen_kernel.ui.fragments.event.EventReminder;
import com.calteto.syrifen_kernel.ui.fragments.event.ShowsFollowingFragment;
import com.calteto.syrifen_kernel.ui.fragments.tabs.TabsFragment;
import com.calteto.syrifen_kernel.ui.presenters.NowPlayingPresenter;
import com.calteto.syrifen_kernel.ui.views.MainActivityView;
import com.calteto.syrifen_kernel.utils.AlarmHelper;
import com.calteto.syrifen_kernel.utils.AnalyticsHelper;
import com.calteto.syrifen_kernel.utils.Utils;
import com.calteto.syrifen_kernel.utils.pelvolor.PelvoLorHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import javax.inject.Inject;

/**
 * Acts as the view for NowPlayingPresenter, the listener for the following-list and event-detail
 * fragments, and its own audio focus listener, so focus changes drive the ad player directly.
 */
public class SingleMainActivity extends BaseActivity<NowPlayingPresenter, ActivityMainBinding> implements MainActivityView, ShowsFollowingFragment.FollowingEventsFragmentInteractionListener, EventDetailFragment.OnFragmentInteractionListener, AudioManager.OnAudioFocusChangeListener {

    /**
     * Index into the trimmed language arrays built by showLanguageDialog; it is a field because
     * the dialog's single-choice listener writes it and the Save button reads it later.
     */
    private int selectedItems = 0;

    /**
     * Static and written on the UI thread once the station logo has been downloaded, compressed
     * and decoded; it stays null unless the station name matches one of the two names checked in
     * setUpData.
     */
    public static Bitmap bitMapLogo;

    /**
     * Filled in by DaggerCore in onCreate before setUpData runs, because setupMenuDrawer and
     * releaseAdsView read it on the way to the home screen.
     */
    @Inject
    GlobalAppToggle mGlobalAppToggle;

    private UsersMetadata mUsersMetadata;
    private PelvoLorHelper mPelvoLorHelper;
    /**
     * Non-null only while a video ad is set up; onPause, onRestart, onDestroy, releaseAdsView and
     * the focus callback use the null check to tell whether an ad is active.
     */
    private ExoPlayer player = null;
    private AudioManager audioManager;


    private TabsFragment mTabsFragment;

    /**
     * Shared by playLocalAds and restartCountdownTimer; onPause and releaseAdsView cancel it.
     */
    CountDownTimer countDownTimer;
    int seconds;
    /**
     * Milliseconds left in the ad countdown, updated on every tick, so a timer rebuilt after a
     * pause starts from the last value shown instead of the full duration.
     */
    long restSec;
    /**
     * Result code of the last audio focus request, read by initializePlayer to decide whether the
     * ad may play.
     */
    int res;

    /**
     * A cancelled CountDownTimer cannot be resumed, so the ad countdown is rebuilt from restSec
     * after playback restarts; the header is refreshed because sign-in or logout may have happened
     * in another activity while this one was stopped.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (player != null) {

            player.play();
            restartCountdownTimer();
        }


        handleUser();

    }

    /**
     * Builds a new timer with the same tick behaviour as playLocalAds, but for the remaining
     * restSec instead of the full duration.
     */
    private void restartCountdownTimer() {
        countDownTimer = new CountDownTimer(restSec, 1000) {
            public void onTick(long millisUntilFinished) {
                restSec = millisUntilFinished;
                // The cast to int applies to millisUntilFinished before the division, giving whole
                // seconds; 25400 ms gives 25.
                seconds = (int) millisUntilFinished / 1000;
                // For a 30000 ms ad the first test is 30 - 10 = 20, so the close button appears on
                // the tick where 20 whole seconds remain, about ten seconds in; the zero test is a
                // second way to show it, for example when the ad is shorter than ten seconds and
                // the first value is negative.
                if (seconds == player.getDuration() / 1000 - 10 || seconds == 0) {
                    binding.videoLayout.closeVideoAd.setVisibility(View.VISIBLE);
                }
                // Minutes and seconds zero-padded to two digits: 75 seconds renders as "01:15".
                binding.videoLayout.timerText.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));

            }

            public void onFinish() {

            }
        }.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection has to come before setUpData, because setUpData can reach setupMenuDrawer,
        // which reads mGlobalAppToggle.
        super.onCreate(savedInstanceState);
        DaggerCore.getComponent().inject(this);
        setUpData();
        onclickLisner();

    }


    @Override
    protected NowPlayingPresenter createPresenter() {
        return new NowPlayingPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * The player is freed only if an ad was still active. The helper exists only once
     * sendToHomeScreen has run, so the null check covers an activity destroyed while an ad was
     * still showing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
            player.stop();
            player = null;

        }
        if (mPelvoLorHelper != null) {
            mPelvoLorHelper.clearActivity();
        }
    }


    @Override
    public void handleSuccessfulLogout() {
        handleUser();
    }


    /**
     * Expects setUpData to have checked that the video list is non-empty, and plays only its first
     * entry. Audio focus is requested first because its result decides whether the ad starts or
     * the player is thrown away and the home screen is shown.
     */
    private void initializePlayer() {

        requestAudioFocus();
        player = new ExoPlayer.Builder(this).build();


        if (res == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {

            MediaItem mediaItem = MediaItem.fromUri(Objects.requireNonNull(mUsersMetadata.getAttributes().getVideo().getVideoList().get(0)).getVideo());


            // The listener is attached before prepare so that the STATE_READY change, which starts
            // the countdown, is not missed.
            player.addListener(playbackStateListener);
            player.setMediaItem(mediaItem);


            player.prepare();
            player.setPlayWhenReady(true);
            player.play();
            // Shows the ad overlay; releaseAdsView hides it again.
            binding.videoLayout.adsView.setVisibility(View.VISIBLE);

            binding.videoLayout.videoPlayingScreen.setPlayer(player);
            // Hiding the controller leaves touches on the video to the touch listener below, which
            // opens the ad link.
            binding.videoLayout.videoPlayingScreen.setUseController(false);

            // The display analytics event is sent only when the entry carries a video identifier.
            if (mUsersMetadata.getAttributes().getVideo().getVideoList().get(0) != null && mUsersMetadata.getAttributes().getVideo().getVideoList().get(0).getVideoIdentifier() != null)
                AnalyticsHelper.videoDisplay(mUsersMetadata.getId(), mUsersMetadata.getAttributes().getVideo().getVideoList().get(0).getVideoIdentifier());
            binding.videoLayout.videoPlayingScreen.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    if (mUsersMetadata.getAttributes().getVideo().getVideoList().get(0) != null && mUsersMetadata.getAttributes().getVideo().getVideoList().get(0).getLink() != null) {
                        if (mUsersMetadata.getAttributes().getVideo().getVideoList().get(0).getLink().contains("https") && mUsersMetadata.getAttributes().getVideo().getVideoList().get(0).getLink().contains("http")) {
                            Intent i = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(Objects.requireNonNull(mUsersMetadata.getAttributes().getVideo().getVideoList().get(0)).getLink()));
                            startActivity(i);
                        } else {
                            Intent i = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://" + mUsersMetadata.getAttributes().getVideo().getVideoList().get(0).getLink()));
                            startActivity(i);
                        }
                    }
                    if (mUsersMetadata.getAttributes().getVideo().getVideoList().get(0) != null && mUsersMetadata.getAttributes().getVideo().getVideoList().get(0).getVideoIdentifier() != null)
                        AnalyticsHelper.videoClick(mUsersMetadata.getId(), mUsersMetadata.getAttributes().getVideo().getVideoList().get(0).getVideoIdentifier());

                    // Returning false leaves the touch unconsumed.
                    return false;
                }
            });

        } else {
            // Focus was not granted: the player is released and set to null so the lifecycle null
            // checks skip it, and the user goes straight to the home screen.
            player.release();
            player = null;
            sendToHomeScreen();
        }


    }

    @Override
    public void showEventDetails(EventWrapper eventWrapper, UsersMetadata usersMetadata) {
        // Adding the transaction to the back stack lets Back return to the screen that was showing
        // before the details.
        mFragmentManager.beginTransaction().replace(R.id.fragment_container, EventDetailFragment.getInstance(eventWrapper, usersMetadata)).addToBackStack(null).commit();
    }

    @Override
    public void showReminderDialog(EventWrapper eventWrapper, UsersMetadata usersMetadata) {
        Event event = eventWrapper.getEvent();
        String title = event.getAttributes().getTitle();
        // Formats the event start as day.month plus 12-hour time in the device's time zone; 5
        // March at 19:30 becomes "05.03 07:30 PM", with the AM/PM marker taken from the default
        // locale.
        SimpleDateFormat formatter = new SimpleDateFormat("dd.MM hh:mm aa");
        formatter.setTimeZone(Calendar.getInstance().getTimeZone());
        String subTitle = formatter.format(eventWrapper.getEventDate().getTime());
        // In the dialog callback, a non-zero advanced value creates or replaces a reminder, and
        // zero deletes any stored reminder and its alarm, keyed by the event id as a string.
        PopupUtils.showReminderDialog(this, title, subTitle, (advanced, repeat) -> {
            // "NONE" is stored as the station name when no station metadata was passed in, and the
            // station id is then null.
            String stationName = "NONE";
            if (usersMetadata != null) {
                stationName = usersMetadata.getAttributes().getStationName();
            }
            if (advanced != 0) {
                GregorianCalendar eventDate = eventWrapper.getEventDate();
                // Moves the event calendar into the device time zone before it is stored in the
                // reminder and used to schedule the alarm.
                eventDate.setTimeZone(Calendar.getInstance().getTimeZone());
                EventReminder eventReminder = new EventReminder.Builder().atTime(eventDate).inAdvance(advanced)
                        .withEvent(event).shouldRepeat(repeat != 0).forStation(stationName)
                        .setStationId(usersMetadata != null ? usersMetadata.getId() : null).build();
                // The reminder is saved before the alarm is set, so the stored record exists by
                // the time the alarm is scheduled.
                RealmManager.realmManager().saveEventReminder(eventReminder);
                AlarmHelper.setAlarm(this, eventReminder);
            } else {
                String id = String.valueOf(event.getId());
                RealmManager.realmManager().deleteEventReminder(id);
                AlarmHelper.deleteAlarm(this, id);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes Back first; only a closed drawer lets Back pop fragments or finish
        // the activity.
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Wires the drawer header and app bar buttons to the click methods further down; all of these
     * are bound each time onCreate runs, whether or not an ad plays.
     */
    private void onclickLisner() {
        binding.navHeader.signIn.setOnClickListener(v -> signInClick());
        binding.appBarLayoutHome.clearSearch.setOnClickListener(v -> clearSearch());

        binding.videoLayout.closeVideoAd.setOnClickListener(v -> mCloseVideoAd());

        binding.navHeader.logoutMenuItem.setOnClickListener(v -> logoutClick());
        binding.navHeader.accessibilityToggleLayout.setOnClickListener(v -> accessibilityToggleClicked());
        binding.navHeader.signUp.setOnClickListener(v -> signUpClick());
        binding.appBarLayoutHome.nowPlayingAnimIcon.setOnClickListener(v -> nowPlayingAnimOnClick());
        binding.navHeader.helpMenuItem.setOnClickListener(v -> helpClick());
        binding.navHeader.accountSettingsMenuItem.setOnClickListener(v -> settingsClick());

        binding.navHeader.pelvolorWalletMenuItem.setOnClickListener(v -> walletClick());
        binding.navHeader.followMenuItem.setOnClickListener(v -> followClick());

        binding.navHeader.languageMenuItem.setOnClickListener(v -> languageMenuClicked());
    }


    public void signInClick() {
        NavigationManager.getInstance().sendToSignIn(this, "null");
    }

    public void clearSearch() {
        binding.appBarLayoutHome.searchSrcText.setText("");
    }

    /**
     * Runs once from onCreate and decides between the ad path and the home screen. The station
     * theme must be a string Color.parseColor accepts, such as "#RRGGBB", otherwise parseColor
     * throws.
     */
    private void setUpData() {
        mUsersMetadata = RealmManager.realmManager().getUserMetaData();

        if (mUsersMetadata != null && mUsersMetadata.getAttributes() != null) {
            binding.appBarLayoutHome.toolbar.setBackgroundColor(Color.parseColor(mUsersMetadata.getAttributes().getStationTheme()));
            binding.appBarLayoutHome.toolbarContainerOuter.setBackgroundColor(Color.parseColor(mUsersMetadata.getAttributes().getStationTheme()));
            binding.appBarLayoutHome.textTitle.setText(mUsersMetadata.getAttributes().getStationSchool());
            binding.appBarLayoutHome.textName.setText(mUsersMetadata.getAttributes().getStationName());
        }
        request_notification_permission();
        Intent intent = getIntent();
        // A deep link passed in the launching intent is forwarded as an ACTION_VIEW intent, so
        // whichever component handles that URI opens it on top of this screen.
        if (intent.hasExtra("DeepLink")) {

            Intent i = new Intent(Intent.ACTION_VIEW,

                    Uri.parse(intent.getStringExtra("DeepLink")));
            startActivity(i);
        }
        // Only for two specific station names is the logo downloaded as a Bitmap and kept in the
        // static bitMapLogo.
        if (mUsersMetadata != null && mUsersMetadata.getAttributes() != null && (mUsersMetadata.getAttributes().getStationName().equals("La Mera Mera") || mUsersMetadata.getAttributes().getStationName().equals("SF State Radio"))) {

            Glide.with(this)
                    .asBitmap()
                    .load(mUsersMetadata.getAttributes().getStationLogo())
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {


                            // Compression runs on a background thread, and only the decoded result
                            // is assigned on the UI thread, so the static field is written from
                            // one thread only.
                            Thread thread = new Thread(() -> {
                                byte[] imageBytes = Utils.compressImageToByteArray(bitmap);
                                runOnUiThread(() -> bitMapLogo = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length));
                            });

                            thread.start();
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
        }
        // The header is set up before the branch below so it matches the login state on both the
        // ad path and the direct home path.
        handleUser();
        // An ad plays only when metadata exists, video ads are enabled, and a video with a
        // non-empty list is present; every other combination goes straight to the home screen.
        if (mUsersMetadata != null) {
            if (mUsersMetadata.getAttributes().isEnableVideoAds()) {
                if (mUsersMetadata.getAttributes().getVideo() != null && !mUsersMetadata.getAttributes().getVideo().getVideoList().isEmpty()) {
                    initializePlayer();
                } else {
                    sendToHomeScreen();
                }

            } else {
                sendToHomeScreen();
            }
        } else {
            sendToHomeScreen();
        }

    }

    /**
     * Reached from the close button and from STATE_ENDED. The overlay is hidden and the timer
     * cancelled every time, but only the call that still finds a player frees it, gives up audio
     * focus and builds the home screen, so a second call does not set up the tabs twice.
     */
    private void releaseAdsView() {
        binding.videoLayout.adsView.setVisibility(View.GONE);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (player != null) {
            player.release();
            player.stop();
            player = null;
            audioManager.abandonAudioFocus(this);
            // Clears the toggle's video-ads flag once an ad has been closed or has finished.
            if (mGlobalAppToggle.ismIsNimbusVideoAdsEnable())
                mGlobalAppToggle.setmIsNimbusVideoAdsEnable(false);
            sendToHomeScreen();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The timer is cancelled while restSec keeps its last tick value, which onRestart uses to
        // rebuild the countdown.
        if (player != null) {

            player.pause();
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }


        }
    }

    @Override
    public ActivityMainBinding getViewBinding() {
        return ActivityMainBinding.inflate(getLayoutInflater());
    }

    /**
     * This method loads the default screen that contains the tabs.
     */
    private void sendToHomeScreen() {
        sendAnalytics();
        configureViews();
        setupMenuDrawer();
        // configureViews has already installed the toolbar as the support action bar, which is why
        // getSupportActionBar is non-null here; the home icon opens the drawer.
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu_white);
        // Tab index 0 is the default tab; the returned fragment is kept so walletClick can switch
        // tabs without creating a new one.
        mTabsFragment = NavigationManager.getInstance().showTabsFragment(mFragmentManager, 0);
        mPelvoLorHelper = PelvoLorHelper.getInstance(this);
        mPelvoLorHelper.startDetectingTones();
    }

    public void mCloseVideoAd() {
        releaseAdsView();
    }

    /**
     * Routes player state changes: STATE_READY starts the countdown and STATE_ENDED leaves the ad;
     * buffering and idle states are ignored.
     */
    Player.Listener playbackStateListener = new Player.Listener() {

        @Override
        public void onPlaybackStateChanged(int playbackState) {
            Log.d("onPlaybackStateChanged", "onPlaybackStateChanged: " + playbackState);

            switch (playbackState) {
                case ExoPlayer.STATE_READY:
                    // STATE_READY can be reported more than once, for example after buffering;
                    // playLocalAds only starts a timer while the timer text is still hidden, so
                    // the countdown starts once.
                    playLocalAds();
                    break;

                case ExoPlayer.STATE_ENDED:
                    releaseAdsView();
                    break;

                default:
                    break;
            }
        }

        @Override
        public void onPlayerError(@NonNull PlaybackException error) {
            Player.Listener.super.onPlayerError(error);
            // On a playback error the close button is shown at once so the user can leave the
            // failed ad.
            if (binding.videoLayout.closeVideoAd.getVisibility() == View.GONE) {
                binding.videoLayout.closeVideoAd.setVisibility(View.VISIBLE);
            }

        }
    };


    /**
     * Runs at STATE_READY, when the player can report the ad's duration; a 30000 ms ad starts the
     * countdown at "00:30".
     */
    private void playLocalAds() {
        if (binding.videoLayout.timerText.getVisibility() != View.VISIBLE) {
            binding.videoLayout.timerText.setVisibility(View.VISIBLE);
            restSec = player.getDuration();
            countDownTimer = new CountDownTimer(restSec, 1000) {
                public void onTick(long millisUntilFinished) {
                    restSec = millisUntilFinished;
                    seconds = (int) millisUntilFinished / 1000;
                    if (seconds == player.getDuration() / 1000 - 10 || seconds == 0) {
                        binding.videoLayout.closeVideoAd.setVisibility(View.VISIBLE);
                    }
                    binding.videoLayout.timerText.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));

                }

                public void onFinish() {

                }
            }.start();
        }

    }

    //    Click Functions

    public void logoutClick() {
        // The token is read before the local logout runs so the presenter's logout call still
        // receives it; the header is refreshed right away without waiting for the presenter.
        PopupUtils.showLogoutOption(this, getString(R.string.logout_message), (dialog1, which) -> {

            String jwt = RealmManager.realmManager().getUserMeta().getJwt();

            RealmManager.realmManager().logout();
            AnalyticsHelper.trackUserLogOut();
            getPresenter().logout(this, jwt);
            handleSuccessfulLogout();
        });

    }

    public void accessibilityToggleClicked() {
        binding.navHeader.accessibilityToggle.toggle();
        // The new state is saved under "accessibility preference", the same key setupMenuDrawer
        // reads, and the tabs fragment is recreated at tab 0 after the change.
        PreferencesManager.getSharedPreferences(this).edit().putBoolean("accessibility preference", binding.navHeader.accessibilityToggle.isChecked()).apply();

        mTabsFragment = NavigationManager.getInstance().showTabsFragment(mFragmentManager, 0);

    }

    public void signUpClick() {
        NavigationManager.getInstance().sendToSignUp(this);
    }

    public void nowPlayingAnimOnClick() {
        NavigationManager.getInstance().showTabsFragment(mFragmentManager, 0);
        binding.drawerLayout.closeDrawer(GravityCompat.START);
    }

    private boolean isPlaying() {
        return this.player != null && this.player.isPlaying();

    }

    public void helpClick() {
        NavigationManager.getInstance().sendToHelp(this);
    }

    public void settingsClick() {
        NavigationManager.getInstance().sendToSettings(this);
    }

    /**
     * Tab index 2 is shown; a new tabs fragment is created only when no reference is held,
     * otherwise the existing one switches tabs.
     */
    public void walletClick() {
        if (mTabsFragment == null) {
            mTabsFragment = NavigationManager.getInstance().showTabsFragment(mFragmentManager, 2);
        } else {
            mTabsFragment.selectTab(2);
        }
        binding.drawerLayout.closeDrawer(GravityCompat.START);
    }

    public void followClick() {
        // The tabs reference is dropped because another screen replaces the tabs, and a later
        // walletClick should create a new fragment instead of using the old one.
        mTabsFragment = null;
        NavigationManager.getInstance().sendToShowsFollowing(this);
        binding.drawerLayout.closeDrawer(GravityCompat.START);
    }

    public void languageMenuClicked() {
        mTabsFragment = null;
        showLanguageDialog();
        binding.drawerLayout.closeDrawer(GravityCompat.START);
    }

    /**
     * Display names and locale values come from two parallel resource arrays and are trimmed the
     * same way, so one index refers to the same language in both; each trim removes two entries
     * and needs at least four.
     */
    private void showLanguageDialog() {

        String values[];
        String s[] = getResources().getStringArray(R.array.language_array);
        String sl[] = getResources().getStringArray(R.array.language_value);
        List<String> list1 = new ArrayList<>(Arrays.asList(s));
        List<String> list2 = new ArrayList<>(Arrays.asList(sl));
        if (getApplicationContext().getPackageName().equals("com.syrifen.cfak")) {
            // The higher index is removed first so the lower index still points at the intended
            // entry: from entries 0..3, removing 3 and then 2 leaves 0 and 1.
            list1.remove(3);
            list1.remove(2);
            list2.remove(3);
            list2.remove(2);
            sl = list2.toArray(new String[0]);
            s = list1.toArray(new String[0]);

        } else if (getApplicationContext().getPackageName().equals("com.syrifen.am1660kradio")) {
            list1.remove(2);
            list1.remove(1);
            list2.remove(2);
            list2.remove(1);
            sl = list2.toArray(new String[0]);
            s = list1.toArray(new String[0]);
        } else {
            // All other package names keep entries 0 and 2 of the first four.
            list1.remove(3);
            list1.remove(1);
            list2.remove(3);
            list2.remove(1);
            sl = list2.toArray(new String[0]);
            s = list1.toArray(new String[0]);
        }

        values = sl;


        // Preselects the saved language; when none matches, selectedItems keeps its previous
        // value, which starts at 0.
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(RealmManager.realmManager().getStringValue())) {

                selectedItems = i;
                break;
            }
        }


        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.language)
                .setPositiveButton(getString(R.string.save), (dialog, id) -> {
                    String values1[] = values;
                    // The chosen locale tag is stored and then applied app-wide through
                    // AppCompatDelegate.
                    RealmManager.realmManager().saveLanguage(values1[selectedItems]);
                    LocaleListCompat appLocale = LocaleListCompat.forLanguageTags(values1[selectedItems]);

                    runOnUiThread(() -> {
                        AppCompatDelegate.setApplicationLocales(appLocale);
                    });

                    dialog.dismiss();
                })
                .setNegativeButton(getString(R.string.cancel), (dialog, id) -> dialog.dismiss())
                .setSingleChoiceItems(s, selectedItems, (dialog, which) -> selectedItems = which);
        builder.create().show();

    }

    /**
     * Subtracts the birth year from the current year and removes one if this year's day-of-year
     * has not yet reached the birth day-of-year; born on day 200, checked on day 150 twenty-four
     * years later, gives 23.
     */
    private Integer getAge(Calendar dobCalendar) {
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - dobCalendar.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < dobCalendar.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        Integer ageInt = age;
        return ageInt;
    }

    private void configureViews() {

        // Must run before sendToHomeScreen calls getSupportActionBar, which would otherwise return
        // null.
        setSupportActionBar(binding.appBarLayoutHome.toolbar);
        binding.appBarLayoutHome.textTitle.setVisibility(View.VISIBLE);
        binding.appBarLayoutHome.textName.setVisibility(View.VISIBLE);

        binding.navHeader.autoPlayMenuItem.setVisibility(View.GONE);
        findViewById(R.id.search_bar_container).setVisibility(View.GONE);

    }

    /**
     * Logged-out users are reported with null gender and birthday. For a logged-in user the
     * birthday is expected as "yyyyMMdd", such as "19990415"; a value that fails to parse is only
     * logged with a stack trace.
     */
    private void sendAnalytics() {

        String birth = null;
        String userGender = null;
        Calendar dob = null;
        if (RealmManager.realmManager().isUserLoggedIn()) {

            birth = RealmManager.realmManager().getUser().getAttributes().getBirthday();
            userGender = RealmManager.realmManager().getUser().getAttributes().getGender();
            AnalyticsHelper.trackUserActivate();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            dob = Calendar.getInstance();
            try {
                dob.setTime(sdf.parse(birth));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AnalyticsHelper.trackMainOpenStation("", userGender, birth);
    }

    private void setupMenuDrawer() {


        binding.navHeader.accessibilityToggleLayout.setVisibility(View.VISIBLE);
        // Restores the switch from the value accessibilityToggleClicked saved, defaulting to off.
        binding.navHeader.accessibilityToggle.setChecked(PreferencesManager.getSharedPreferences(this).getBoolean("accessibility preference", false));


        // Each drawer entry whose feature toggle is off is hidden; entries whose toggle is on keep
        // their layout visibility.
        if (!mGlobalAppToggle.isFavTabEnabled()) {

            findViewById(R.id.favorites_menu_item).setVisibility(View.GONE);
        }

        if (!mGlobalAppToggle.isInternationallyTabEnabled()) {
            findViewById(R.id.international_menu_item).setVisibility(View.GONE);
        }

        if (!mGlobalAppToggle.isSocialMenuItemEnabled()) {
            findViewById(R.id.get_social_menu_item).setVisibility(View.GONE);
        }

        if (!mGlobalAppToggle.isAutoPlayMenuItemEnabled()) {
            findViewById(R.id.auto_play_menu_item).setVisibility(View.GONE);
        }

        if (!mGlobalAppToggle.isFollowMenuItemEnabled()) {
            findViewById(R.id.follow_menu_item).setVisibility(View.GONE);
        }

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, binding.drawerLayout, binding.appBarLayoutHome.toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                Utils.hideKeyboard(drawerView);
            }


            public void onDrawerSlide(View v, float slide) {
                super.onDrawerSlide(v, slide);
                // Hides the keyboard once while the drawer passes the middle of its slide, so it
                // is gone before the drawer is fully open.
                if (slide > .5 && slide < .6) {
                    Utils.hideKeyboard(v);
                }
            }

        };
        binding.drawerLayout.setDrawerListener(toggle);
        binding.navView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Items are unchecked and the drawer closed; returning false means no item is
                // shown as selected.
                item.setChecked(false);
                binding.drawerLayout.closeDrawer(GravityCompat.START);
                return false;

            }
        });
        toggle.syncState();
    }

    /**
     * Switches the drawer header between the signed-in state, with avatar, name, settings and
     * logout, and the signed-out state, which shows only the sign-in and sign-up entry.
     */
    private void handleUser() {

        if (RealmManager.realmManager().isUserLoggedIn()) {
            binding.navHeader.accountSettingsMenuItem.setVisibility(View.VISIBLE);
            binding.navHeader.userName.setVisibility(View.VISIBLE);
            binding.navHeader.userImage.setVisibility(View.VISIBLE);

            binding.navHeader.logoutMenuItem.setVisibility(View.VISIBLE);
            binding.navHeader.signInSignupMenuItem.setVisibility(View.GONE);
            ApiResponseActivateData apiResponseActivateData = RealmManager.realmManager().getUser();

            Glide.with(this).load(apiResponseActivateData.getAttributes().getAvatar()).into(binding.navHeader.userImage);

            // The display name is built from the stored first and last name, each passed through
            // capitalizeFirstLetter and joined with one space.
            String name = Utils.capitalizeFirstLetter(apiResponseActivateData.getAttributes().getFirstName()) + " " + Utils.capitalizeFirstLetter(apiResponseActivateData.getAttributes().getLastName());
            binding.navHeader.userName.setText(name);
        } else {

            binding.navHeader.accountSettingsMenuItem.setVisibility(View.GONE);
            binding.navHeader.logoutMenuItem.setVisibility(View.GONE);
            binding.navHeader.userName.setVisibility(View.GONE);
            binding.navHeader.userImage.setVisibility(View.GONE);
            binding.navHeader.signInSignupMenuItem.setVisibility(View.VISIBLE);
        }
    }

    private void request_notification_permission() {
        // This is only necessary for API level >= 33 (TIRAMISU)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.POST_NOTIFICATIONS}, 22);
            }
        }
    }


    /**
     * res ends up holding the result of the version-specific request made after the first call. On
     * API 26+ that request accepts delayed gain, so res can be AUDIOFOCUS_REQUEST_DELAYED, which
     * initializePlayer handles the same way as a refusal.
     */
    public void requestAudioFocus() {

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        res = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build();
        if (Build.VERSION.SDK_INT >= 26) {
            AudioFocusRequest focusRequest =
                    new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                            .setAudioAttributes(audioAttributes)
                            .setAcceptsDelayedFocusGain(true)
                            .setOnAudioFocusChangeListener(this)
                            .build();
            res = audioManager.requestAudioFocus(focusRequest);

        } else {
            res = audioManager.requestAudioFocus(this,
                    AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }

    }

    @Override
    public void onAudioFocusChange(int focusChange) {

        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            if (player != null) {
                player.pause();
            }
        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            if (player != null) {
                player.play();
            }
        }
    }

}
