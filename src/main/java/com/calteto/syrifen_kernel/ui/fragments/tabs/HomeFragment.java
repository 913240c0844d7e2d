package com.calteto.syrifen_kernel.ui.fragments.tabs;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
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

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ad.core.adBaseManager.AdData;
import com.ad.core.adBaseManager.AdEvent;
import com.ad.core.adManager.AdManager;
import com.ad.core.adManager.AdManagerListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.calteto.syrifen_kernel.DaggerCore;
import com.calteto.syrifen_kernel.LibCore;
import com.calteto.syrifen_kernel.R;
import com.calteto.syrifen_kernel.databinding.HomeFragmentBinding;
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
import com.calteto.syrifen_kernel.model.albumart.AlbumArtResponse;
import com.calteto.syrifen_kernel.model.apiResponseActivate.ApiResponseActivateData;
import com.calteto.syrifen_kernel.model.apiResponseMessage.ApiResponseLastPinMessage;
import com.calteto.syrifen_kernel.model.apiResponseUsers.UsersMetadata;
import com.calteto.syrifen_kernel.rest.ApiManager;
import com.calteto.syrifen_kernel.rest.requests.RequestAlbumArt;
import com.calteto.syrifen_kernel.toggles.GlobalAppToggle;
import com.calteto.syrifen_kernel.ui.activities.BaseActivity;
import com.calteto.syrifen_kernel.ui.activities.LoadingActivity;
import com.calteto.syrifen_kernel.ui.adapters.ViewPagerAdapter;
import com.calteto.syrifen_kernel.ui.customviews.CircleMenuLayout;
import com.calteto.syrifen_kernel.ui.customviews.LogoView;
import com.calteto.syrifen_kernel.ui.presenters.NowPlayingPresenter;
import com.calteto.syrifen_kernel.ui.views.NowPlayingView;
import com.calteto.syrifen_kernel.utils.AdsWizAudioAds;
import com.calteto.syrifen_kernel.utils.AnalyticsHelper;
import com.calteto.syrifen_kernel.utils.IcyMetadataParser;
import com.calteto.syrifen_kernel.utils.NimbusBannerAds;
import com.calteto.syrifen_kernel.utils.NimbusVideoAds;
import com.calteto.syrifen_kernel.utils.PollsSocketHelper;
import com.calteto.syrifen_kernel.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.Set;

import javax.inject.Inject;

import retrofit2.Response;

/**
 * Acts as the circle menu's click target, the presenter's view, the Play Core install-state
 * listener and the audio ad manager's listener, so all four sources call back into this one object
 * and share its fields.
 */
public class HomeFragment extends RadioInteractorFragment<NowPlayingPresenter, HomeFragmentBinding> implements CircleMenuLayout.OnMenuItemClickListener, NowPlayingView, InstallStateUpdatedListener, AdManagerListener {


    /**
     * Menu tags: setUpCircularMenu stores one of these with each icon, and the menu hands it back
     * to onItemClick, where it selects the switch case. A value only has to be unique and match in
     * both places; its text is never shown.
     */
    private static final String TAG_STREAM = "STREAM";
    private static final String TAG_STREAM_TWO = "STREAMTWO";
    private static final String TAG_FACEBOOK = "FACEBOOK";
    private static final String TAG_INSTAGRAM = "INSTAGRAM";
    private static final String TAG_TWITTER = "TWITTER";
    private static final String TAG_PHONE = "PHONE";
    private static final String TAG_INFO = "INFO";
    private static final String TAG_CALENDAR = "CALENDAR";
    private static final String TAG_CHAT = "CHAT";
    private static final String TAG_COUNTRY = "COUNTRY";
    private static final String TAG_JET = "JET";
    private static final String TAG_KGWA = "KGWA";
    private static final String TAG_NEWS = "NEWS";
    private static final String TAG_PODCAST = "PODCAST";
    private static final String TAG_WEATHER = "WEATHER";
    private static final String TAG_YOUTUBE = "YOUTUBE";
    private static final String TAG_WINE_CALENDAR = "WINE_CALENDAR";
    private static final String TAG_FEEDBACK = "FEEDBACK";
    private static final String TAG_TRAFFIC = "TRAFFIC";
    private static final String TAG_SPORT = "TAG_SPORT";
    private static final String TAG_BLOG = "BLOG";
    private static final String TAG_WHATSAPP = "WHATSAPP";
    private static final String TAG_PLAYER = "PLAYER";
    /**
     * Sentinel that userAlreadyVoted returns when no answer carries the user's mark. An answer
     * whose id is 0 would therefore also read as not voted.
     */
    private final int NO_VOTED = 0;
    private static final String TAG_BUS = "BUS";
    private static final String TAG_DONATION = "DONATION";
    /**
     * Filled in onCreate from the host app's strings and left unchanged when a string is missing.
     * An empty or literal "null" WHATSAPP_NUMBER or DONATION_LINK keeps that item off the menu.
     * Static, so the values carry over to later instances of the fragment.
     */
    private static String WHATSAPP_NUMBER = "";
    private static String DONATION_LINK = "";
    private static String BUS_LINK = "";
    private static final String TAG_LINKDIN = "TAG_LINKDIN";
    private static final String TAG_RADIO_CHART = "RADIO_CHART";
    private static final String TAG_SOUNDCLOUD = "SOUNDCLOUD";
    private static final String TAG_PRIZE = "PRIZE";
    private static final String TAG_CORN = "CORN";
    private static final String TAG_ENTERTAINMENT = "ENTERTAINMENT";
    private static final String TAG_TIKTOK = "TIKTOK";
    private static final String TAG_GLOBE = "GLOBE";
    private static final String TAG_SHOP = "SHOP";
    private static final String TAG_WOMAN = "WOMAN";
    /**
     * Station record loaded by handleArgs; null when Realm holds no user metadata. Its id goes
     * into the analytics calls, and its attributes supply the theme colour, logo, names, phone
     * number, chat id and ad settings.
     */
    private UsersMetadata mStation;
    /**
     * Id taken from the user metadata, or an empty string when there is none; sent along with the
     * push token and handed to the banner adapter.
     */
    private String mStationId;
    /**
     * Socket client for live poll and contest events, built in onCreate with the station's chat
     * id. It connects in onStart and disconnects in onStop, and its events come back through the
     * onPoll* methods.
     */
    private PollsSocketHelper mChatSocketHelper;
    /**
     * Current contest response. Entry 0 of its data is the contest; when that contest has
     * questions, its relations hold the inner poll whose answers are shown and voted on.
     */
    private APIResponsePollInfo mContestInfo;

    /**
     * User's answers from the latest logged-in setup. The socket callbacks use it to choose
     * between voting buttons and result rows, and treat null as not voted.
     */
    private APIResponseGetMyAnswer myAnswer;
    private static final String TAG = "NowPlayingActivity";
    /**
     * Banners rotated in bannerPager: the global toggle's list when it has one, otherwise the
     * station's ad settings.
     */
    List<Banner> banners;
    /**
     * Page index in bannerPager. The timer runnables increment it before using it, so after the
     * last banner it briefly equals banners.size() until it is reset to 0.
     */
    private int currentPage;
    private AudioManager mAudioManager ;
    /**
     * Current poll response. Entry 0's id is what socket events are matched against, what
     * handlePolls passes to the presenter and what closePoll stores.
     */
    private APIResponsePollInfo mPollInfo;
    /**
     * Running height total, starting at 10: showContestView adds the contest panel's measured
     * height and closePoll subtracts height3.
     */
    public int height = 10;
    /**
     * Set once result rows are showing; after that, expanding the poll shows the close button
     * instead of the up arrow. checkContestsAnswer plays the same role for the contest panel.
     */
    private boolean checkPollsAnswer = false;
    private boolean checkContestsAnswer = false;
    private final boolean isFromIconClick = true;
    /**
     * Created in checkUpdate and kept so that onDestroy can unregister this listener and the
     * snackbar action can complete the update.
     */
    AppUpdateManager appUpdateManager;
    public int height2;
    public int height3;
    /**
     * Main-looper handler and the runnable currently ticking the banner countdown. Both are
     * replaced each time a countdown starts, and stopBannerTimer removes whichever runnable is
     * held here.
     */
    private Handler handler;
    private Runnable timerRunnable;
    /**
     * Decides what a finished countdown does when the played-once preference is off: true moves on
     * to the next banner, false ends the banner pass and hands over to checkNimbusVideo.
     * checkTimer sets it to true and startTimer sets it to false.
     */
    private boolean isFirstTimer;

    /**
     * Request code for the call-phone permission request, matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_ASK_PERMISSIONS = 2;
    /**
     * Created in onCreate with no looper argument, so it posts to the main thread. The socket
     * callbacks use it to get back there before they touch views.
     */
    private Handler mHandler;

    private String pollId;
    /**
     * Logged-out setup runs in two calls: the first sets this flag and fetches again through
     * handlePolls, the next one renders. The poll and contest paths share the flag, so whichever
     * runs first makes the fetch.
     */
    private boolean isCallMade;

    /**
     * Feature and ad switches. Injected at the very start of onCreate, so every later lifecycle
     * method can read it.
     */
    @Inject
    GlobalAppToggle mGlobalAppToggle;

    @Override
    public int getTitle() {
        return 0;
    }

    /**
     * Injection runs before super.onCreate. After that the link strings are read, the station is
     * loaded, and the socket helper is built from the station, in that order.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Inject dependencies...
        DaggerCore.getComponent().inject(this);

        super.onCreate(savedInstanceState);
        // The host app's resources are looked up by LibCore's app id. If that package is not
        // found, the outer catch leaves all three strings with their current values.
        try {
            PackageManager m = requireContext().getPackageManager();
            Resources resources1 =  m.getResourcesForApplication(LibCore.getCore().getAppId());


            // Each string is read in its own try. getIdentifier returns 0 when the name is missing
            // and getString(0) then throws, so only that one value is left unchanged and the
            // others are still read.
            try {
                WHATSAPP_NUMBER  = resources1.getString(resources1.getIdentifier( "whatsapp_number", "string", LibCore.getCore().getAppId()));
            }catch (Exception e){
            }

            try {
                DONATION_LINK  = resources1.getString(resources1.getIdentifier( "donation_link", "string", LibCore.getCore().getAppId()));

            } catch ( Exception e) {

            }

            try {
                BUS_LINK  = resources1.getString(resources1.getIdentifier( "bus_link", "string", LibCore.getCore().getAppId()));

            } catch ( Exception e) {

            }


            Log.e("Check_Whatsapp", "----"+ WHATSAPP_NUMBER);
            Log.e("DONATE_LINK", "----"+ DONATION_LINK);

        }catch (Exception e){
        }
        // Must run before the socket helper is built, because the helper takes its chat id from
        // mStation.
        handleArgs();

        mHandler = new Handler();
        // With no station, the helper gets an empty chat id.
        if(mStation==null){
            mChatSocketHelper = new PollsSocketHelper("");
        }else {
            mChatSocketHelper = new PollsSocketHelper(mStation.getAttributes().getStationChatId());
        }
        // Sets a static audio-ad flag. While it is set, onPlaybackStarted leaves the play button
        // disabled state alone and the ReadyForPlay event enables it instead.
        if (mGlobalAppToggle.ismIsAdsEnable())
            AdsWizAudioAds.isAdwizz = true;
    }

    /**
     * Sets up the logo, theme data and menu before playback starts; the click listeners on the
     * play, center and share buttons are attached last.
     */
    @Override
    protected void onBindViews() {
        setUpLogoView();
        setUpData();
        setUpCircularMenu();
        // With video ads on, playback and the update check wait for the ad's completion callback.
        // isAdded guards against that callback arriving after the fragment has been detached.
        if (mGlobalAppToggle.ismIsNimbusVideoAdsEnable()){
            NimbusVideoAds nimbusVideoAds = new NimbusVideoAds(requireActivity());
            nimbusVideoAds.showAds("single_station_main_screen", () -> {
                if (isAdded()) {
                    if (mStation != null)
                        startRadio(mStation.getAttributes().isEnableAudioAds());
                    checkUpdate();
                }
            });
        }else {
            // Without video ads the same two steps run at once; startRadio is skipped when no
            // station was loaded, but the update check still runs.
            if (isAdded()) {
                if (mStation != null)
                    startRadio(mStation.getAttributes().isEnableAudioAds());
                checkUpdate();
            }
        }

        clickLisnerToItems();
    }

    /**
     * Asks Play Core for update info and starts an immediate update when one is available; a
     * failed query is ignored. The install-state listener is registered either way and removed in
     * onDestroy.
     */
    private void checkUpdate() {
        if (isAdded()) {
            appUpdateManager = AppUpdateManagerFactory.create(requireContext());
            appUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                    startUpdate(appUpdateInfo, AppUpdateType.IMMEDIATE);
                }
            }).addOnFailureListener(e -> {

            });
            appUpdateManager.registerListener(this);
        }
    }

    /**
     * nextInt(999999) yields 0 to 999998, and %06d pads the result to six digits, so 42 becomes
     * "000042".
     */
    public static String getRandomNumberString() {
        String s = String.format("%06d", new Random().nextInt(999999));
        return s;
    }

    /**
     * Fetches the messaging token and registers it with the backend together with the station
     * group and station id. Runs on every onResume. An empty token only logs a warning.
     */
    private void callPushApi() {
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token -> {

            if (!TextUtils.isEmpty(token)) {
                // Send API for uodate...
                ApiResponseActivateData users = RealmManager.realmManager().getUser();
                // A logged-in user is registered under its Realm id with every slash turned into
                // an underscore, so "ab/cd" is sent as "ab_cd".
                if (users != null) {
                    String userId = users.getId();
                    // Replace forward slashes with underscores...
                    if (userId.contains("/")) {
                        userId = userId.replace('/', '_');

                    }
                    ApiManager.callPushApi(getActivity(), token, userId, LibCore.getCore().getStationGroup(), mStationId);
                } else {
                    // Without a user, a random six-digit id is made once and kept in the static
                    // LoadingActivity.userId, so later calls in the same process reuse the same
                    // id.
                    if (LoadingActivity.userId.isEmpty()) {
                        LoadingActivity.userId = getRandomNumberString();
                    }
                    ApiManager.callPushApi(getActivity(), token, LoadingActivity.userId, LibCore.getCore().getStationGroup(), mStationId);

                }

            } else {
                Log.w(TAG, "token should not be null...");
            }
        });
    }


    /**
     * Wires the three fixed buttons; menu item clicks go through onItemClick instead.
     */
    private void clickLisnerToItems() {
        ((HomeFragmentBinding)binding).playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPlayPauseButtonClicked();

            }
        });

        ((HomeFragmentBinding)binding).circleMenuCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMenuCenterClicked();

            }
        });

        ((HomeFragmentBinding)binding).share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onShareButtonClicked();

            }
        });

    }

    /**
     * Chooses between the station's own banners and a NimbusBannerAds ad. House banners show when
     * the station has a non-empty banner list and the banners-played preference is false;
     * otherwise checkNimbusVideo runs. Nothing happens without a station or once detached.
     */
    private void setUpBannerWithNimbus() {
        if (mStation != null) {
            if (isAdded()) {

                if (mStation.getAttributes().getAds() != null && !mStation.getAttributes().getAds().getBanners().isEmpty() && !PreferencesManager.isBannersPlay(requireContext())) {
                    ((HomeFragmentBinding)binding).adView.setVisibility(View.GONE);
                    ((HomeFragmentBinding)binding).bannerPager.setVisibility(View.VISIBLE);
                    // The list held by the global toggle is used first; the station's own list is
                    // used only when that is null.
                    banners = mGlobalAppToggle.getBanners();
                    if (banners == null)
                        banners = mStation.getAttributes().getAds().getBanners();
                    // The countdown is static and only reset when it has reached 0, so a countdown
                    // left over from an earlier visit resumes where it stopped.
                    if (Utils.timeLeft == 0)
                        Utils.timeLeft = (int) mStation.getAttributes().getAds().getBannerDisplayTime();
                    ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(requireContext(), mStationId, banners);
                    ((HomeFragmentBinding)binding).bannerPager.setAdapter(viewPagerAdapter);
                    // The page position is restored from the global toggle, which the timers
                    // update after every change. The touch listener that follows consumes every
                    // touch, so the user cannot swipe and only the timers change pages.
                    currentPage = mGlobalAppToggle.getPosition();
                    ((HomeFragmentBinding)binding).bannerPager.setCurrentItem(currentPage);
                    ((HomeFragmentBinding)binding).bannerPager.setOnTouchListener((view, event) -> true);
                    // With NimbusBannerAds on, a single banner runs one countdown pass and then
                    // hands over to the ad, while several banners step through the list first.
                    // With it off, noNimbusAds loops the banners with no end.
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
    }

    /**
     * Starts the countdown for the current banner. The display event is logged only when the
     * countdown is at its full value, so a banner resumed partway through is not counted a second
     * time.
     */
    private void startTimerRunnable() {
        if (banners.get(currentPage).getBannerIdentifier() != null) {
            if (Utils.timeLeft == (int) mStation.getAttributes().getAds().getBannerDisplayTime()) {
                AnalyticsHelper.bannerDisplay(mStation.getId(), banners.get(currentPage).getBannerIdentifier());
            }
        }
        // A fresh main-looper handler replaces the old one; callers stop the previous runnable
        // first through stopBannerTimer.
        handler = new Handler(Looper.getMainLooper());

        timerRunnable = new Runnable() {
            @Override
            public void run() {
                // Ticks once a second, decrementing the shared static counter and rescheduling
                // itself until it reaches 0. At 0 the pager animates to the next page; currentPage
                // is incremented first, so after the last banner it equals banners.size().
                if (Utils.timeLeft > 0) {
                    Utils.timeLeft--;
                    handler.postDelayed(this, 1000);

                } else {
                    ((HomeFragmentBinding)binding).bannerPager.setCurrentItem(++currentPage, true);
                    mGlobalAppToggle.setPosition(currentPage);
                    // Re-arms the countdown for the banner now showing.
                    Utils.timeLeft = (int) mStation.getAttributes().getAds().getBannerDisplayTime();
                    // When the played-once preference is set, any page change ends the banner
                    // pass: the position wraps to 0 if it ran past the end, the banners are marked
                    // played and checkNimbusVideo is tried.
                    if (PreferencesManager.isPlayerOnce(requireContext())) {
                        if (currentPage == banners.size()) {
                            mGlobalAppToggle.setPosition(0);
                            currentPage = 0;
                        } else {
                            mGlobalAppToggle.setPosition(currentPage);
                        }
                        PreferencesManager.setCompletedBannersPlay(requireContext(), true);
                        checkNimbusVideo();
                    } else {
                        // Otherwise isFirstTimer decides. With three banners started on page 0
                        // through checkTimer: the first end moves to page 1 (1 < 2, checkTimer
                        // again), the next to page 2 (2 >= 2, startTimer), the next to 3, where
                        // isFirstTimer is false, so banners are marked played, the position
                        // returns to 0 and checkNimbusVideo runs.
                        if (!isFirstTimer) {
                            PreferencesManager.setCompletedBannersPlay(requireContext(), true);
                            currentPage = 0;
                            mGlobalAppToggle.setPosition(0);
                            checkNimbusVideo();
                        } else {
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
     * Stops any pending tick before starting a new countdown, so two runnables never decrement
     * Utils.timeLeft at the same time.
     */
    private void checkTimer() {
        stopBannerTimer();
        isFirstTimer = true;
        startTimerRunnable();
    }

    /**
     * Loops the banners when NimbusBannerAds is off. Each countdown end steps one page; once the
     * index reaches the list size, the countdown is zeroed and setUpBannerWithNimbus rebuilds the
     * pager from position 0. With two banners: page 0 to 1 restarts this method, and 1 to 2 equals
     * the size and triggers the reset.
     */
    private void noNimbusAds() {
        if (banners.get(currentPage).getBannerIdentifier() != null) {
            if (Utils.timeLeft == (int) mStation.getAttributes().getAds().getBannerDisplayTime()) {
                AnalyticsHelper.bannerDisplay(mStation.getId(), banners.get(currentPage).getBannerIdentifier());
            }
        }
        stopBannerTimer();
        handler = new Handler(Looper.getMainLooper());

        timerRunnable = new Runnable() {
            @Override
            public void run() {
                if (Utils.timeLeft > 0) {
                    Utils.timeLeft--;
                    handler.postDelayed(this, 1000);

                } else {
                    ((HomeFragmentBinding)binding).bannerPager.setCurrentItem(++currentPage, true);
                    mGlobalAppToggle.setPosition(currentPage);
                    Utils.timeLeft = (int) mStation.getAttributes().getAds().getBannerDisplayTime();
                    // Refills the list from the station if it was cleared before the size check
                    // below reads it.
                    if (banners == null) {
                        banners = mStation.getAttributes().getAds().getBanners();
                    }
                    if (currentPage == banners.size()) {
                        Utils.timeLeft = 0;
                        currentPage = 0;
                        mGlobalAppToggle.setPosition(0);
                        setUpBannerWithNimbus();
                    } else {
                        noNimbusAds();
                    }
                }
            }
        };
        handler.postDelayed(timerRunnable, 1000);
    }

    /**
     * Same as checkTimer, but marks this as the last countdown of the pass.
     */
    private void startTimer() {
        stopBannerTimer();
        isFirstTimer = false;
        startTimerRunnable();
    }

    /**
     * Public so the pause path can stop rotation. Utils.timeLeft keeps its value, so the next
     * start continues the same countdown instead of restarting it.
     */
    public void stopBannerTimer() {
        if (handler != null && timerRunnable != null)
            handler.removeCallbacks(timerRunnable);
    }


    /**
     * Shows a NimbusBannerAds ad in adView when enabled. On success the banner pager is hidden; on
     * error the ad view is hidden and, if the station has banners, the countdown is zeroed, the
     * banners-played flag cleared and the try-once flag set before setUpBannerWithNimbus runs
     * again, which brings the house banners back.
     */
    private void checkNimbusVideo() {
        if (mGlobalAppToggle.ismIsNimbusBannerAdsEnable()) {
            NimbusBannerAds nimbusBannerAds = new NimbusBannerAds(((HomeFragmentBinding)binding).adView);
            nimbusBannerAds.showAds("home_screen", new NimbusBannerAds.NimbusBannerCompleteListener() {
                @Override
                public void onComplete() {
                    ((HomeFragmentBinding)binding).bannerPager.setVisibility(View.GONE);
                    ((HomeFragmentBinding)binding).adView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError() {
                    ((HomeFragmentBinding)binding).adView.setVisibility(View.GONE);
                    if (mStation.getAttributes().getAds() != null && !mStation.getAttributes().getAds().getBanners().isEmpty()) {
                        Utils.timeLeft = 0;
                        PreferencesManager.setCompletedBannersPlay(requireContext(), false);
                        PreferencesManager.setTryOnce(requireContext(), true);
                        setUpBannerWithNimbus();
                    }
                }
            });

        }
    }

    @Override
    protected NowPlayingPresenter createPresenter() {
        return new NowPlayingPresenter();
    }

    @Override
    public HomeFragmentBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return HomeFragmentBinding.inflate(inflater, container, false);
    }

    /**
     * The volume bar is read again on each start so it matches changes made while stopped. A bad
     * socket URI is only logged, and the screen then runs without live poll updates.
     */
    @Override
    public void onStart() {
        super.onStart();
        setUpVolumeBar();
        if (mChatSocketHelper != null) {
            try {
                mChatSocketHelper.connect(this);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Undoes both registrations made in onStart.
     */
    @Override
    public void onStop() {
        super.onStop();

        requireActivity().getContentResolver().unregisterContentObserver(volumeObserver);
        if (mChatSocketHelper != null) {
            mChatSocketHelper.disconnect();
        }
    }

    /**
     * lifecycle method
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getAlbumArt != null && !getAlbumArt.isDisposed()) {
            getAlbumArt.dispose();
        }
        if (searchAPiTunes != null && !searchAPiTunes.isDisposed()) {
            searchAPiTunes.dispose();
        }
        if (appUpdateManager != null)
        {
            appUpdateManager.unregisterListener(this);
        }
    }

    private DisposableObserver<Response<AlbumArtResponse>> getAlbumArt;
    private DisposableObserver<Response<ApiITuneResponse>> searchAPiTunes;

    /**
     * Refreshes polls and the push token, then restores the play button and progress ring. While
     * an audio ad session is active, the static ad manager gets this fragment back as listener and
     * the button follows the stored "play" or "pause" state; otherwise the track line shows the
     * last song or the station name.
     */
    @Override
    public void onResume() {
        super.onResume();
        handlePolls();
        callPushApi();
        if (AdsWizAudioAds.isAdwizzContinue) {
            AdsWizAudioAds.adManager.setListener(this);
            if (AdsWizAudioAds.isPlayPauseAdd.equals("play")) {
                // The ring animator is created only once; later calls resume it when it is paused
                // and leave it alone when it is running.
                if (mIsProgressAnimStarted) {
                    if (mIsProgressAnimPaused){
                        mProgressAnimation.resume();
                    }
                } else {
                    startProgressAnimation();
                }
                ((HomeFragmentBinding)binding).playPauseButton.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.pause));
            } else if (AdsWizAudioAds.isPlayPauseAdd.equals("pause")) {
                if (mIsProgressAnimStarted) {
                    if (!mIsProgressAnimPaused){
                        mProgressAnimation.pause();
                    }
                }
                ((HomeFragmentBinding)binding).playPauseButton.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.play));
            }
        } else {
            if (Utils.songInfo != null) {
                ((HomeFragmentBinding)binding).trackName.setText(Utils.songInfo);
            } else if (mStation != null) {
                ((HomeFragmentBinding)binding).trackName.setText(String.format("%s : %s", mStation.getAttributes().getStationSchool(), mStation.getAttributes().getStationName()));
            }
            if (mIsProgressAnimStarted) {
                if (mIsProgressAnimPaused){
                    mProgressAnimation.resume();
                }
            } else {
                startProgressAnimation();
            }
        }

        // Banner rotation restarts last, pairing with the stop in onPause.
        setUpBannerWithNimbus();
    }

    /**
     * Handles a menu click by tag. Each case opens a link through an ACTION_VIEW intent, passes a
     * URL to the in-app web view, or sets actionName so that a screen is opened after the switch;
     * toastText, when set, is shown as a short toast. Link strings come from the host app's
     * resources by name, and some packages get fixed links instead.
     */
    @Override
    public void onItemClick(View view, String tag) {
        int social_image = -1;
        String toastText = null;
        String actionName = null;
        Resources resources = null;
        // Resolved once for all the cases that read a link by name; stays null if the host package
        // is not found.
        try {
            PackageManager m = requireContext().getPackageManager();
            resources = m.getResourcesForApplication(LibCore.getCore().getAppId());

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        switch (tag) {
            // One host package opens an in-app screen here; all others open the news_link string.
            case TAG_GLOBE:
                if (requireActivity().getPackageName().equals("com.syrifen.hostone")){
                    AnalyticsHelper.trackWheelInstagram(mStation.getId());
                    actionName = "com.calteto.syrifen_kernel.ACTION_GLOBE";
                }else {
                    social_image = resources.getIdentifier("news_link", "string", LibCore.getCore().getAppId());
                    String url = resources.getString(social_image);
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri
                            .parse(url));
                    startActivity(intent);
                }

                break;
            case TAG_JET:
                AnalyticsHelper.trackWheelInstagram(mStation.getId());
                toastText = "jet";
                actionName = "com.calteto.syrifen_kernel.ACTION_JET";
                break;
            case TAG_KGWA:
                AnalyticsHelper.trackWheelInstagram(mStation.getId());
                toastText = "KGWA";
                actionName = "com.calteto.syrifen_kernel.ACTION_KGWA";
                break;
            // Three packages use fixed news pages; the rest read news_link.
            case TAG_NEWS:
                if (requireContext().getPackageName().equals("com.federatedinteractive.wowo")){
                    Intent intent1 = new Intent(android.content.Intent.ACTION_VIEW, Uri
                            .parse("https://www.station-f.example/"));
                    startActivity(intent1);
                }else if (requireContext().getPackageName().equals("com.syrifen.amrs")){
                    Intent intent1 = new Intent(android.content.Intent.ACTION_VIEW, Uri
                            .parse("https://www.station-m.example/category/news/"));
                    startActivity(intent1);
                }else if (requireContext().getPackageName().equals("com.syrifen.cfak")){
                    Intent intent1 = new Intent(android.content.Intent.ACTION_VIEW, Uri
                            .parse("https://www.station-n.example/"));
                    startActivity(intent1);
                }else {
                    social_image = resources.getIdentifier("news_link", "string", LibCore.getCore().getAppId());
                    String url = resources.getString(social_image);
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri
                            .parse(url));
                    startActivity(intent);
                }

                break;
            // Some packages open fixed links, a listed group opens the in-app podcast screen
            // through actionName, and the rest read podcast_link.
            case TAG_PODCAST:
                if (requireContext().getPackageName().equals("com.syrifen.khbr")) {
                    Intent intent1 = new Intent(android.content.Intent.ACTION_VIEW, Uri
                            .parse("https://station-o.example/index113.htm"));
                    startActivity(intent1);
                }else if (requireContext().getPackageName().equals("com.syrifen.riverwxbc")) {
                    Intent intent1 = new Intent(android.content.Intent.ACTION_VIEW, Uri
                            .parse("http://www.station-p.example/podcast/podcasts/"));
                    startActivity(intent1);
                }else if (requireContext().getPackageName().equals("com.syrifen.wokb")) {
                    Intent intent1 = new Intent(android.content.Intent.ACTION_VIEW, Uri
                            .parse("https://www.station-q.example/live-stream"));
                    startActivity(intent1);
                }else if (requireContext().getPackageName().equals("com.syrifen.kbze")) {
                    Intent intent1 = new Intent(android.content.Intent.ACTION_VIEW, Uri
                            .parse("http://us7.maindigitalstream.com/0000/"));
                    startActivity(intent1);
                }else if (requireContext().getPackageName().equals("com.syrifen.newscasters") || requireContext().getPackageName().equals("com.surfernetwork.kofm")  || requireContext().getPackageName().equals("com.wnop2.player") || requireContext().getPackageName().equals("com.syrifen.hostone") || requireContext().getPackageName().equals("com.nia.wkbx")) {
                    AnalyticsHelper.trackWheelInstagram(mStation.getId());
                    toastText =  "Podcast";
                    actionName = "com.calteto.syrifen_kernel.ACTION_PODCAST";
                } else {
                    social_image = resources.getIdentifier("podcast_link", "string", LibCore.getCore().getAppId());
                    String url = resources.getString(social_image);
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri
                            .parse(url));
                    startActivity(intent);
                }
                break;
            case TAG_WINE_CALENDAR:
                if(requireContext().getPackageName().equals("org.socialradio.wkjg")){
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://radio.securenetsystems.net/v5/STATION"));
                    startActivity(intent);
                }else {
                    social_image = resources.getIdentifier("wine_calendar_link", "string", LibCore.getCore().getAppId());
                    String url = resources.getString(social_image);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }
                break;

            // Opens the feedback_link string in an external viewer; the braces give the case its
            // own scope for its local variables.
            case TAG_FEEDBACK: {
                social_image = resources.getIdentifier("feedback_link", "string", LibCore.getCore().getAppId());
                String url1 = resources.getString(social_image);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url1));
                startActivity(intent);
                break;
            }
            // Each listed package opens its own fixed page; all others read traffic_link.
            case TAG_TRAFFIC:
                if(requireContext().getPackageName().equals("com.waor.player")){
                    Intent intent1 = new Intent(android.content.Intent.ACTION_VIEW, Uri
                            .parse("https://www.station-a.example/contests/"));
                    startActivity(intent1);
                }else if(requireContext().getPackageName().equals("org.socialradio.mybearwbyr")){
                    Intent intent1 = new Intent(android.content.Intent.ACTION_VIEW, Uri
                            .parse("https://www.station-b.example/contests/"));
                    startActivity(intent1);
                }else if(requireContext().getPackageName().equals("org.socialradio.myb100")){
                    Intent intent1 = new Intent(android.content.Intent.ACTION_VIEW, Uri
                            .parse("http://www.station-c.example/contests/"));
                    startActivity(intent1);
                }  else if(requireContext().getPackageName().equals("org.socialradio.mybig")){
                    Intent intent1 = new Intent(android.content.Intent.ACTION_VIEW, Uri
                            .parse("https://www.station-d.example/contests/"));
                    startActivity(intent1);
                } else if(requireContext().getPackageName().equals("org.socialradio.wkjg")){
                    Intent intent1 = new Intent(android.content.Intent.ACTION_VIEW, Uri
                            .parse("https://station-e.example/contests/"));
                    startActivity(intent1);
                }else if(requireContext().getPackageName().equals("com.federatedinteractive.wowo")){
                    Intent intent1 = new Intent(android.content.Intent.ACTION_VIEW, Uri
                            .parse("https://www.station-f.example/contests/"));
                    startActivity(intent1);
                }else if(requireContext().getPackageName().equals("org.socialradio.mywmee")){
                    Intent intent1 = new Intent(android.content.Intent.ACTION_VIEW, Uri
                            .parse("https://www.station-g.example/contests/"));
                    startActivity(intent1);
                }  else if(requireContext().getPackageName().equals("org.socialradio.myk105")){
                    Intent intent1 = new Intent(android.content.Intent.ACTION_VIEW, Uri
                            .parse("https://www.station-h.example/contests/"));
                    startActivity(intent1);
                } else if(requireContext().getPackageName().equals("org.socialradio.mybearwrbr")){
                    Intent intent1 = new Intent(android.content.Intent.ACTION_VIEW, Uri
                            .parse("https://www.station-i.example/contests/"));
                    startActivity(intent1);
                }  else if(requireContext().getPackageName().equals("com.wubu.player")){
                    Intent intent1 = new Intent(android.content.Intent.ACTION_VIEW, Uri
                            .parse("https://www.station-j.example/contests/"));
                    startActivity(intent1);
                }
                else {
                    social_image = resources.getIdentifier("traffic_link", "string", LibCore.getCore().getAppId());
                    String url = resources.getString(social_image);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }
                break;
            case TAG_SOUNDCLOUD:
                social_image = resources.getIdentifier("soundcloud_link", "string", LibCore.getCore().getAppId());
                String url7 = resources.getString(social_image);
                Intent intent7 = new Intent(Intent.ACTION_VIEW, Uri.parse(url7));
                startActivity(intent7);
                break;
            // The youtube_link id is looked up first but only read in the default branch.
            case TAG_YOUTUBE:
                social_image = resources.getIdentifier("youtube_link", "string", LibCore.getCore().getAppId());
                if (requireContext().getPackageName().equals("com.syrifen.norfolkne")) {
                    Intent intent1 = new Intent(android.content.Intent.ACTION_VIEW, Uri
                            .parse("https://deals-one.example/"));
                    startActivity(intent1);
                } else {
                    Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse(resources.getString(social_image)));
                    startActivity(intent1);
                }
                break;
            // One package opens a fixed shop page; for the rest the click is tracked and the
            // in-app Facebook screen opens after the switch.
            case TAG_FACEBOOK:
                if (requireContext().getPackageName().equals("com.syrifen.knel")){
                    Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.auction.example/gocart/main.cfm?mid=226"));
                    startActivity(intent1);
                }else {
                    AnalyticsHelper.trackWheelFacebook(mStation.getId());
                    toastText = "Facebook";
                    actionName = "com.calteto.syrifen_kernel.ACTION_FACEBOOK";
                }

                break;
            case TAG_INSTAGRAM:
                if (requireContext().getPackageName().equals("com.syrifen.kemoam")) {
                    Intent intent1 = new Intent(android.content.Intent.ACTION_VIEW, Uri
                            .parse("http://www.station-k.example/sports"));
                    startActivity(intent1);
                }
                else {
                    // Tries the Instagram app's user link first. startActivity throws when no
                    // installed app handles that scheme, and the catch falls back to the in-app
                    // screen with a toast.
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("instagram://user?username=" + mStation.getAttributes().getInstagram().getUsername()));
                        startActivity(intent);
                    } catch (Exception e) {
                        AnalyticsHelper.trackWheelInstagram(mStation.getId());
                        toastText = "Instagram";
                        actionName = "com.calteto.syrifen_kernel.ACTION_INSTAGRAM";
                    }

                }
                break;
            // Packages with fixed links or the email action are checked first; the rest try the
            // Twitter app link and fall back to the in-app screen as the Instagram case does.
            case TAG_TWITTER:
                if (requireContext().getPackageName().equals("com.syrifen.ksky")) {
                    sendEmail();
                } else if (requireContext().getPackageName().equals("com.syrifen.kemoam")) {
                    Intent intent1 = new Intent(android.content.Intent.ACTION_VIEW, Uri
                            .parse("https://deals-two.example/"));
                    startActivity(intent1);
                } else if (requireContext().getPackageName().equals("com.syrifen.b104")) {
                    Intent intent1 = new Intent(android.content.Intent.ACTION_VIEW, Uri
                            .parse("https://deals-two.example/"));
                    startActivity(intent1);
                } else if (requireContext().getPackageName().equals("com.syrifen.knel")) {
                    Intent intent1 = new Intent(android.content.Intent.ACTION_VIEW, Uri
                            .parse("http://station-l.example/"));
                    startActivity(intent1);
                } else if(requireContext().getPackageName().equals("com.syrifen.lite")){
                    Intent intent1 = new Intent(android.content.Intent.ACTION_VIEW,
                            Uri.parse("https://visitor.constantcontact.com/manage/optin?v=YOUR_FORM_ID"));
                    startActivity(intent1);
                } else {

                    try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("twitter://user?screen_name=" + mStation.getAttributes().getTwitter().getUsername()));
                            startActivity(intent);
                    } catch (Exception e) {
                        AnalyticsHelper.trackWheelTwitter(mStation.getId());
                        toastText = "Twitter";
                        actionName = "com.calteto.syrifen_kernel.ACTION_TWITTER";
                    }
                }
                break;
            // One package opens a fixed page; another opens weather_service_link in the in-app web
            // view, and the rest open it in an external viewer.
            case TAG_WEATHER:
                if (requireContext().getPackageName().equals("com.syrifen.amrs")){
                    Intent intent1 = new Intent(android.content.Intent.ACTION_VIEW, Uri
                            .parse("https://station-m.example/donate-3/"));
                    startActivity(intent1);
                }else {
                    social_image = resources.getIdentifier("weather_service_link", "string", LibCore.getCore().getAppId());
                    if (requireContext().getApplicationContext().getPackageName().equals("com.syrifen.krxt.app")) {
                        NavigationManager.getInstance().sendToWebViewWithLink(requireContext().getApplicationContext(), "com.calteto.syrifen_kernel.ACTION_LINK", resources.getString(social_image),mStation);
                    } else {
                        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri
                                .parse(resources.getString(social_image)));
                        startActivity(intent);
                    }
                }
                break;
            case TAG_LINKDIN:
                AnalyticsHelper.trackWheelInstagram(mStation.getId());
                actionName = "com.calteto.syrifen_kernel.ACTION_LINKDIN";
                break;
            // Opens a fixed archive URL in the in-app web view.
            case TAG_RADIO_CHART:
                AnalyticsHelper.trackWheelRadioChart(mStation.getId());
                NavigationManager.getInstance().sendToWebViewWithLink(requireContext().getApplicationContext(), "com.calteto.syrifen_kernel.ACTION_LINK", "https://station.studio.creek.org/archives/",mStation);
                break;
            case TAG_SHOP:
            if(requireContext().getPackageName().equals("com.syrifen.amrs")){
                Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.station-m.example/shop/"));
                startActivity(intent1);
            }else {
                social_image = resources.getIdentifier("shop_link", "string", LibCore.getCore().getAppId());
                String url = resources.getString(social_image);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }
                break;
            case TAG_CORN:
                social_image = resources.getIdentifier("corn_link", "string", LibCore.getCore().getAppId());
                String url2 = resources.getString(social_image);
                NavigationManager.getInstance().sendToWebViewWithLink(requireContext().getApplicationContext(), "com.calteto.syrifen_kernel.ACTION_LINK", url2,mStation);
                break;

            case TAG_ENTERTAINMENT:
                social_image = resources.getIdentifier("entertainment_link", "string", LibCore.getCore().getAppId());
                String url3 = resources.getString(social_image);
                NavigationManager.getInstance().sendToWebViewWithLink(requireContext().getApplicationContext(), "com.calteto.syrifen_kernel.ACTION_LINK", url3,mStation);
                break;
            case TAG_STREAM:
                social_image = resources.getIdentifier("stream_link", "string", LibCore.getCore().getAppId());
                String url4 = resources.getString(social_image);
                NavigationManager.getInstance().sendToWebViewWithLink(requireContext().getApplicationContext(), "com.calteto.syrifen_kernel.ACTION_LINK", url4,mStation);

                break;
            case TAG_STREAM_TWO:
                social_image = resources.getIdentifier("stream_link_two", "string", LibCore.getCore().getAppId());
                String url5 = resources.getString(social_image);
                NavigationManager.getInstance().sendToWebViewWithLink(requireContext().getApplicationContext(), "com.calteto.syrifen_kernel.ACTION_LINK", url5,mStation);
                break;
            case TAG_PLAYER:
                social_image = resources.getIdentifier("player_link", "string", LibCore.getCore().getAppId());
                String url6 = resources.getString(social_image);
                NavigationManager.getInstance().sendToWebViewWithLink(requireContext().getApplicationContext(), "com.calteto.syrifen_kernel.ACTION_LINK", url6,mStation);
               break;

            // Calling needs CALL_PHONE. Without it the permission is requested, behind a rationale
            // dialog if the user refused before, and the method returns early;
            // onRequestPermissionsResult then shows the call popup. With it, the popup dials the
            // station number with a "+" prefix.
            case TAG_PHONE:
                AnalyticsHelper.trackWheelPhone(mStation.getId());
                if (ActivityCompat.checkSelfPermission(requireContext().getApplicationContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                /*
                 * Check if we're already granted permission to call from this app.
                 * If we haven't been granted permission, request for it now
                 */
                    if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CALL_PHONE)) {
                    /*
                    * If user denied to grant permission before, explain why the permission is needed and
                    * request for it once more now
                    */
                        PopupUtils.showPermissionRationaleDialog(getActivity(), getString(R.string.need_access_message),
                                (permissionRationaleDialog, answer) -> ActivityCompat.requestPermissions(getActivity(),
                                        new String[]{Manifest.permission.CALL_PHONE},
                                        REQUEST_CODE_ASK_PERMISSIONS));
                    } else {
                    /*
                    * If it's the first time requesting for permission or user don't want to be asked again,
                    * we just want to request for the permission now
                    */
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE},
                                REQUEST_CODE_ASK_PERMISSIONS);

                        Toast.makeText(requireContext().getApplicationContext(), R.string.must_grant_call_permission, Toast.LENGTH_LONG).show();
                    }
                    return;
                }

                PopupUtils.showCallPopup(requireContext(), mStation, (callPopup, answer) -> Utils.callPhone(getActivity(), "+" + mStation.getAttributes().getStationPhone()));
                toastText = "Phone";
                break;
            case TAG_PRIZE:
                Intent intent10 = new Intent(Intent.ACTION_VIEW);
                intent10.setData(Uri.parse("https://www.station-n.example/palmares"));
                startActivity(intent10);
                break;
            // One package opens calendar_link; the rest open the schedule screen through
            // actionName.
            case TAG_CALENDAR:
             if (requireContext().getPackageName().equals("com.wgrt.radio")){
                 social_image = resources.getIdentifier("calendar_link", "string", LibCore.getCore().getAppId());
                 String url8 = resources.getString(social_image);
                 Intent intent8 = new Intent(Intent.ACTION_VIEW, Uri.parse(url8));
                 startActivity(intent8);
             }else {
                 AnalyticsHelper.trackWheelSchedule(mStation.getId());
                 actionName = "com.calteto.syrifen_kernel.ACTION_SHOW_CALENDAR";
             }
                break;
            // getPackageInfo throws NameNotFoundException when the WhatsApp app is not installed.
            // Both branches open the send link with WHATSAPP_NUMBER appended and let the system
            // pick the handler.
            case TAG_WHATSAPP:
                Uri uri = Uri.parse("https://api.whatsapp.com/send?phone="+WHATSAPP_NUMBER);
                PackageManager packageManager = requireActivity().getPackageManager();
                try {
                    packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse("https://api.whatsapp.com/send?phone="+WHATSAPP_NUMBER));
                    requireActivity().startActivity(i);
                } catch (PackageManager.NameNotFoundException e) {
                    Intent intent3 = new Intent(Intent.ACTION_VIEW, uri);
                    requireActivity().startActivity(intent3);
                }
                break;
            // One package opens an in-app donation screen; the rest open DONATION_LINK, which only
            // appears on the menu when it is non-empty and not "null".
            case TAG_DONATION:
                if (requireContext().getPackageName().equals("com.wnop2.player")) {
                    AnalyticsHelper.trackWheelInstagram(mStation.getId());
                    actionName = "com.calteto.syrifen_kernel.ACTION_DONATION";
                }else {
                    Intent intent5 = new Intent(Intent.ACTION_VIEW);
                    intent5.setData(Uri.parse(DONATION_LINK));
                    startActivity(intent5);
                }

                break;
            // Opens BUS_LINK, read from the host app's strings in onCreate.
            case TAG_BUS:
                Intent intent6 = new Intent(Intent.ACTION_VIEW);
                intent6.setData(Uri.parse(BUS_LINK));
                startActivity(intent6);
                break;

            case TAG_INFO:
                AnalyticsHelper.trackWheelInfo(mStation.getId());
                actionName = "com.calteto.syrifen_kernel.ACTION_SHOW_INFO";
                break;

            // The chat screen is opened here, with entry 0's poll id when a poll is loaded.
            // actionName is still set, but the check after the switch skips ACTION_CHAT, so the
            // screen is not opened twice.
            case TAG_CHAT:
                if (requireContext().getPackageName().equals("org.socialradio.mywmee")){
                        Intent intent1 = new Intent(android.content.Intent.ACTION_VIEW,
                                Uri.parse("https://www.tiktok.com/@station_seven"));
                        startActivity(intent1);
                }else {
                    AnalyticsHelper.trackWheelChat(mStation.getId());
                    if (mPollInfo != null)
                        NavigationManager.getInstance().sendToCalendarScreenWithPool(requireContext().getApplicationContext(), "com.calteto.syrifen_kernel.ACTION_CHAT", mStation,String.valueOf(mPollInfo.getData().get(0).getId()));
                    else
                        NavigationManager.getInstance().sendToCalendarScreen(requireContext().getApplicationContext(), "com.calteto.syrifen_kernel.ACTION_CHAT", mStation);
                    actionName = "com.calteto.syrifen_kernel.ACTION_CHAT";
                }
                break;

            case TAG_COUNTRY:
                AnalyticsHelper.trackWheelInstagram(mStation.getId());
                actionName = "com.calteto.syrifen_kernel.ACTION_COUNTRY";
                toastText = "Country";
                break;
            case TAG_WOMAN:
                social_image = resources.getIdentifier("woman_link", "string", LibCore.getCore().getAppId());
                String url9 = resources.getString(social_image);
                Intent intent9 = new Intent(Intent.ACTION_VIEW, Uri.parse(url9));
                startActivity(intent9);
                break;

            case TAG_SPORT:
                social_image = resources.getIdentifier("sport_link", "string", LibCore.getCore().getAppId());
                String url10= resources.getString(social_image);
                NavigationManager.getInstance().sendToWebViewWithLink(requireContext().getApplicationContext(), "com.calteto.syrifen_kernel.ACTION_LINK", url10,mStation);
                break;
            case TAG_BLOG:
                social_image = resources.getIdentifier("blog_link", "string", LibCore.getCore().getAppId());
                String url11= resources.getString(social_image);
                NavigationManager.getInstance().sendToWebViewWithLink(requireContext().getApplicationContext(), "com.calteto.syrifen_kernel.ACTION_LINK", url11,mStation);
                break;
            // Only the listed packages open a TikTok page; for any other package this tag does
            // nothing.
            case TAG_TIKTOK:
                if (requireContext().getPackageName().equals("com.syrifen.hosttwo")) {
                    Intent intent1 = new Intent(android.content.Intent.ACTION_VIEW, Uri
                            .parse("https://www.tiktok.com/@station_show_one"));
                    startActivity(intent1);
                }else if (requireContext().getPackageName().equals("com.latin.radio")) {
                    Intent intent1 = new Intent(android.content.Intent.ACTION_VIEW, Uri
                            .parse("https://www.tiktok.com/@station_two"));
                    startActivity(intent1);
                }else if (requireContext().getPackageName().equals("com.kkmv.radioplayer")) {
                    Intent intent1 = new Intent(android.content.Intent.ACTION_VIEW, Uri
                            .parse("https://www.tiktok.com/@station_three"));
                    startActivity(intent1);
                }else if (requireContext().getPackageName().equals("com.kedj.radioplayer")) {
                    Intent intent1 = new Intent(android.content.Intent.ACTION_VIEW, Uri
                            .parse("https://www.tiktok.com/@station_four"));
                    startActivity(intent1);
                }else if (requireContext().getPackageName().equals("com.syrifen.tigrenoco") || requireContext().getPackageName().equals("com.syrifen.tigresoco")) {
                    Intent intent1 = new Intent(android.content.Intent.ACTION_VIEW, Uri
                            .parse("https://www.tiktok.com/@station_five"));
                    startActivity(intent1);
                }else if (requireContext().getPackageName().equals("com.klmo.klmo98")) {
                    Intent intent2 = new Intent(android.content.Intent.ACTION_VIEW,
                            Uri.parse("https://www.tiktok.com/@station_six"));
                    startActivity(intent2);
                }

                break;
        }
        // Opens the screen chosen by actionName; ACTION_CHAT is excluded because its case has
        // already navigated.
        if (actionName != null && !actionName.equalsIgnoreCase("com.calteto.syrifen_kernel.ACTION_CHAT"))
            NavigationManager.getInstance().sendToCalendarScreen(requireContext().getApplicationContext(), actionName, mStation);
        if (toastText != null) {
            Toast.makeText(requireContext().getApplicationContext(), toastText, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Enables the button unless the static audio-ad flag is set, in which case the ReadyForPlay
     * event enables it. The track line is left alone during an ad session; otherwise it shows the
     * last song or "school : name".
     */
    @Override
    protected void onPlaybackStarted() {
        if (!AdsWizAudioAds.isAdwizz) {
            enablePlayPauseButton();
        }
        ((HomeFragmentBinding)binding).playPauseButton.setImageResource(R.drawable.pause);
        if (!AdsWizAudioAds.isAdwizzContinue) {
            ((HomeFragmentBinding)binding).trackName.setVisibility(View.VISIBLE);
            if (Utils.songInfo != null) {
                ((HomeFragmentBinding)binding).trackName.setText(Utils.songInfo);
            } else {
                ((HomeFragmentBinding)binding).trackName.setText(mStation.getAttributes().getStationSchool() + " : " + mStation.getAttributes().getStationName());
            }

        }
        if (mIsProgressAnimStarted) {
            if (mIsProgressAnimPaused)
                mProgressAnimation.resume();

        } else {
            startProgressAnimation();
        }

    }

    /**
     * Base-class hook for an audio ad: a new AdsWizAudioAds instance plays it, with this fragment
     * passed in.
     */
    @Override
    protected void onAddStarted() {
        AdsWizAudioAds audioAds = new AdsWizAudioAds();
        audioAds.playAds(HomeFragment.this);
    }

    /**
     * Stops song metadata polling and shows the station school followed by the paused text; the
     * button icon is left alone during an ad session.
     */
    @Override
    protected void onPlaybackPaused() {
        if (!AdsWizAudioAds.isAdwizzContinue) {
            ((HomeFragmentBinding)binding).playPauseButton.setImageResource(R.drawable.play);
        }
        IcyMetadataParser.stopRetrieving();
        ((HomeFragmentBinding)binding).trackName.setText(mStation.getAttributes().getStationSchool() + getString(R.string.station_paused));
        if (mIsProgressAnimStarted) {
            if (!mIsProgressAnimPaused)
                mProgressAnimation.pause();

        }
    }

    /**
     * Disables the button until playback starts again, and stops metadata polling.
     */
    @Override
    protected void onPlaybackError() {
        disablePlayPauseButton();
        IcyMetadataParser.stopRetrieving();
        ((HomeFragmentBinding)binding).playPauseButton.setImageResource(R.drawable.play);
    }

    /**
     * Only the call permission uses REQUEST_CODE_ASK_PERMISSIONS here, so grantResults[0] holds
     * its result.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                /*
                 * Permission Granted
                 */
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PopupUtils.showCallPopup(requireContext(), mStation, (callPopup, answer) -> Utils.callPhone(getActivity(), mStation.getAttributes().getStationPhone()));
                } else {
                    /*
                     * Permission Denied by Us
                     */
                    Toast.makeText(requireContext().getApplicationContext(), R.string.permission_denied, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Stores the title in the static Utils.songInfo so onResume and setUpData can show it again.
     * With album art enabled, the logo shows first and then a lookup chain runs:
     * searchMusicVideos, setUpITune, filterAlbumArt and setUpAlbumArt, which swaps in the art when
     * one is found. A title that Utils.removeAlphaNumericValues reduces to empty skips the lookup.
     */
    @Override
    protected void onSongInfoUpdated(String songInfo) {
        Utils.songInfo = songInfo;

        ((HomeFragmentBinding)binding).trackName.setText(songInfo);

        if (mGlobalAppToggle.ismIsAlbumArtToggle()) {

            ((HomeFragmentBinding)binding).stationLogoImageView.setVisibility(View.VISIBLE);
            ((HomeFragmentBinding)binding).stationLogoImageViewArt.setVisibility(View.GONE);
            if (!Utils.removeAlphaNumericValues(songInfo).isEmpty()) {
                searchMusicVideos(requireContext(), Utils.removeAlphaNumericValues(songInfo), "song", "music", 10);
            }

        }

    }

    /**
     * During an audio ad session the button pauses or resumes the ad manager and flips the stored
     * state string between "play" and "pause", keeping icon and ring in step; otherwise it toggles
     * the radio.
     */
    private void onPlayPauseButtonClicked() {
        if (AdsWizAudioAds.isAdwizzContinue) {
            if (AdsWizAudioAds.isPlayPauseAdd.equals("play")) {
                AdsWizAudioAds.adManager.pause();
                ((HomeFragmentBinding)binding).playPauseButton.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.play));
                AdsWizAudioAds.isPlayPauseAdd = "pause";
                if (mIsProgressAnimStarted) {
                    if (!mIsProgressAnimPaused)
                        mProgressAnimation.pause();

                }
            } else if (AdsWizAudioAds.isPlayPauseAdd.equals("pause")) {
                if (mIsProgressAnimStarted) {
                    if (mIsProgressAnimPaused)
                        mProgressAnimation.resume();

                } else {
                    startProgressAnimation();
                }
                AdsWizAudioAds.adManager.resume();
                ((HomeFragmentBinding)binding).playPauseButton.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.pause));
                AdsWizAudioAds.isPlayPauseAdd = "play";
            }
        } else {
            playOrPauseRadio();
        }
    }

    /**
     * Flipped only when a menu animation finishes. The center button stays disabled in between, so
     * a second click cannot start an animation over a running one.
     */
    private boolean mMenuExpanded;

    /**
     * Toggles the wheel. Collapsing brings back share and, except in one package, the play button;
     * expanding hides both so they do not overlap the menu.
     */
    public void onMenuCenterClicked() {
        // Disable buttons to not let the user mess up with animation
        ((HomeFragmentBinding)binding).circleMenuCenter.setEnabled(false);

        if (mMenuExpanded) {
            collapseMenu();
            ((HomeFragmentBinding)binding).circleMenuCenter.setImageResource(R.drawable.go);

            AnalyticsHelper.trackStationHideWheel(mStation.getId());
            if(requireContext().getPackageName().equals("com.syrifen.newscasters")){
                ((HomeFragmentBinding)binding).playPauseButton.setVisibility(View.GONE);
            }else {
                ((HomeFragmentBinding)binding).playPauseButton.setVisibility(View.VISIBLE);
            }

            ((HomeFragmentBinding)binding).share.setVisibility(View.VISIBLE);
        } else {
            expandMenu();
            ((HomeFragmentBinding)binding).circleMenuCenter.setImageResource(R.drawable.close);

            AnalyticsHelper.trackStationShowWheel(mStation.getId());
            ((HomeFragmentBinding)binding).playPauseButton.setVisibility(View.GONE);
            ((HomeFragmentBinding)binding).share.setVisibility(View.GONE);

        }
    }

    /**
     * Shares a plain-text message built from three strings and LibCore's share link through the
     * system chooser.
     */
    public void onShareButtonClicked() {
        String deepLink = LibCore.getCore().getShareLink();
        AnalyticsHelper.trackStationShowShare(mStation.getId());
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.listening_to) + getString(R.string.app_name) + getString(R.string.join_me) + deepLink);
        startActivity(Intent.createChooser(intent, "Share"));
    }

    /**
     * Reads the station from Realm by the user metadata id and hands it to the base class through
     * setStation; with no metadata the id is empty and mStation stays null.
     */
    private void handleArgs() {
        if (RealmManager.realmManager().getUserMetaData() == null) {
            mStationId = "";
        } else {
            mStationId = RealmManager.realmManager().getUserMetaData().getId();
            mStation = RealmManager.realmManager().getStationById(mStationId);

            setStation(mStation);
        }
    }

    /**
     * We set the radius of the logo by setting it's parameters
     */
    private void setUpLogoView() {
        ((HomeFragmentBinding)binding).logoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs after layout, when the logo view has a size. The logo side is
                // LOGO_SIZE_PERCENTAGE times width times 0.63, and the left and top margins center
                // it: if that side came to 300 in a 1000 by 800 view, the margins would be 350 and
                // 250. The art view gets the same params, so both images overlap exactly.
                int parentWidth = ((HomeFragmentBinding)binding).logoView.getWidth();
                int parentHeight = ((HomeFragmentBinding)binding).logoView.getHeight();

                float ratio = LogoView.LOGO_SIZE_PERCENTAGE;

                float half = ratio * parentWidth * 0.63F;

                RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) ((HomeFragmentBinding)binding).stationLogoImageView.getLayoutParams();
                imageParams.height = imageParams.width = (int) half;
                float half2 = half / 2F;
                imageParams.setMargins((int) (parentWidth * 0.5F - half2), (int) (parentHeight * 0.5F - half2), 0, 0);

                ((HomeFragmentBinding)binding).stationLogoImageView.setLayoutParams(imageParams);
                ((HomeFragmentBinding)binding).stationLogoImageViewArt.setLayoutParams(imageParams);

                // The listener is removed only after the logo load has started, so without a
                // station it keeps running on each layout pass.
                if (mStation != null) {
                    if (isAdded()){
                        Glide.with(requireContext())
                                .load(mStation.getAttributes().getStationLogo())
                                .listener(new RequestListener<Drawable>() {
                                    // Both callbacks return false, so Glide still puts the loaded
                                    // or error drawable into the view itself.
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        return false;
                                    }
                                })
                                .into(((HomeFragmentBinding)binding).stationLogoImageView);
                        ((HomeFragmentBinding)binding).logoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            }
        });
    }

    /**
     * Builds the wheel items as drawable id to tag, in the order the toggles are checked; the
     * LinkedHashMap keeps that order. Because the drawable id is the key, two items with the same
     * icon collapse: with weather shown as the dollar icon and donation also enabled, the later
     * put replaces the weather tag with TAG_DONATION in weather's slot. The same holds for other
     * shared icons such as cup or web_link_ic.
     */
    private void setUpCircularMenu() {
        ((HomeFragmentBinding)binding).circleMenuCenter.setImageResource(R.drawable.go);

        ((HomeFragmentBinding)binding).circularMenu.setWillNotDraw(false);
        HashMap<Integer, String> items = new LinkedHashMap<>(7);
        // Host-app resources, used to look up optional icons by name; null if the package is not
        // found.
        Resources resources = null;
        try {
            PackageManager m = requireContext().getPackageManager();
            resources = m.getResourcesForApplication(LibCore.getCore().getAppId());

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        if (mGlobalAppToggle.isChatEnabled()) {
            if (requireContext().getPackageName().equals("org.socialradio.mywmee")){
                items.put(R.drawable.tiktok, TAG_CHAT);
            }else {
                items.put(R.drawable.chat, TAG_CHAT);
            }

        }

        if (mGlobalAppToggle.isCalendarEnabled()) {
            items.put(R.drawable.calendar, TAG_CALENDAR);
        }

        if (mGlobalAppToggle.isPhoneEnabled()) {
            items.put(R.drawable.phone, TAG_PHONE);
        }

        if (mGlobalAppToggle.isInfoEnabled()) {
            items.put(R.drawable.info, TAG_INFO);
        }

        if (mGlobalAppToggle.isFacebookEnabled()) {
            if (requireContext().getPackageName().equals("com.syrifen.knel")){
                items.put(R.drawable.ic_shop_card, TAG_FACEBOOK);
            }else {
                items.put(R.drawable.facebook, TAG_FACEBOOK);
            }

        }

        if (mGlobalAppToggle.isTwitterEnabled()) {
            if (requireContext().getPackageName().equals("com.syrifen.ksky")) {
                items.put(R.drawable.twitter_sky, TAG_TWITTER);
            } else if (requireContext().getPackageName().equals("com.syrifen.kemoam")) {
                items.put(R.drawable.big, TAG_TWITTER);
            } else if (requireContext().getPackageName().equals("com.syrifen.b104")) {
                items.put(R.drawable.big, TAG_TWITTER);
            } else if (requireContext().getPackageName().equals("com.syrifen.knel")) {
                items.put(R.drawable.web_link_ic, TAG_TWITTER);
            } else {
                items.put(R.drawable.twitter, TAG_TWITTER);
            }
        }



        if (mGlobalAppToggle.isInstagramEnabled()) {
            if (requireContext().getPackageName().equals("com.syrifen.kemoam")) {
                items.put(R.drawable.sports, TAG_INSTAGRAM);
            } else {
                items.put(R.drawable.instagram, TAG_INSTAGRAM);
            }
        }

        if (mGlobalAppToggle.isPodcastsEnabled()) {
            // getIdentifier returns 0 when the host app has no ic_podcasts drawable, which falls
            // through to the library icon unless a package branch matched first.
            int skills = resources.getIdentifier("ic_podcasts", "drawable", LibCore.getCore().getAppId());
            if (requireContext().getPackageName().equals("com.syrifen.wokb")){
                items.put(R.drawable.video, TAG_PODCAST);
            } else if (requireContext().getPackageName().equals("com.syrifen.kbze") || requireContext().getPackageName().equals("com.nia.wkbx")){
                items.put(R.drawable.radio_chart_drum, TAG_PODCAST);
            } else if (requireContext().getPackageName().equals("com.WAVSAM.WAVSAM")){
                items.put(R.drawable.video, TAG_PODCAST);
            } else if (skills != 0) {
                items.put(skills, TAG_PODCAST);
            } else {
                items.put(R.drawable.ic_podcast_vector_24dp, TAG_PODCAST);
            }

        }

        if (mGlobalAppToggle.isYoutubeEnabled()) {
            if (requireContext().getPackageName().equals("com.syrifen.norfolkne")){
                items.put(R.drawable.big, TAG_YOUTUBE);
            }else {
                items.put(R.drawable.youtube, TAG_YOUTUBE);
            }

        }

        if (mGlobalAppToggle.isWeatherEnabled()) {
            if (requireContext().getPackageName().equals("com.syrifen.amrs") || requireContext().getPackageName().equals("com.syrifen.kafm") || requireContext().getPackageName().equals("com.syrifen.tavn") || requireContext().getPackageName().equals("com.syrifen.globeRadio")){
                items.put(R.drawable.dollar, TAG_WEATHER);
            }else if(requireContext().getPackageName().equals("com.thebull103.radio")){
                items.put(R.drawable.shuffle, TAG_WEATHER);
            } else {
                items.put(R.drawable.ic_weather_vector_24dp, TAG_WEATHER);
            }

        }

        if (mGlobalAppToggle.isRadioEnabled()) {
            items.put(R.drawable.ic_radio_vector_24dp, TAG_RADIO_CHART);
        }


        if (mGlobalAppToggle.isSoundCloudEnabled()) {
            items.put(R.drawable.ic_cloud_feedback, TAG_SOUNDCLOUD);
        }

        if (mGlobalAppToggle.isFeedbackEnabled()) {
            items.put(R.drawable.ic_mic, TAG_FEEDBACK);
        }



        if (mGlobalAppToggle.isNewsEnabled()) {
            if (requireContext().getPackageName().equals("com.federatedinteractive.wowo") || requireContext().getPackageName().equals("com.syrifen.amrs") || requireContext().getPackageName().equals("com.highway.radio") || requireContext().getPackageName().equals("com.whvo") || requireContext().getPackageName().equals("com.wkdz") || requireContext().getPackageName().equals("com.wpky") || requireContext().getPackageName().equals("com.syrifen.americanRadio")){
                items.put(R.drawable.news, TAG_NEWS);
            }else if (requireContext().getPackageName().equals("com.syrifen.cfak")){
                items.put(R.drawable.web_link_ic, TAG_NEWS);
            } else {
                // Same lookup for ic_news, falling back to the library news icon.
                int news = resources.getIdentifier("ic_news", "drawable", LibCore.getCore().getAppId());
                if (news != 0) {
                    items.put(news, TAG_NEWS);
                } else {
                    items.put(R.drawable.news, TAG_NEWS);
                }
            }
        }
        if (mGlobalAppToggle.isTiktokEnabled()) {
            items.put(R.drawable.tiktok, TAG_TIKTOK);
        }

        if (mGlobalAppToggle.isGlobeEnabled()) {
            items.put(R.drawable.web_link_ic, TAG_GLOBE);
        }

        if (mGlobalAppToggle.isShopEnabled()) {
                items.put(R.drawable.ic_shop_card, TAG_SHOP);
        }

        if (mGlobalAppToggle.isWomanEnabled()) {
                items.put(R.drawable.ic_woman, TAG_WOMAN);
        }

        if (mGlobalAppToggle.isTrafficEnabled()) {
            if(requireContext().getPackageName().equals("com.waor.player") || requireContext().getPackageName().equals("org.socialradio.mybearwbyr") || requireContext().getPackageName().equals("org.socialradio.myb100")  || requireContext().getPackageName().equals("org.socialradio.mybig")  || requireContext().getPackageName().equals("org.socialradio.wkjg")  || requireContext().getPackageName().equals("org.socialradio.mywmee")  || requireContext().getPackageName().equals("com.federatedinteractive.wowo")  || requireContext().getPackageName().equals("org.socialradio.myk105") || requireContext().getPackageName().equals("org.socialradio.mybearwrbr") || requireContext().getPackageName().equals("com.wubu.player")){
                items.put(R.drawable.cup, TAG_TRAFFIC);
            }else {
                items.put(R.drawable.ic_traffic, TAG_TRAFFIC);
            }
        }

        if (mGlobalAppToggle.isWineCalendarEnabled()) {
            items.put(R.drawable.calendar_wave, TAG_WINE_CALENDAR);
        }

        if (mGlobalAppToggle.isBlogEnabled()) {
            items.put(R.drawable.ic_blog, TAG_BLOG);
        }

        if (mGlobalAppToggle.isPlayerEnabled()) {
            items.put(R.drawable.ic_player, TAG_PLAYER);
        }

        if (mGlobalAppToggle.isStreamEnabled()) {
            if (requireContext().getPackageName().equals("com.syrifen.fmtheriver")){
                items.put(R.drawable.ic_stream_river, TAG_STREAM);
            }else if (requireContext().getPackageName().equals("com.syrifen.lite")){
                // For one package the stream toggle adds a join icon tagged TAG_TWITTER, so its
                // click runs the Twitter case, which has a fixed link for that package.
                items.put(R.drawable.join_icon, TAG_TWITTER);
            } else {
                // One package gets a second stream item added ahead of the usual one.
                if (requireContext().getPackageName().equals("com.syrifen.x1023fm")){
                    items.put(R.drawable.stream_two_logo, TAG_STREAM_TWO);
                }
                items.put(R.drawable.stream_logo, TAG_STREAM);
            }
        }

        if (mGlobalAppToggle.isWhatsappEnable()) {
            // The item is added only when the number string is non-empty and not the literal
            // "null".
            if (!WHATSAPP_NUMBER.isEmpty() && !WHATSAPP_NUMBER.equals("null")){
                items.put(R.drawable.ic_whatsapp, TAG_WHATSAPP);
            }
        }

        if (mGlobalAppToggle.ismIsDonationEnable()) {
            if (!DONATION_LINK.isEmpty() && !DONATION_LINK.equals("null"))
            items.put(R.drawable.dollar, TAG_DONATION);
        }
        if (mGlobalAppToggle.ismIsBusToggle()) {
                items.put(R.drawable.icon_bus, TAG_BUS);
        }

        if (mGlobalAppToggle.ismIsPrizeEnabled()) {
            items.put(R.drawable.cup, TAG_PRIZE);
        }

        if (mGlobalAppToggle.ismIsLinkDinEnabled()) {
            items.put(R.drawable.linkdin_icon, TAG_LINKDIN);
        }

        if (mGlobalAppToggle.ismIsCornToggle()) {
            items.put(R.drawable.corn_krxt, TAG_CORN);
        }

        if (mGlobalAppToggle.ismIsEntertainmentToggle()) {
            items.put(R.drawable.entertainment_krxt, TAG_ENTERTAINMENT);
        }
        if (mGlobalAppToggle.ismIsSportsEnable()){
            if (requireContext().getPackageName().equals("com.syrifen.krxt.app")){
                items.put(R.drawable.ic_football, TAG_SPORT);
            }else {
                items.put(R.drawable.sports, TAG_SPORT);
            }

        }
        // This package always gets three extra items, whatever the toggles say.
        if (requireContext().getPackageName().equals("com.surfernetwork.kofm")){
            items.put(R.drawable.country_news, TAG_COUNTRY);
            items.put(R.drawable.the_jet, TAG_JET);
            items.put(R.drawable.kgwa_am, TAG_KGWA);
        }


        ((HomeFragmentBinding)binding).circularMenu.setMenuItemsImages(items);
        ((HomeFragmentBinding)binding).circularMenu.setMenuItemClickListener(this);

        // Set circular menu margins...
        ((HomeFragmentBinding)binding).playerControlView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isAdded()) {
                    int[] skills = new int[2];
                    ((HomeFragmentBinding)binding).playerControlView.getLocationOnScreen(skills);

                    // Calc y position to set on circular menu...
                    int[] position = new int[2];
                    TabLayout tabLayout = requireActivity().findViewById(R.id.tabLayout);
                    tabLayout.getLocationOnScreen(position);

                    int[] title = new int[2];
                    Toolbar toolbar = requireActivity().findViewById(R.id.toolbar);
                    toolbar.getLocationOnScreen(title);

                    // Top margin = controlTop + controlHeight/2 - radius/2 - (toolbarTop +
                    // toolbarHeight + tabHeight), measured against the bottom of the toolbar and
                    // tab bar. With 900, 200, 400, 50, 150 and 100 that is 900 + 100 - 200 - 300 =
                    // 500. The listener removes itself after the first pass it runs while
                    // attached.
                    int topCircMenu = skills[1] + ((HomeFragmentBinding)binding).playerControlView.getHeight() / 2 - ((HomeFragmentBinding)binding).circularMenu.getRadius() / 2 - (title[1] + toolbar.getHeight() + tabLayout.getHeight());
                    FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) ((HomeFragmentBinding)binding).circularMenu.getLayoutParams();
                    lParams.setMargins(0, topCircMenu, 0, 0);
                    ((HomeFragmentBinding)binding).circularMenu.setLayoutParams(lParams);
                    ((HomeFragmentBinding)binding).playerControlView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        // Set button and center logo position...
        ((HomeFragmentBinding)binding).playerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isAdded()) {
                    int[] checks = new int[2];
                    Toolbar toolbar = requireActivity().findViewById(R.id.toolbar);
                    toolbar.getLocationOnScreen(checks);

                    // Calc y position to set on the center logo...
                    int[] position = new int[2];
                    TabLayout tabLayout = requireActivity().findViewById(R.id.tabLayout);
                    tabLayout.getLocationOnScreen(position);

                    int[] skills = new int[2];
                    ((HomeFragmentBinding)binding).positionView.getLocationOnScreen(skills);

                    int positionSize = ((HomeFragmentBinding)binding).positionView.getHeight();
                    // The center button's top margin is positionView's screen y minus the bottom
                    // of toolbar plus tab bar, and its size is positionView's height. With y 700
                    // and a toolbar at 50, 150 tall, above a 100 tall tab bar, the margin is 400.
                    int yPositionLogo = skills[1] - (checks[1] + toolbar.getHeight() + tabLayout.getHeight());
                    FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) ((HomeFragmentBinding)binding).circleMenuCenter.getLayoutParams();
                    lParams.setMargins(0, yPositionLogo, 0, 0);
                    lParams.width = positionSize;
                    lParams.height = positionSize;
                    ((HomeFragmentBinding)binding).circleMenuCenter.setLayoutParams(lParams);

                    ((HomeFragmentBinding)binding).playerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    /**
     * Applies the station theme: one package hides the play button, and the theme colour tints the
     * player background, the progress ring and, as a darker variant, the status bar.
     * Color.parseColor throws on a malformed theme string, and the host activity must be a
     * BaseActivity for the cast.
     */
    private void setUpData() {
        if(requireContext().getPackageName().equals("com.syrifen.newscasters")){
            ((HomeFragmentBinding)binding).playPauseButton.setVisibility(View.GONE);
        }
        if (mStation != null) {
            Attributes attributes = mStation.getAttributes();
            if (attributes != null) {
                int skills = Color.parseColor(attributes.getStationTheme());
                ((HomeFragmentBinding)binding).playerView.setBackgroundColor(skills);
                ((HomeFragmentBinding)binding).trackName.setSelected(true);
                // Seeded only when empty, so the last song title survives a new fragment instance.
                if (Utils.songInfo == null)
                    Utils.songInfo = mStation.getAttributes().getStationSchool() + " : " + mStation.getAttributes().getStationName();
                ((HomeFragmentBinding)binding).trackName.setText(Utils.songInfo);
                ((HomeFragmentBinding)binding).logoView.setProgressColor(skills);

                ((BaseActivity) getActivity()).changeStatusBarColor(((BaseActivity) getActivity()).getDarkVariant(skills));
            }
        }
    }

    /**
     * Set by the animator's listeners. The started flag is never cleared, so after the first start
     * every later call pauses or resumes this same animator.
     */
    private boolean mIsProgressAnimStarted;
    private boolean mIsProgressAnimPaused;
    private ObjectAnimator mProgressAnimation;

    /**
     * Drives LogoView's progressAngle from 0 to 360 through its setter by name, one full turn
     * every 30000 ms, linear and repeating forever. The pause listener keeps mIsProgressAnimPaused
     * matching the animator.
     */
    private void startProgressAnimation() {
        mProgressAnimation = ObjectAnimator.ofInt(((HomeFragmentBinding)binding).logoView, "progressAngle", 0, 360);
        mProgressAnimation.setDuration(30000);
        mProgressAnimation.setInterpolator(new LinearInterpolator());
        mProgressAnimation.setRepeatMode(ValueAnimator.RESTART);
        mProgressAnimation.setRepeatCount(ObjectAnimator.INFINITE);
        mProgressAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mIsProgressAnimStarted = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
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
     * Stops banner ticks; onResume restarts rotation from the saved countdown and position.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopBannerTimer();
    }

    /**
     * Shrinks the wheel to nothing about its center in 200 ms, then hides it, re-enables the
     * center button and clears mMenuExpanded.
     */
    private void collapseMenu() {
        Animation animation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(200);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hide menu view as it will not be visible anyway
                ((HomeFragmentBinding)binding).circularMenu.setVisibility(View.INVISIBLE);
                ((HomeFragmentBinding)binding).circleMenuCenter.setEnabled(true);
                mMenuExpanded = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        ((HomeFragmentBinding)binding).circularMenu.startAnimation(animation);
    }

    /**
     * Makes the wheel visible and grows it from its center in 200 ms, then rotates it from minus
     * getAngleDelay() back to 0 over 300 ms; fillAfter keeps the final angle. Only after the
     * rotation ends does the center button work again.
     */
    private void expandMenu() {
        Animation animation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setDuration(200);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Animation rotateAnim = new RotateAnimation(-((HomeFragmentBinding)binding).circularMenu.getAngleDelay(), 0,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnim.setInterpolator(new DecelerateInterpolator());
                rotateAnim.setDuration(300);
                rotateAnim.setFillAfter(true);
                rotateAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ((HomeFragmentBinding)binding).circleMenuCenter.setEnabled(true);
                        mMenuExpanded = true;
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                ((HomeFragmentBinding)binding).circularMenu.startAnimation(rotateAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        ((HomeFragmentBinding)binding).circularMenu.setVisibility(View.VISIBLE);
        ((HomeFragmentBinding)binding).circularMenu.startAnimation(animation);
    }

    /**
     * disablePlayPauseButton dims the button to alpha 0.6; this restores full opacity.
     */
    private void enablePlayPauseButton() {
        ((HomeFragmentBinding)binding).playPauseButton.setEnabled(true);
        ((HomeFragmentBinding)binding).playPauseButton.setAlpha(1F);
    }

    private void disablePlayPauseButton() {
        ((HomeFragmentBinding)binding).playPauseButton.setEnabled(false);
        ((HomeFragmentBinding)binding).playPauseButton.setAlpha(0.6F);
    }


    /**
     * Sets the seek bar to the music stream's range and level and watches system settings so
     * outside volume changes move the bar. User drags set the volume with sound and vibration
     * feedback removed; programmatic updates are ignored through fromUser, so the observer cannot
     * feed back into setStreamVolume.
     */
    private void setUpVolumeBar() {
        mAudioManager = (AudioManager) requireContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);

        requireContext().getApplicationContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, volumeObserver);

        int maxVolume= mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int nowVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        ((HomeFragmentBinding)binding).seekBar.setMax(maxVolume);
        ((HomeFragmentBinding)binding).seekBar.setProgress(nowVolume);

        ((HomeFragmentBinding)binding).seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                }
            }
            @Override public void onStartTrackingTouch(SeekBar seekBar) { }
            @Override public void onStopTrackingTouch(SeekBar seekBar) { }
        });
    }

    /**
     * Its Handler is bound to the looper of the thread that constructs the fragment. On any
     * settings change it reads the music volume again and moves the bar, and does nothing before
     * setUpVolumeBar has set mAudioManager.
     */
    private final ContentObserver volumeObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            if (mAudioManager != null) {
                int currentLevel = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                ((HomeFragmentBinding)binding).seekBar.setProgress(currentLevel);
            }
        }
    };

    /**
     * Opens a mail draft to a fixed contest address with empty subject and body; if no app takes
     * the intent, a toast says so.
     */
    protected void sendEmail() {
        try {
            Intent intent1 = new Intent(android.content.Intent.ACTION_VIEW, Uri
                    .parse("mailto:contests@station-r.example"));


            intent1.putExtra(Intent.EXTRA_SUBJECT, "");
            intent1.putExtra(Intent.EXTRA_TEXT, "");

            this.startActivity(intent1);

        } catch (Exception e) {
            Toast.makeText(requireContext().getApplicationContext(), "There are no email client installed on your device.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * DOWNLOADED offers a restart through the snackbar; CANCELED is only logged, and any other
     * state is ignored.
     */
    @Override
    public void onStateUpdate(InstallState state) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            flexibleUpdateDownloadCompleted();
        } else if (state.installStatus() == InstallStatus.CANCELED) {
            Log.e(TAG, "onStateUpdate: Canceled");
        }
    }

    /**
     * Launches the Play Core update flow from the host activity with request code 500; a failed
     * intent send is rethrown unchecked. Does nothing once detached.
     */
    private void startUpdate(AppUpdateInfo appUpdateInfo, int type) {
        if (isAdded()) {
            try {
                appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        type,
                        requireActivity(),
                        500);
            } catch (IntentSender.SendIntentException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Indefinite snackbar whose RESTART action installs the downloaded update through
     * completeUpdate.
     */
    private void flexibleUpdateDownloadCompleted() {
        Snackbar.make(((HomeFragmentBinding)binding).playerView, "An update has just been downloaded.", Snackbar.LENGTH_INDEFINITE)
                .setAction("RESTART", view -> appUpdateManager.completeUpdate()).setActionTextColor(Color.WHITE).show();
    }

    /*
    Poll methods
     */
    private void handlePollOnClick() {
        ((HomeFragmentBinding)binding).pollViewLayout.pollView.setOnClickListener(view -> {
            // The poll panel's tag holds its state: "arrow_up" is collapsed, "arrow_down"
            // expanded, "close" expanded with results and a close button; any tag other than
            // "arrow_up" collapses it. Expanding also collapses the contest panel if it is open
            // and its good-luck text is hidden. Collapsing makes the expand icon non-clickable
            // until setPollCloseButton turns it back on.
            if (view.getTag().toString().equalsIgnoreCase("arrow_up")) {
                ((HomeFragmentBinding)binding).pollViewLayout.answersContainer.setVisibility(View.VISIBLE);

                // Analytics tells voting expansions from result expansions by whether mPollInfo's
                // answers carry the user's mark.
                if (userAlreadyVoted(mPollInfo.getMeta().getAnswers()) == NO_VOTED) {
                    AnalyticsHelper.trackPollExpandVoting(mStation.getId());
                } else {
                    AnalyticsHelper.trackPollExpandResults(mStation.getId());
                }
                view.setTag("arrow_down");

                if ((((HomeFragmentBinding)binding).contestViewLayout.contestView.getTag().equals("arrow_down") || ((HomeFragmentBinding)binding).contestViewLayout.contestView.getTag().equals("close")) && ((HomeFragmentBinding)binding).contestViewLayout.goodLuckText.getVisibility() == View.GONE) {
                    ((HomeFragmentBinding)binding).contestViewLayout.contestAnswersContainer.setVisibility(View.GONE);


                    AnalyticsHelper.trackContestCollapse(mStation.getId());
                    ((HomeFragmentBinding)binding).contestViewLayout.contestExpand.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.poll_arrow_down));
                    ((HomeFragmentBinding)binding).contestViewLayout.contestView.setTag("arrow_up");
                }

                // Once results are showing, the expand icon becomes the close button.
                if (checkPollsAnswer) {
                    setPollCloseButton();
                } else {
                    ((HomeFragmentBinding)binding).pollViewLayout.pollExpand.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.poll_arrow_up));
                }
            } else {
                ((HomeFragmentBinding)binding).pollViewLayout.pollExpand.setClickable(false);
                ((HomeFragmentBinding)binding).pollViewLayout.answersContainer.setVisibility(View.GONE);
                AnalyticsHelper.trackPollCollapse(mStation.getId());
                ((HomeFragmentBinding)binding).pollViewLayout.pollExpand.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.poll_arrow_down));
                view.setTag("arrow_up");
            }
        });
    }

    private void handleContestOnClick() {
        // The contest panel toggles only when the contest has questions. It mirrors the poll logic
        // and closes the poll panel when that is open and the good-luck text is hidden.
        if (mContestInfo.getData().get(0).getAttributes().hasQuestions()) {
            ((HomeFragmentBinding)binding).contestViewLayout.contestView.setOnClickListener(view -> {
                if (view.getTag().toString().equalsIgnoreCase("arrow_up")) {
                    if ((((HomeFragmentBinding)binding).pollViewLayout.pollView.getTag().equals("arrow_down") || ((HomeFragmentBinding)binding).pollViewLayout.pollView.getTag().equals("close")) && ((HomeFragmentBinding)binding).contestViewLayout.goodLuckText.getVisibility() == View.GONE) {
                        ((HomeFragmentBinding)binding).pollViewLayout.answersContainer.setVisibility(View.GONE);
                        AnalyticsHelper.trackPollCollapse(mStation.getId());
                        ((HomeFragmentBinding)binding).pollViewLayout.pollExpand.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.poll_arrow_down));
                        ((HomeFragmentBinding)binding).pollViewLayout.pollView.setTag("arrow_up");
                    }
                    view.setTag("arrow_down");
                    ((HomeFragmentBinding)binding).contestViewLayout.contestAnswersContainer.setVisibility(View.VISIBLE);


                    // With results showing, the expand icon becomes the close button.
                    if (checkContestsAnswer) {
                        setContestCloseButton();
                        AnalyticsHelper.trackContestExpandVoting(mStation.getId());
                    } else {
                        ((HomeFragmentBinding)binding).contestViewLayout.contestExpand.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.poll_arrow_up));
                        AnalyticsHelper.trackContestExpandResults(mStation.getId());
                    }
                } else {
                    AnalyticsHelper.trackContestCollapse(mStation.getId());
                    ((HomeFragmentBinding)binding).contestViewLayout.contestAnswersContainer.setVisibility(View.GONE);
                    ((HomeFragmentBinding)binding).contestViewLayout.contestExpand.setClickable(false);
                    ((HomeFragmentBinding)binding).contestViewLayout.contestExpand.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.poll_arrow_down));
                    view.setTag("arrow_up");
                }
            });
        }
    }

    /**
     * Builds a result row that shows an answer with its share of the votes.
     */
    private View createPollAnsweredView(int percentage, String answerText) {
        // Inflated with a null parent, so the XML root's layout params are not applied and the row
        // takes the params addView gives it. The dark and light bars share a weight of 100: 35
        // percent gives weights 35 and 65, so the dark part fills about 35 percent of the row.
        View view = LayoutInflater.from(requireContext()).inflate(R.layout.poll_already_voted_layout, null, false);
        TextView item_title = view.findViewById(R.id.item_title);
        item_title.setText(answerText);
        TextView perc = view.findViewById(R.id.percentage);
        perc.setText(percentage + "%");
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, percentage);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 100 - percentage);
        view.findViewById(R.id.percentage_dark).setLayoutParams(lp);
        view.findViewById(R.id.percentage_light).setLayoutParams(lp1);
        return view;
    }

    /**
     * Finds the answer's vote count by id and rounds its share: 7 of 20 votes gives 35, and 1 of 3
     * gives 33. A zero total, or an answer missing from the list, gives 0.
     */
    private int calcPercentage(Datum_ answer, List<Answer> allAnswers, double totalVotes) {
        if (totalVotes == 0) {
            return 0;
        } else {
            for (Answer item : allAnswers) {
                if (item.getId() == answer.getId()) {
                    return (int) Math.round((item.getVotesCount() / totalVotes) * 100);
                }
            }
            return 0;
        }
    }

    /**
     * Returns the id of the first answer flagged as the user's, or NO_VOTED.
     */
    private int userAlreadyVoted(List<Answer> allAnswers) {
        for (Answer item : allAnswers) {
            if (item.isUserAnswered()) {
                return item.getId();
            }
        }
        return NO_VOTED;
    }

    /**
     * Buttons built by setupPollInfoNotVoted carry their answer in the tag; a click records the
     * vote through the presenter against mPollInfo.
     */
    public View.OnClickListener pollItemClick( ) {
        View.OnClickListener listener = view -> {
            Datum_ o = (Datum_) view.getTag();
            AnalyticsHelper.trackPollVote(mStation.getId());
            getPresenter().sendPollResponse(requireContext(), o, mPollInfo);
        };
        return listener;
    }

    /**
     * A tag holding an answer comes from a question button and is sent only when isLoggedIn is
     * true; callers pass the contest's hasQuestions value for it. Any other tag is the contest
     * entry set on the enter button, and the click enters the contest. The vote is tracked in both
     * cases.
     */
    public View.OnClickListener contestItemClick(boolean isLoggedIn) {
        View.OnClickListener listener = view -> {
            if (view.getTag() instanceof Datum_) {
                Datum_ o = (Datum_) view.getTag();
                if (isLoggedIn)
                    getPresenter().sendPollResponse(requireContext(), o, mContestInfo);

            } else {
                Datum o = (Datum) view.getTag();
                getPresenter().sendEnterPollContestResponse(requireContext(), o, mContestInfo);
            }
            AnalyticsHelper.trackContestVote(mStation.getId());
        };
        return listener;
    }

    /**
     * Used for logged-out users: any click opens the sign-in prompt.
     */
    private View.OnClickListener pollItemLoggedOutClick() {
        View.OnClickListener listener = view -> {
            showAuthDialog();
        };
        return listener;
    }

    /**
     * Either choice opens the account screen and finishes the current activity.
     */
    private void showAuthDialog() {
        PopupUtils.showChatAuthDialog(requireContext(), new PopupUtils.ChatAuthDialogActionListener() {
            @Override
            public void onSignUpClicked() {
                NavigationManager.getInstance().sendToSignUp(HomeFragment.this.requireActivity());
                requireActivity().finish();
            }

            @Override
            public void onSignInClicked() {
                NavigationManager.getInstance().sendToSignIn(HomeFragment.this.requireActivity(), "null");
                requireActivity().finish();
            }
        });
    }

    /**
     * Posts the song lookup to the album-art endpoint and handles the reply on the main thread;
     * errors are dropped. The disposable is kept so onDestroy can cancel it. requireNonNull throws
     * if a successful reply has no body.
     */
    public void filterAlbumArt(Context context, RequestAlbumArt requestAlbumArt) {
        getAlbumArt = ApiManager.filterAlbumArt(context, requestAlbumArt)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Response<AlbumArtResponse>>() {
                    @Override
                    public void onNext(Response<AlbumArtResponse> response) {
                        if (response != null && response.isSuccessful()) {
                            setUpAlbumArt(Objects.requireNonNull(response.body()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Shows the art view only when the reply has a playing entry with a non-empty art URL; in
     * every other case the station logo comes back.
     */
    public void setUpAlbumArt(AlbumArtResponse data) {
        if (data.getData().getPlaying() != null) {
            if (data.getData().getPlaying().getAlbumArt() != null && !data.getData().getPlaying().getAlbumArt().isEmpty()) {
                ((HomeFragmentBinding)binding).stationLogoImageView.setVisibility(View.GONE);
                ((HomeFragmentBinding)binding).stationLogoImageViewArt.setVisibility(View.VISIBLE);
                Glide.with(this).load(data.getData().getPlaying().getAlbumArt()).into(((HomeFragmentBinding)binding).stationLogoImageViewArt);
            } else {
                ((HomeFragmentBinding)binding).stationLogoImageView.setVisibility(View.VISIBLE);
                ((HomeFragmentBinding)binding).stationLogoImageViewArt.setVisibility(View.GONE);
            }
        } else {
            ((HomeFragmentBinding)binding).stationLogoImageView.setVisibility(View.VISIBLE);
            ((HomeFragmentBinding)binding).stationLogoImageViewArt.setVisibility(View.GONE);
        }
    }

    /**
     * Searches the music catalog for the term and hands the reply to setUpITune on the main
     * thread; errors are dropped. A new search replaces the stored disposable.
     */
    public void searchMusicVideos(Context context, String term, String entity, String attribute, int country) {
        searchAPiTunes = ApiManager.searchMusicVideos(context, term, entity, attribute, country)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Response<ApiITuneResponse>>() {
                    @Override
                    public void onNext(Response<ApiITuneResponse> response) {
                        if (response != null && response.isSuccessful()) {
                            setUpITune(response.body());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Only a non-empty search result continues the chain: it is sent as JSON, with the station id
     * and current song, to filterAlbumArt.
     */
    public void setUpITune(ApiITuneResponse data) {
        if (data != null && data.getResultCount() > 0) {
            RequestAlbumArt requestAlbumArt = new RequestAlbumArt(mStation.getId(), Utils.songInfo, new Gson().toJson(data));
            filterAlbumArt(requireContext(), requestAlbumArt);
        }
    }

    /**
     * Shows the poll panel; once any entry is not tied to a contest, the question title is set
     * from entry 0.
     */
    private void showPollView(APIResponsePollInfo pollsInfo) {
        ((HomeFragmentBinding)binding).pollViewLayout.pollView.setVisibility(View.VISIBLE);
        for (Datum data : pollsInfo.getData()) {
            if (data.getAttributes().getContestId() != null) {
            } else {
                ((HomeFragmentBinding)binding).pollViewLayout.pollQuestion.setText(pollsInfo.getData().get(0).getAttributes().getTitle());
                break;
            }
        }

        ((HomeFragmentBinding)binding).pollViewLayout.pollExpand.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.poll_arrow_down));
    }

    /**
     * Shows the contest panel with its prize; a contest with no questions has its expand icon
     * hidden.
     */
    private void showContestView(APIResponsePollInfo contestInfo) {
        ((HomeFragmentBinding)binding).contestViewLayout.contestView.setVisibility(View.VISIBLE);

        ((HomeFragmentBinding)binding).contestViewLayout.contestView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Keeps height in step with the panel's measured height: the first layout adds it,
                // and later ones swap the old value for the new. With height 10 and a 120 px
                // panel, height becomes 130; if a later pass measures 150, it becomes 130 - 120 +
                // 150 = 160.
                if (height2 == 0) {
                    height2 = ((HomeFragmentBinding)binding).contestViewLayout.contestView.getHeight();
                    height += height2;
                } else {
                    height -= height2;
                    height2 = ((HomeFragmentBinding)binding).contestViewLayout.contestView.getHeight();
                    height += height2;

                }
                Log.d("contestht", "two" + height2);
                ((HomeFragmentBinding)binding).contestViewLayout.contestView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        ((HomeFragmentBinding)binding).contestViewLayout.contestPrize.setText(contestInfo.getData().get(0).getAttributes().getPrize());
        if (contestInfo.getData().get(0).getAttributes().hasQuestions()) {
            ((HomeFragmentBinding)binding).contestViewLayout.contestExpand.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.poll_arrow_down));
        } else {
            ((HomeFragmentBinding)binding).contestViewLayout.contestExpand.setVisibility(View.GONE);
        }
    }

    /**
     * Renders the poll for a logged-in user unless its id is in the closed set. The last entry not
     * tied to a contest is used. The response's answer counts are replaced with those in myAnswer,
     * so percentages and the user's mark come from the same list.
     */
    @Override
    public void setUpLoggedInUser(APIResponseGetMyAnswer myAnswer, APIResponsePollInfo allPoolsInfo) {
        Set<String> closedPolls = PreferencesManager.getSharedPreferences(requireContext()).getStringSet("com.syrifen.CLOSE_POLLS", new HashSet<String>());
        if (!closedPolls.contains(String.valueOf(allPoolsInfo.getData().get(0).getId()))) {
            mPollInfo = allPoolsInfo;
            this.myAnswer = myAnswer;
            // There is normal poll...
            Datum pollData = null;
            for (Datum data : mPollInfo.getData()) {
                if (data.getAttributes().getContestId() != null) {

                } else {
                    pollData = data;
                }
            }
            if (pollData != null) {
                showPollView(mPollInfo);
                handlePollOnClick();
                double totalVotes = calTotalVotes(myAnswer.getMeta().getAnswers());
                int answerId = userAlreadyVoted(myAnswer.getMeta().getAnswers());
                allPoolsInfo.getMeta().setAnswers(myAnswer.getMeta().getAnswers());
                if (answerId == NO_VOTED) {
                    //not voted yet
                    setupPollInfoNotVoted(pollData, true);
                } else {
                    // voted before. show the results
                    setUpPollInfoYesVoted(answerId, allPoolsInfo, totalVotes);
                }
            }

        }
    }

    /**
     * Variant without the user's answers: takes the first entry with state 2 and no contest and
     * shows its results at once. setUpPollInfoYesVoted fills rows from the last non-contest entry,
     * then those rows are cleared and rebuilt here from the chosen entry.
     */
    @Override
    public void setUpLoggedInUser(APIResponsePollInfo allPoolsInfo) {
        mPollInfo = allPoolsInfo;
        Datum pollData = null;
        for (Datum data : allPoolsInfo.getData()) {
            if (data.getAttributes().getState() == 2 && data.getAttributes().getContestId() == null) {
                pollData = data;
                break;
            }
        }
        if (pollData != null) {
            // there is normal poll. contest can be poll also. make sure you not involve it.
            binding.pollViewLayout.pollView.setVisibility(View.VISIBLE);
            binding.pollViewLayout.pollExpand.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.poll_arrow_down));
            handlePollOnClick();
            double totalVotes = calTotalVotes(allPoolsInfo.getMeta().getAnswers());
            int answerID = userAlreadyVoted(allPoolsInfo.getMeta().getAnswers());
            //user already voted
            setUpPollInfoYesVoted(answerID, allPoolsInfo, totalVotes);
            binding.pollViewLayout.pollItemsPreVote.setVisibility(View.GONE);
            binding.pollViewLayout.pollItemsAfterVote.removeAllViews();

            View layout1 = LayoutInflater.from(requireContext()).inflate(R.layout.poll_already_voted_headers, null, false);
            binding.pollViewLayout.pollItemsAfterVote.addView(layout1);
            binding.pollViewLayout.pollQuestion.setText(pollData.getAttributes().getTitle());
            for (Datum_ answer : pollData.getRelations().getAnswers().getData()) {
                View layout = createPollAnsweredView(calcPercentage(answer, allPoolsInfo.getMeta().getAnswers(), totalVotes), answer.getAttributes().getTitle());
                if (answerID == answer.getId()) {
                    layout.findViewById(R.id.percentage_dark).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.poll_already_answered_mine));
                }
                binding.pollViewLayout.pollItemsAfterVote.addView(layout);
            }
            checkPollsAnswer = true;
            binding.pollViewLayout.pollItemsAfterVote.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setUpContestLoggedInUser(APIResponsePollInfo contestInfo) {
    }

    /**
     * Renders a contest for a logged-in user unless it is closed. It counts as answered if
     * myAnswer has a marked answer, the user is in the contest's entry list, or the caller passes
     * an answer id other than -1. Totals default to the number of entrants; with questions and
     * myAnswer present they become the sum of poll votes, and the response's answers are swapped
     * for myAnswer's.
     */
    @Override
    public void setUpContestLoggedInUser(APIResponseGetMyAnswer myAnswer, APIResponsePollInfo allPoolsInfo, int contestAnswerId) {
        Set<String> closedContests = PreferencesManager.getSharedPreferences(requireContext()).getStringSet("com.syrifen.CLOSED_CONTESTS", new HashSet<String>());
        if (!closedContests.contains(String.valueOf(allPoolsInfo.getData().get(0).getId()))) {
            mContestInfo = allPoolsInfo;
            this.myAnswer = myAnswer;
            showContestView(allPoolsInfo);
            double totalVotes;
            if ( ( myAnswer != null && userAlreadyVoted(myAnswer.getMeta().getAnswers()) != NO_VOTED ) || hasUserEnteredContest(allPoolsInfo) || contestAnswerId != -1) {
                // voted  ( already or in this session)
                totalVotes = mContestInfo.getData().get(0).getRelations().getUsers().getData().size();
                if (myAnswer != null && allPoolsInfo.getData().get(0).getAttributes().hasQuestions()) {
                    // total votes is poll result
                    totalVotes = calTotalVotes(myAnswer.getMeta().getAnswers());
                    allPoolsInfo.getMeta().setAnswers(myAnswer.getMeta().getAnswers());

                }
                if (myAnswer != null) {
                    setUpContestInfoYesVoted(userAlreadyVoted(myAnswer.getMeta().getAnswers()), allPoolsInfo, totalVotes);
                }else {
                    // With no answers the id becomes NO_VOTED, so no row is highlighted.
                    setUpContestInfoYesVoted(userAlreadyVoted(new ArrayList<>()), allPoolsInfo, totalVotes);
                }
            } else {
                setupContestInfoNotVoted(allPoolsInfo.getData().get(0), true);
            }
            // Click handling is attached after every render, including re-renders from socket
            // events.
            handleContestOnClick();
        }
    }

    /**
     * True when the contest's user list contains the logged-in username; requires a user in Realm.
     */
    private boolean hasUserEnteredContest(APIResponsePollInfo allPoolsInfo) {
        ApiResponseActivateData activateData = RealmManager.realmManager().getUser();
        return allPoolsInfo.getData().get(0).getRelations().getUsers() != null && allPoolsInfo.getData().get(0).getRelations().getUsers().getData().contains(activateData.getAttributes().getUsername());
    }

    @Override
    public void onPollStopped(Datum datum) {
        // Posts to mHandler so the view change runs on the main thread, whatever thread delivered
        // the event.
        mHandler.post(() -> {
            // A contest stop needs the type "contest" and entry 0's id; anything else is compared
            // with the poll's entry 0 id.
            if (mContestInfo != null && datum.getType().equals("contest") && datum.getId() == mContestInfo.getData().get(0).getId()) {
                ((HomeFragmentBinding)binding).contestViewLayout.contestView.setVisibility(View.GONE);
            } else {
                if (mPollInfo != null && mPollInfo.getData().get(0).getId() == datum.getId()) {
                    ((HomeFragmentBinding)binding).pollViewLayout.pollView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onPollUpdated(Datum datum) {
        // Replaces entry 0 with the new data, then re-renders: logged-out users get the sign-in
        // buttons, logged-in users with no stored or no marked answer get voting buttons, and the
        // rest get results.
        mHandler.post(() -> {
            if (mContestInfo != null && datum.getType().equals("contest") && mContestInfo.getData().get(0).getId() == datum.getId()) {
                mContestInfo.getData().set(0, datum);
                if (RealmManager.realmManager().isUserLoggedIn()) {
                    if (myAnswer == null) {
                        setupContestInfoNotVoted(datum, true);
                        return;
                    }
                    int isUserAnswer = userAlreadyVoted(myAnswer.getMeta().getAnswers());
                    double totalVotes = calTotalVotes(myAnswer.getMeta().getAnswers());
                    if (isUserAnswer == NO_VOTED) {
                        setupContestInfoNotVoted(datum, true);
                    } else {
                        setUpContestInfoYesVoted(isUserAnswer, mContestInfo, totalVotes);
                    }
                } else {
                    setUpContestInfoLoggedOut(mContestInfo);
                }
            } else {
                if (mPollInfo != null && mPollInfo.getData().get(0).getId() == datum.getId()) {
                    mPollInfo.getData().set(0, datum);
                    if (RealmManager.realmManager().isUserLoggedIn()) {
                        if (myAnswer == null) {
                            setupPollInfoNotVoted(datum, true);
                            return;
                        }
                        int isUserAnswer = userAlreadyVoted(myAnswer.getMeta().getAnswers());
                        double totalVotes = calTotalVotes(myAnswer.getMeta().getAnswers());
                        if (isUserAnswer == NO_VOTED) {
                            setupPollInfoNotVoted(datum, true);
                        } else {
                            setUpPollInfoYesVoted(isUserAnswer, mPollInfo, totalVotes);
                        }
                    } else {
                        setUpPollInfoLoggedOut(mPollInfo);
                    }
                }

            }
        });
    }

    @Override
    public void onPollAnswered(APIResponseGetMyAnswer myAnswer) {
        // Matches the answer's poll id against the contest's inner poll or the poll itself and
        // stores the new counts in that response. Whether the user voted is judged from the stored
        // myAnswer, while totals come from the incoming counts; if the stored myAnswer exists but
        // has no mark, nothing is redrawn.
        mHandler.post(() -> {
            if (mContestInfo != null && myAnswer.getData().get(0).getAttributes().getPollId() == mContestInfo.getData().get(0).getRelations().getPoll().getData().getId()) {
                mContestInfo.getMeta().setAnswers(myAnswer.getMeta().getAnswers());
                if (RealmManager.realmManager().isUserLoggedIn()) {
                    if (this.myAnswer == null) {
                        setupContestInfoNotVoted(mContestInfo.getData().get(0), true);
                        return;
                    }
                    int isUserAnswer = userAlreadyVoted(this.myAnswer.getMeta().getAnswers());
                    double totalVotes = calTotalVotes(myAnswer.getMeta().getAnswers());
                    if (isUserAnswer != NO_VOTED) {
                        setUpContestInfoYesVoted(isUserAnswer, mContestInfo, totalVotes);
                    }
                } else {
                    setUpContestInfoLoggedOut(mContestInfo);
                }

            } else if (mPollInfo != null && myAnswer.getData().get(0).getAttributes().getPollId() == mPollInfo.getData().get(0).getId()) {
                mPollInfo.getMeta().setAnswers(myAnswer.getMeta().getAnswers());
                if (RealmManager.realmManager().isUserLoggedIn()) {
                    if (this.myAnswer == null) {
                        setupPollInfoNotVoted(mPollInfo.getData().get(0), true);
                        return;
                    }
                    int isUserAnswer = userAlreadyVoted(this.myAnswer.getMeta().getAnswers());
                    double totalVotes = calTotalVotes(myAnswer.getMeta().getAnswers());
                    if (isUserAnswer != NO_VOTED) {
                        setUpPollInfoYesVoted(isUserAnswer, mPollInfo, totalVotes);
                    }
                } else {
                    setUpPollInfoLoggedOut(mPollInfo);
                }
            }
        });
    }

    @Override
    public void onPollAnswerUpdated(Datum_ datum_) {
        // Renames the matching answer in place, then renders the panel again through the same
        // setup used for presenter results; -1 says no answer was given in this session.
        mHandler.post(() -> {
            if (mContestInfo != null && mContestInfo.getData().get(0).getRelations().getPoll().getData().getId() == datum_.getAttributes().getPollId()) {
                for (Datum_ pollAnswer : mContestInfo.getData().get(0).getRelations().getPoll().getData().getRelations().getAnswers().getData()) {
                    if (pollAnswer.getId() == datum_.getId()) {
                        pollAnswer.getAttributes().setTitle(datum_.getAttributes().getTitle());
                        break;
                    }
                }
                if (RealmManager.realmManager().isUserLoggedIn()) {
                    setUpContestLoggedInUser(myAnswer, mContestInfo, -1);
                } else {
                    setUpContestInfoLoggedOut(mContestInfo);
                }


            } else if (mPollInfo != null && mPollInfo.getData().get(0).getId() == datum_.getAttributes().getPollId()) {
                for (Datum_ pollAnswer : mPollInfo.getData().get(0).getRelations().getAnswers().getData()) {
                    if (pollAnswer.getId() == datum_.getId()) {
                        pollAnswer.getAttributes().setTitle(datum_.getAttributes().getTitle());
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

    @Override
    public void onPollAnswerDeleted(Datum_ datum_) {
        mHandler.post(() -> {
            // Boxed so that a missing contest can be told apart from a real id; the comparison
            // below unboxes it.
            Integer contestPollId = mContestInfo != null ? mContestInfo.getData().get(0).getRelations().getPoll().getData().getId() : null;
            int pollId = datum_.getAttributes().getPollId();
            if (contestPollId != null && contestPollId == pollId) {

                // The answer is found by id first and removed after the loop, so the list is not
                // changed while it is iterated.
                Datum_ answerToRemove = null;
                for (Datum_ item : mContestInfo.getData().get(0).getRelations().getPoll().getData().getRelations().getAnswers().getData()) {
                    if(item.getId() == datum_.getId()){
                        answerToRemove = item;
                        break;
                    }
                }
                if(answerToRemove!= null)
                    mContestInfo.getData().get(0).getRelations().getPoll().getData().getRelations().getAnswers().getData().remove(answerToRemove);
                if (RealmManager.realmManager().isUserLoggedIn()) {
                    setUpContestLoggedInUser(myAnswer, mContestInfo, -1);
                } else {
                    setUpContestInfoLoggedOut(mContestInfo);
                }

            } else if (mPollInfo != null && mPollInfo.getData().get(0).getId() == datum_.getAttributes().getPollId()) {
                Datum_ answerToRemove = null;
                for (Datum_ item : mPollInfo.getData().get(0).getRelations().getAnswers().getData()) {
                    if(item.getId() == datum_.getId()){
                        answerToRemove = item;
                        break;
                    }
                }
                if(answerToRemove!= null)
                    mPollInfo.getData().get(0).getRelations().getAnswers().getData().remove(answerToRemove);

                if (RealmManager.realmManager().isUserLoggedIn()) {
                    setUpLoggedInUser(myAnswer, mPollInfo);
                } else {
                    setUpPollInfoLoggedOut(mPollInfo);
                }
            }
        });
    }

    @Override
    public void onPollAnswerCreated(Datum_ datum_) {
        // Appends the new answer to the matching poll, then renders the panel again.
        mHandler.post(() -> {
            if (mContestInfo != null && mContestInfo.getData() != null && mContestInfo.getData().get(0).getRelations().getPoll().getData().getId() == datum_.getAttributes().getPollId()) {
                mContestInfo.getData().get(0).getRelations().getPoll().getData().getRelations().getAnswers().getData().add(datum_);
                if (RealmManager.realmManager().isUserLoggedIn()) {
                    setUpContestLoggedInUser(myAnswer, mContestInfo, -1);
                } else {
                    setUpContestInfoLoggedOut(mContestInfo);
                }
            } else if (mPollInfo != null && mPollInfo.getData().get(0).getId() == datum_.getAttributes().getPollId()) {
                mPollInfo.getData().get(0).getRelations().getAnswers().getData().add(datum_);
                if (RealmManager.realmManager().isUserLoggedIn()) {
                    setUpLoggedInUser(myAnswer, mPollInfo);
                } else {
                    setUpPollInfoLoggedOut(mPollInfo);
                }
            }
        });
    }

    /**
     * Hides only the poll panel; the contest panel is left as it is.
     */
    @Override
    public void noActivePolls() {
        ((HomeFragmentBinding)binding).pollViewLayout.pollView.setVisibility(View.GONE);

    }

    @Override
    public void onPollStarted(Datum datum) {
        // A started poll triggers a new fetch.
        mHandler.post(() -> {
            handlePolls();
        });

    }

    /**
     * Asks the presenter for contest and poll data, passing entry 0's poll id when a poll is
     * already loaded and null otherwise; does nothing without a station. Results come back through
     * the setUp* methods.
     */
    private void handlePolls() {
        if (mStation == null) {
            return;
        }
        if (mPollInfo == null) {
            getPresenter().getContestData(requireContext(), mStation, null);
        } else {
            getPresenter().getContestData(requireContext(), mStation, String.valueOf(mPollInfo.getData().get(0).getId()));
        }
    }

    /**
     * Sums vote counts; an empty list gives 0, which calcPercentage turns into 0 percent for every
     * answer.
     */
    private double calTotalVotes(List<Answer> answerList) {
        double sum = 0;
        for (Answer item : answerList) {
            sum += item.getVotesCount();
        }
        return sum;
    }

    /**
     * Replaces the voting buttons with a header row and one result row per answer, taken from the
     * last entry not tied to a contest; the user's answer gets the highlight colour. Returns after
     * the header when every entry is a contest.
     */
    private void setUpPollInfoYesVoted(int answerID, APIResponsePollInfo allPoolsInfo, double totalVotes) {

        // view setting
        ((HomeFragmentBinding)binding).pollViewLayout.pollItemsPreVote.setVisibility(View.GONE);
        ((HomeFragmentBinding)binding).pollViewLayout.pollItemsAfterVote.removeAllViews();
        View layout1 = LayoutInflater.from(requireContext()).inflate(R.layout.poll_already_voted_headers, null, false);
        ((HomeFragmentBinding)binding).pollViewLayout.pollItemsAfterVote.addView(layout1);

        // questions and answers.
        Datum pollData = null;
        for (Datum data : allPoolsInfo.getData()) {
            if (data.getAttributes().getContestId() != null) {
            } else {
                pollData = data;
            }
        }
        if (pollData == null) {
            return;
        }
        ((HomeFragmentBinding)binding).pollViewLayout.pollQuestion.setText(pollData.getAttributes().getTitle());
        for (Datum_ answer : pollData.getRelations().getAnswers().getData()) {
            View layout = createPollAnsweredView(calcPercentage(answer, allPoolsInfo.getMeta().getAnswers(), totalVotes), answer.getAttributes().getTitle());
            if (answerID == answer.getId()) {
                layout.findViewById(R.id.percentage_dark).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.poll_already_answered_mine));
            }
            binding.pollViewLayout.pollItemsAfterVote.addView(layout);
        }
        checkPollsAnswer = true;
        binding.pollViewLayout.pollItemsAfterVote.setVisibility(View.VISIBLE);
    }

    /**
     * The "close" tag makes the next tap on the panel collapse it, and the icon now closes the
     * poll for good.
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
     * Adds the poll id to the saved set that the poll setups check, so this poll stays hidden
     * across launches.
     */
    private void closePoll() {
        // Copy the stored set, SharedPreferences must not be given back its own instance
        Set<String> closedPolls = new HashSet<>(PreferencesManager.getSharedPreferences(requireContext()).getStringSet("com.syrifen.CLOSE_POLLS", new HashSet<String>()));
        closedPolls.add(String.valueOf(mPollInfo.getData().get(0).getId()));
        PreferencesManager.getSharedPreferences(requireContext()).edit().putStringSet("com.syrifen.CLOSE_POLLS", closedPolls).apply();
        ((HomeFragmentBinding)binding).pollViewLayout.pollView.setVisibility(View.GONE);
        height -= height3;
    }

    /**
     * Results for a contest. With questions, it shows the inner poll's question and a result row
     * per answer; without, it shows the good-luck and contact text in place of prize and entry
     * button and offers the close button.
     */
    private void setUpContestInfoYesVoted(int answerID, APIResponsePollInfo allPoolsInfo, double totalVotes) {

        ((HomeFragmentBinding)binding).contestViewLayout.contestItemsPreVote.setVisibility(View.GONE);
        ((HomeFragmentBinding)binding).contestViewLayout.contestItemsAfterVote.removeAllViews();
        View layout1 = LayoutInflater.from(requireContext()).inflate(R.layout.poll_already_voted_headers, null, false);
        ((HomeFragmentBinding)binding).contestViewLayout.contestItemsAfterVote.addView(layout1);
        if (allPoolsInfo.getData().get(0).getAttributes().hasQuestions()) {
            ((HomeFragmentBinding)binding).contestViewLayout.enterToWin.setText(R.string.vote_to_win);
            // poll level results
            ((HomeFragmentBinding)binding).contestViewLayout.contestQuestion.setText(allPoolsInfo.getData().get(0).getRelations().getPoll().getData().getAttributes().getTitle());
            // the answers part
            for (Datum_ answer : allPoolsInfo.getData().get(0).getRelations().getPoll().getData().getRelations().getAnswers().getData()) {
                View layout = createPollAnsweredView(calcPercentage(answer, allPoolsInfo.getMeta().getAnswers(), totalVotes), answer.getAttributes().getTitle());
                if (answerID == answer.getId()) {
                    layout.findViewById(R.id.percentage_dark).setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.contest_already_answered_mine));
                }
                ((HomeFragmentBinding)binding).contestViewLayout.contestItemsAfterVote.addView(layout);
            }
        } else {
            ((HomeFragmentBinding)binding).contestViewLayout.enterToWin.setVisibility(View.GONE);
            ((HomeFragmentBinding)binding).contestViewLayout.contestPrize.setVisibility(View.GONE);
            ((HomeFragmentBinding)binding).contestViewLayout.goodLuckText.setVisibility(View.VISIBLE);
            ((HomeFragmentBinding)binding).contestViewLayout.contestContactText.setVisibility(View.VISIBLE);
            ((HomeFragmentBinding)binding).contestViewLayout.enterContestButton.setVisibility(View.GONE);
            setContestCloseButton();
        }
        checkContestsAnswer = true;
        binding.contestViewLayout.contestItemsAfterVote.setVisibility(View.VISIBLE);
    }

    /**
     * Same as setPollCloseButton, for the contest panel.
     */
    private void setContestCloseButton() {
        binding.contestViewLayout.contestView.setTag("close");
        binding.contestViewLayout.contestExpand.setImageResource(R.drawable.ic_close_blue);
        binding.contestViewLayout.contestExpand.setVisibility(View.VISIBLE);
        binding.contestViewLayout.contestExpand.setClickable(true);
        binding.contestViewLayout.contestExpand.setOnClickListener(view -> closeContest());

    }

    /**
     * Saves the contest id so the contest setups skip it from now on, then hides the panel.
     */
    private void closeContest() {

        // Copy the stored set, SharedPreferences must not be given back its own instance
        Set<String> closedContests = new HashSet<>(PreferencesManager.getSharedPreferences(requireContext()).getStringSet("com.syrifen.CLOSED_CONTESTS", new HashSet<String>()));
        closedContests.add(String.valueOf(mContestInfo.getData().get(0).getId()));
        PreferencesManager.getSharedPreferences(requireContext()).edit().putStringSet("com.syrifen.CLOSED_CONTESTS", closedContests).apply();
        binding.contestViewLayout.contestView.setVisibility(View.GONE);

    }

    /**
     * Builds one full-width button per answer, with the answer in its tag. choosed selects the
     * click: voting for logged-in users, the sign-in prompt otherwise. A poll with no answers
     * shows an empty, visible list.
     */
    private void setupPollInfoNotVoted(Datum datum, boolean choosed) {
        ((HomeFragmentBinding)binding).pollViewLayout.pollItemsAfterVote.setVisibility(View.GONE);
        ((HomeFragmentBinding)binding).pollViewLayout.pollItemsPreVote.removeAllViews();
        ((HomeFragmentBinding)binding).pollViewLayout.pollQuestion.setText(datum.getAttributes().getTitle());
        if (datum.getRelations().getAnswers() != null) {
            for (Datum_ answer : datum.getRelations().getAnswers().getData()) {

                Button btn = new Button(requireContext());
                btn.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.poll_item_background));
                btn.setText(answer.getAttributes().getTitle());
                btn.setTextColor(ContextCompat.getColor(requireContext(), R.color.fx_blue));
                btn.setAllCaps(false);
                btn.setTag(answer);

                btn.setOnClickListener(choosed ? pollItemClick() : pollItemLoggedOutClick());
                LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                buttonLayoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.poll_info_bottom_margin);
                btn.setLayoutParams(buttonLayoutParams);
                ((HomeFragmentBinding)binding).pollViewLayout.pollItemsPreVote.addView(btn);
            }
        }
        ((HomeFragmentBinding)binding).pollViewLayout.pollItemsPreVote.setVisibility(View.VISIBLE);

    }

    /**
     * With questions, builds answer buttons as the poll version does; without, shows the single
     * enter button carrying the contest entry, whose click enters the contest or asks the user to
     * sign in.
     */
    private void setupContestInfoNotVoted(Datum datum, boolean choosed) {
        binding.contestViewLayout.contestItemsAfterVote.setVisibility(View.GONE);
        binding.contestViewLayout.contestItemsPreVote.removeAllViews();
        ((HomeFragmentBinding)binding).contestViewLayout.contestPrize.setText(datum.getAttributes().getPrize());
        if (datum.getAttributes().hasQuestions()) {
            ((HomeFragmentBinding)binding).contestViewLayout.enterToWin.setText(R.string.vote_to_win);
            ((HomeFragmentBinding)binding).contestViewLayout.contestQuestion.setText(datum.getRelations().getPoll().getData().getAttributes().getTitle());

            for (Datum_ answer : datum.getRelations().getPoll().getData().getRelations().getAnswers().getData()) {
                Button btn = new Button(requireContext());
                btn.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.contest_item_background));
                btn.setText(answer.getAttributes().getTitle());
                btn.setTextColor(ContextCompat.getColor(requireContext(), R.color.contest));
                btn.setAllCaps(false);
                btn.setTag(answer);

                btn.setOnClickListener(choosed ? contestItemClick(datum.getAttributes().hasQuestions()) : pollItemLoggedOutClick());
                LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                buttonLayoutParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.poll_info_bottom_margin);
                btn.setLayoutParams(buttonLayoutParams);
                ((HomeFragmentBinding)binding).contestViewLayout.contestItemsPreVote.addView(btn);
            }
        } else {
            ((HomeFragmentBinding)binding).contestViewLayout.enterContestButton.setTag(datum);
            ((HomeFragmentBinding)binding).contestViewLayout.enterContestButton.setOnClickListener(choosed ? contestItemClick(datum.getAttributes().hasQuestions()) : pollItemLoggedOutClick());
            ((HomeFragmentBinding)binding).contestViewLayout.enterContestButton.setVisibility(View.VISIBLE);
        }
        ((HomeFragmentBinding)binding).contestViewLayout.contestItemsPreVote.setVisibility(View.VISIBLE);
    }

    /**
     * Logged-out contest render, skipped for closed contests. The first call only sets isCallMade
     * and fetches again; the next call builds the sign-in buttons and click handling.
     */
    @Override
    public void setUpContestInfoLoggedOut(APIResponsePollInfo contestInfo) {
        Set<String> closedContests = PreferencesManager.getSharedPreferences(requireContext()).getStringSet("com.syrifen.CLOSED_CONTESTS", new HashSet<String>());
        if (!closedContests.contains(String.valueOf(contestInfo.getData().get(0).getId()))) {
            mContestInfo = contestInfo;
            showContestView(mContestInfo);
            if (contestInfo.getData().get(0).getAttributes().hasQuestions()) {
            } else {
            }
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

    /**
     * An ad error hands control back to the radio.
     */
    @Override
    public void onEventErrorReceived(AdManager adManager, AdData adData, Error error) {
        playOrPauseRadio();
    }

    /**
     * Event types are matched by name. When all ads are done, every static ad flag is cleared, the
     * listener removed and the radio toggled; when an ad is ready, the session is marked playing
     * and the button enabled with the pause icon.
     */
    @Override
    public void onEventReceived(AdManager adManager, AdEvent adEvent) {
        if (adEvent.getType().toString().contains("AllAdsCompleted")) {
            AdsWizAudioAds.isAdwizzContinue = false;
            AdsWizAudioAds.isAdwizz = false;
            if (AdsWizAudioAds.adManager != null) {
                AdsWizAudioAds.adManager.removeAdManagerListener();
            }
            AdsWizAudioAds.isPlayPauseAdd = "";
            playOrPauseRadio();
        } else if (adEvent.getType().toString().contains("ReadyForPlay")) {
            AdsWizAudioAds.isAdwizzContinue = true;
            AdsWizAudioAds.isPlayPauseAdd = "play";
            enablePlayPauseButton();
            ((HomeFragmentBinding)binding).playPauseButton.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.pause));

        }
    }

    /**
     * Logged-out poll render, skipped for closed polls. It uses the last entry not tied to a
     * contest and follows the same two-call isCallMade pattern as the contest version.
     */
    @Override
    public void setUpPollInfoLoggedOut(APIResponsePollInfo allPollsInfo) {
        Set<String> closedPolls = PreferencesManager.getSharedPreferences(requireContext()).getStringSet("com.syrifen.CLOSE_POLLS", new HashSet<String>());
        if (!closedPolls.contains(String.valueOf(allPollsInfo.getData().get(0).getId()))) {
            mPollInfo = allPollsInfo;
            Datum pollData = null;
            for (Datum data : mPollInfo.getData()) {
                if (data.getAttributes().getContestId() != null) {
                } else {
                    pollData = data;
                }
            }
            if (pollData != null) {
                showPollView(mPollInfo);
                double totalVotes = calTotalVotes(allPollsInfo.getMeta().getAnswers());
                if (isCallMade) {
                    setupPollInfoNotVoted(pollData, false);
                    handlePollOnClick();
                } else {
                    isCallMade = true;
                    pollId = String.valueOf(pollData.getId());
                    handlePolls();

                }
            }
        }
    }

    @Override
    public void onDJPostLoaded(ApiResponseLastPinMessage message) {
    }
}
