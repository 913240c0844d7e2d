/*
 * Shows one social or link page for a station in a WebView and runs a banner carousel above it.
 * onCreate reads the station id and action string from the arguments. onBindViews maps the action
 * to a URL and either loads it or shows a work-in-progress view. The presenter can swap the
 * WebView for a list of feed posts through the display callbacks. onResume starts the banner
 * countdown, whose remaining seconds live in the static Utils.timeLeft and whose page lives in
 * GlobalAppToggle, and onPause and onDetach stop it. When the banners have played, or the station
 * has none, NimbusBannerAds is asked to fill adsView.
 */
package com.calteto.syrifen_kernel.ui.fragments;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calteto.syrifen_kernel.DaggerCore;
import com.calteto.syrifen_kernel.LibCore;
import com.calteto.syrifen_kernel.R;
import com.calteto.syrifen_kernel.databinding.FragmentSocialBinding;
import com.calteto.syrifen_kernel.managers.PreferencesManager;
import com.calteto.syrifen_kernel.managers.RealmManager;
import com.calteto.syrifen_kernel.model.APIResponseSocialMediaFacebook.APIResponseSocialMediaFacebook;
import com.calteto.syrifen_kernel.model.APIResponseSocialMediaInstagram.APIResponseSocialMediaInstagram;
import com.calteto.syrifen_kernel.model.APIResponseSocialMediaTwitter.APIResponseSocialMediaTwitter;
import com.calteto.syrifen_kernel.model.Banner;
import com.calteto.syrifen_kernel.model.apiResponseUsers.UsersMetadata;
import com.calteto.syrifen_kernel.toggles.GlobalAppToggle;
import com.calteto.syrifen_kernel.ui.activities.CircleMenuActionActivity;
import com.calteto.syrifen_kernel.ui.adapters.SocialMediaAdapter;
import com.calteto.syrifen_kernel.ui.adapters.ViewPagerAdapter;
import com.calteto.syrifen_kernel.ui.presenters.SocialMediaPresenter;
import com.calteto.syrifen_kernel.ui.views.SocialMediaView;
import com.calteto.syrifen_kernel.utils.AnalyticsHelper;
import com.calteto.syrifen_kernel.utils.NimbusBannerAds;
import com.calteto.syrifen_kernel.utils.Utils;

import java.net.URISyntaxException;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

/**
 * Implements SocialMediaView so the presenter can push feed pages or a coming-soon state into this
 * fragment.
 */
public class SocialMediaFragment extends BaseFragment<SocialMediaPresenter, FragmentSocialBinding> implements SocialMediaView {

    private static final String TAG = SocialMediaFragment.class.getName();
    /**
     * Argument keys. The station entry holds only an id, which handleArgs resolves to
     * UsersMetadata through RealmManager.
     */
    private static final String ARG_STATION = "com.calteto.syrifen_kernel.ARG_STATION";
    private static final String ARG_SOCIAL_NETWORK = "com.calteto.syrifen_kernel.ARG_SOCIAL_NETWORK";
    private UsersMetadata station;
    private String socialNetwork;
    /**
     * Index of the banner on screen. It is written back to GlobalAppToggle on each advance, so a
     * new instance resumes on the same banner.
     */
    private int currentPage = 0;
    List<Banner> banners;
    /**
     * Handler and runnable of the current countdown. Each start replaces both, so stopBannerTimer
     * can cancel only the latest pair.
     */
    private Handler handler;
    private Runnable timerRunnable;
    /**
     * True while more banners follow in the first pass. False for a single banner or the last one,
     * whose expiry ends the carousel.
     */
    private boolean isFirstTimer;
    private SocialMediaAdapter mAdapter;

    @Inject
    GlobalAppToggle mGlobalAppToggle;

    private MediaSessionCompat mediaSession;

    /**
     * Stores the station id and the action string that onBindViews switches on; handleArgs reads
     * both back in onCreate.
     */
    public static SocialMediaFragment newInstance(String id, String socialNetwork) {
        SocialMediaFragment fragment = new SocialMediaFragment();
        Bundle args = new Bundle();
        args.putString(ARG_STATION, id);
        args.putString(ARG_SOCIAL_NETWORK, socialNetwork);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected SocialMediaPresenter createPresenter() {
        // Relies on handleArgs having already set socialNetwork and station.
        return new SocialMediaPresenter(this.getContext(), socialNetwork, station);
    }

    @Override
    public FragmentSocialBinding createViewBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return FragmentSocialBinding.inflate(layoutInflater, viewGroup, false);
    }

    @Override
    protected void onBindViews() {
        super.onBindViews();

        // Stays empty when no case sets it, and an empty URL later shows the work-in-progress view
        // instead of the WebView.
        String url = "";
        Resources resources = null;
        switch (socialNetwork) {
            case "com.calteto.syrifen_kernel.ACTION_TWITTER":

                // With no profile of this kind, returns before the WebView is configured or shown.
                // The Facebook and Instagram cases do the same.
                if (station.getAttributes().getTwitter() == null) return;
                url =
                        "https://twitter.com/" + station.getAttributes().getTwitter().getUsername();
                break;
            case "com.calteto.syrifen_kernel.ACTION_SPORT":

                // Only one host package gets a URL here; every other package leaves it empty.
                String packageName = requireContext().getPackageName();
                if (packageName.equals("com.syrifen.medialogic")) {
                    url = "http://shop.example/";
                }
                break;
            case "com.calteto.syrifen_kernel.ACTION_GLOBE":
                if (isAdded()) {
                    try {
                        // Reads a string resource by name from the app whose id LibCore reports,
                        // so each host app supplies its own link. The linkdin_link, stream_link,
                        // podcast_link and donation_link cases use the same lookup.
                        resources = requireContext().getPackageManager().getResourcesForApplication(LibCore.getCore().getAppId());
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    url =
                            Objects.requireNonNull(resources).getString(resources.getIdentifier("website_link", "string", LibCore.getCore().getAppId()));
                }
                break;
            case "com.calteto.syrifen_kernel.ACTION_LINKDIN":
                if (isAdded()) {
                    try {
                        resources = requireContext().getPackageManager().getResourcesForApplication(LibCore.getCore().getAppId());
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    url =
                            Objects.requireNonNull(resources).getString(resources.getIdentifier("linkdin_link", "string", LibCore.getCore().getAppId()));
                }
                break;
            case "com.calteto.syrifen_kernel.ACTION_FACEBOOK":

                if (station.getAttributes().getFacebook() == null || station.getAttributes().getFacebook().getId() == null)
                    return;
                url =
                        "https://www.facebook.com/" + station.getAttributes().getFacebook().getId();
                break;
            case "com.calteto.syrifen_kernel.ACTION_JET":
                if (isAdded()) {
                    url =
                            "https://stream-host.example/ssl/station-three";
                }
                break;
            case "com.calteto.syrifen_kernel.ACTION_COUNTRY":
                if (isAdded()) {
                    url =
                            "http://station-one.example/";
                }
                break;
            case "com.calteto.syrifen_kernel.ACTION_STREAM":
                if (isAdded()) {
                    // The three listed host packages read stream_link from their resources; any
                    // other package gets a fixed URL.
                    if (requireContext().getPackageName().equals("com.a1051.player") ||
                            requireContext().getPackageName().equals("com.syrifen.lakeland") ||
                            requireContext().getPackageName().equals("com.syrifen.espnhonolulu.app")) {
                        try {
                            resources = requireContext().getPackageManager().getResourcesForApplication(LibCore.getCore().getAppId());
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        url =
                                Objects.requireNonNull(resources).getString(resources.getIdentifier("stream_link", "string", LibCore.getCore().getAppId()));
                    } else {
                        url =
                                "https://radio-maker.example/sports";
                    }
                }
                break;
            case "com.calteto.syrifen_kernel.ACTION_BOB":
                if (isAdded()) {
                    url =
                            "https://festival.example/";
                }
                break;
            case "com.calteto.syrifen_kernel.ACTION_KGWA":
                if (isAdded()) {
                    url =
                            "https://stream-host.example/ssl/station-two";
                }
                break;
            case "com.calteto.syrifen_kernel.ACTION_PODCAST":
                try {
                    if (isAdded()) {
                        resources = requireContext().getPackageManager().getResourcesForApplication(LibCore.getCore().getAppId());
                        url = resources.getString(resources.getIdentifier("podcast_link", "string", LibCore.getCore().getAppId()));
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case "com.calteto.syrifen_kernel.ACTION_DONATION":
                try {
                    if (isAdded()) {
                        resources = requireContext().getPackageManager().getResourcesForApplication(LibCore.getCore().getAppId());
                        url = resources.getString(resources.getIdentifier("donation_link", "string", LibCore.getCore().getAppId()));
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case "com.calteto.syrifen_kernel.ACTION_INSTAGRAM":
                if (station.getAttributes().getInstagram() == null || station.getAttributes().getInstagram().getUsername() == null)
                    return;
                url =
                        "https://www.instagram.com/" + station.getAttributes().getInstagram().getUsername();
                break;
        }

        // Set before any load, so pages that need scripts, and the header-hiding script below, can
        // run.
        binding.socialView.getSettings().setJavaScriptEnabled(true);

        binding.socialView.setWebViewClient(new WebViewClient() {
            // Returning true stops the WebView from loading the URL; false lets it load in place.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Blank URLs, and clicks arriving after the fragment is detached, are swallowed,
                // since requireActivity would throw.
                if (url.isEmpty() || !isAdded()) return true;
                Uri uriUrl;
                // In one host package every link, web links included, opens outside the app.
                if (requireActivity().getPackageName().equals("com.syrifen.newscasters")) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
                // Web links stay in the WebView; any other scheme goes on to the checks below.
                if (url.startsWith("http")) {
                    return false;
                }

                uriUrl = Uri.parse(url);
                PackageManager packageManager = requireActivity().getPackageManager();
                Intent browserIntent = new Intent(Intent.ACTION_VIEW)
                        .setData(uriUrl);
                // A scheme that some installed app handles is passed to that app.
                if (browserIntent.resolveActivity(packageManager) != null) {
                    requireActivity().startActivity(browserIntent);
                } else if (url.startsWith("intent:")) {
                    try {
                        // intent: URIs are parsed and marked browsable, and their component and
                        // selector are cleared, so they can reach only activities that accept
                        // browsable implicit intents.
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        if (intent.resolveActivity(
                                requireActivity().getPackageManager()) != null) {
                            requireActivity().startActivity(intent);
                            return true;
                        }
                        // When no app matches, the intent's browser_fallback_url extra is loaded
                        // in the WebView. Failing that, the store page for the intent's package
                        // opens if something can show it.
                        String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                        if (fallbackUrl != null) {
                            binding.socialView.loadUrl(fallbackUrl);
                            return true;
                        }
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW)
                                .setData(Uri.parse("market://details?id=" + intent.getPackage()));
                        if (marketIntent.resolveActivity(packageManager) != null) {
                            requireActivity().startActivity(marketIntent);
                        }
                    } catch (URISyntaxException ignored) {
                    }
                }

                // Non-web URLs are never loaded by the WebView, even when nothing could handle
                // them.
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                // Runs on each resource load and, in one host package, hides the element with id
                // site-header.
                if (isAdded() && requireActivity().getPackageName().equals("com.syrifen.newscasters")) {
                    view.evaluateJavascript("javascript:" + "window.document.getElementById('site-header').style.display= 'none';", null);
                }
            }
        });

        // A non-empty URL shows the WebView and loads it; otherwise the placeholder is shown.
        if (!url.isEmpty()) {
            binding.socialView.setVisibility(View.VISIBLE);
            binding.work.workInProgress.setVisibility(View.GONE);
            binding.socialView.loadUrl(url);
        } else {
            binding.socialView.setVisibility(View.GONE);
            binding.work.workInProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments are read first so station and socialNetwork are set before super.onCreate.
        // Injection then supplies mGlobalAppToggle, which the banner setup in onResume needs.
        handleArgs();
        super.onCreate(savedInstanceState);
        DaggerCore.getComponent().inject(this);
    }

    private void handleArgs() {
        Bundle args = getArguments();
        // Without a station id, station stays null and setUpBannerWithNimbus skips banners and
        // ads.
        if (args.containsKey(ARG_STATION)) {
            station = RealmManager.realmManager().getStationById(args.getString(ARG_STATION));
        } else {
            Log.e(TAG, "No station provided");
        }
        socialNetwork = getArguments().getString(ARG_SOCIAL_NETWORK);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The countdown restarts on each resume and stops in onPause and onDetach, so no posted
        // tick runs while the fragment is paused or detached.
        setUpBannerWithNimbus();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        stopBannerTimer();
    }

    private void setUpBannerWithNimbus() {
        // With no station, or a detached fragment, there are no banners and no ads.
        if (station == null || !isAdded()) return;

        // The carousel runs only when the station has banners and PreferencesManager does not
        // report them as already played; otherwise the ad path is tried.
        if (station.getAttributes().getAds() != null && !station.getAttributes().getAds().getBanners().isEmpty() && !PreferencesManager.isBannersPlay(requireContext())) {
            binding.bannerPager.setVisibility(View.VISIBLE);
            banners = mGlobalAppToggle.getBanners();
            binding.adsView.setVisibility(View.GONE);

            // timeLeft is static and shared, so a countdown already under way carries on. Only a
            // zero value is reset to the station's display time.
            if (Utils.timeLeft == 0) {
                Utils.timeLeft = (int) station.getAttributes().getAds().getBannerDisplayTime();
            }

            ViewPagerAdapter adapter = new ViewPagerAdapter(requireContext(), station.getId(), banners);
            binding.bannerPager.setAdapter(adapter);

            currentPage = mGlobalAppToggle.getPosition();

            binding.bannerPager.setCurrentItem(currentPage);
            // Consuming every touch stops the user from swiping; only the timer changes pages.
            binding.bannerPager.setOnTouchListener((v, event) -> true);

            // With ads enabled, a single banner uses startTimer, so its expiry ends the carousel.
            // Several banners use checkTimer to step through them first.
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

    /**
     * Loops the banners endlessly while ads are off. Each tick is one second. With a display time
     * of 10, timeLeft counts from 10 down to 0, and the next tick, 11 seconds in, advances the
     * page. After the last banner currentPage equals banners.size(), so timeLeft and the page
     * reset to 0 and setUpBannerWithNimbus rebuilds the pager, which sets timeLeft back to 10.
     */
    private void noNimbusAds() {
        // The display event is logged only when the countdown is full, so a banner resumed part
        // way is not counted again.
        if (banners.get(currentPage).getBannerIdentifier() != null && Utils.timeLeft == (int) station.getAttributes().getAds().getBannerDisplayTime()) {
            AnalyticsHelper.bannerDisplay(station.getId(), banners.get(currentPage).getBannerIdentifier());
        }

        // Cancels the earlier countdown so two runnables never decrement the shared timeLeft
        // together.
        stopBannerTimer();

        handler = new Handler(Looper.getMainLooper());
        timerRunnable = new Runnable() {
            @Override
            public void run() {
                if (Utils.timeLeft > 0) {
                    Utils.timeLeft--;
                    handler.postDelayed(this, 1000);
                } else {
                    binding.bannerPager.setCurrentItem(++currentPage, true);
                    mGlobalAppToggle.setPosition(currentPage);

                    // Refilled before the wrap check; the wrap branch zeroes it so
                    // setUpBannerWithNimbus can refill it.
                    Utils.timeLeft = (int) station.getAttributes().getAds().getBannerDisplayTime();

                    if (currentPage == banners.size()) {
                        Utils.timeLeft = 0;
                        currentPage = 0;
                        mGlobalAppToggle.setPosition(currentPage);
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
     * Steps through the banners once, then hands over to the ad. Example with three banners,
     * started by checkTimer on page 0: expiry moves to page 1 and calls checkTimer again. Page 2
     * reaches size minus one, so startTimer runs with isFirstTimer false. The next expiry moves to
     * 3, marks the banners played, resets to page 0 and calls checkNimbusVideo.
     */
    private void startTimerRunnable() {
        if (banners.get(currentPage).getBannerIdentifier() != null && Utils.timeLeft == (int) station.getAttributes().getAds().getBannerDisplayTime()) {
            AnalyticsHelper.bannerDisplay(station.getId(), banners.get(currentPage).getBannerIdentifier());
        }

        // Unlike noNimbusAds, this does not cancel the old runnable; checkTimer and startTimer do
        // that before calling it.
        handler = new Handler(Looper.getMainLooper());
        timerRunnable = new Runnable() {
            @Override
            public void run() {
                if (Utils.timeLeft > 0) {
                    Utils.timeLeft--;
                    handler.postDelayed(this, 1000);
                } else {
                    binding.bannerPager.setCurrentItem(++currentPage, true);
                    mGlobalAppToggle.setPosition(currentPage);

                    Utils.timeLeft = (int) station.getAttributes().getAds().getBannerDisplayTime();

                    // When PreferencesManager's player-once flag is set, a single expiry ends the
                    // carousel. The next page is kept unless it ran past the end.
                    if (PreferencesManager.isPlayerOnce(requireContext())) {
                        if (currentPage == banners.size()) {
                            mGlobalAppToggle.setPosition(0);
                            currentPage = 0;
                        } else {
                            mGlobalAppToggle.setPosition(currentPage);
                        }
                        PreferencesManager.setCompletedBannersPlay(requireContext(), true);
                        checkNimbusVideo();
                    } else if (!isFirstTimer) {
                        PreferencesManager.setCompletedBannersPlay(requireContext(), true);
                        currentPage = 0;
                        mGlobalAppToggle.setPosition(currentPage);
                        checkNimbusVideo();
                    } else if (currentPage >= banners.size() - 1) {
                        startTimer();
                    } else {
                        checkTimer();
                    }
                }
            }
        };

        handler.postDelayed(timerRunnable, 1000);
    }

    /**
     * Does nothing when ads are disabled. A completed ad hides the pager and shows adsView. On
     * error, if the station has banners, it zeroes timeLeft, clears the played flag and sets the
     * try-once flag, and setUpBannerWithNimbus then replays the carousel.
     */
    private void checkNimbusVideo() {
        if (mGlobalAppToggle.ismIsNimbusBannerAdsEnable()) {
            NimbusBannerAds nimbusAds = new NimbusBannerAds(binding.adsView);
            nimbusAds.showAds("social_media", new NimbusBannerAds.NimbusBannerCompleteListener() {
                @Override
                public void onComplete() {
                    binding.bannerPager.setVisibility(View.GONE);
                    binding.adsView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError() {
                    binding.adsView.setVisibility(View.GONE);
                    if (station.getAttributes().getAds() != null && !station.getAttributes().getAds().getBanners().isEmpty()) {
                        Utils.timeLeft = 0;
                        PreferencesManager.setCompletedBannersPlay(requireContext(), false);
                        PreferencesManager.setTryOnce(requireContext(), true);
                        setUpBannerWithNimbus();
                    }
                }
            });
        }
    }

    /**
     * Used while more banners follow; startTimer is used for the last or only one.
     */
    private void checkTimer() {
        stopBannerTimer();
        isFirstTimer = true;
        startTimerRunnable();
    }

    private void startTimer() {
        stopBannerTimer();
        isFirstTimer = false;
        startTimerRunnable();
    }

    /**
     * Does nothing before any countdown has started.
     */
    public void stopBannerTimer() {
        if (handler != null && timerRunnable != null) {
            handler.removeCallbacks(timerRunnable);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopBannerTimer();
    }

    /** The feed's posts in a list over the network's page, the next page fetched when the list's end shows. */
    private void setUpRecyclerView() {
        // Built on the first non-empty feed and reused after that. It replaces the WebView with
        // the list, and every scroll event passes the layout manager to the presenter.
        RecyclerView recyclerView = binding.getRoot().findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new SocialMediaAdapter(socialNetwork, station, this);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                getPresenter().onScroll(layoutManager);
            }
        });
        recyclerView.setVisibility(View.VISIBLE);
        binding.socialView.setVisibility(View.GONE);
    }

    @Override
    public void displayTwitterFeed(APIResponseSocialMediaTwitter feed) {
        // An empty page of posts is ignored, leaving the WebView or placeholder as it is.
        if (feed.getData().isEmpty()) return;
        if (mAdapter == null) setUpRecyclerView();
        mAdapter.setTwitterItems(feed.getData());
    }

    @Override
    public void displayFacebookFeed(APIResponseSocialMediaFacebook feed) {
        if (feed.getData().isEmpty()) return;
        if (mAdapter == null) setUpRecyclerView();
        mAdapter.setFacebookItems(feed.getData());
    }

    @Override
    public void displayInstagramFeed(APIResponseSocialMediaInstagram feed) {
        if (feed.getData().isEmpty()) return;
        if (mAdapter == null) setUpRecyclerView();
        mAdapter.setInstagramItems(feed.getData());
    }

    @Override
    public void displayComingSoon() {
        // Only shows the placeholder; the WebView's visibility is left unchanged.
        binding.work.workInProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public int getTitle() {
        return 0;
    }

    /**
     * Assumes the host activity is CircleMenuActionActivity; any other host throws
     * ClassCastException.
     */
    public void zoomImageFromThumb(ImageView v) {
        ((CircleMenuActionActivity) requireActivity()).zoomImageFromThumb(v);
    }
}
