/*
 * Shows either a station's profile or a plain rules text, depending on which argument the factory
 * put in the bundle, and for stations runs a banner carousel. Arguments are read in onCreate and
 * the views are filled in onActivityCreated. The carousel is rebuilt on every onResume and stopped
 * in onPause. A main-thread Handler ticks once a second against the static Utils.timeLeft
 * countdown and stores the page in the injected GlobalAppToggle, so both outlive a single fragment
 * instance. With Nimbus ads enabled the banners play through once and then hand off to a Nimbus
 * ad, and an ad error falls back to the carousel.
 */
package com.calteto.syrifen_kernel.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calteto.syrifen_kernel.DaggerCore;
import com.calteto.syrifen_kernel.LibCore;
import com.calteto.syrifen_kernel.R;
import com.calteto.syrifen_kernel.databinding.FragmentStationInfoBinding;
import com.calteto.syrifen_kernel.managers.PreferencesManager;
import com.calteto.syrifen_kernel.managers.RealmManager;
import com.calteto.syrifen_kernel.model.Attributes;
import com.calteto.syrifen_kernel.model.Banner;
import com.calteto.syrifen_kernel.model.apiResponseUsers.UsersMetadata;
import com.calteto.syrifen_kernel.toggles.GlobalAppToggle;
import com.calteto.syrifen_kernel.ui.adapters.ViewPagerAdapter;
import com.calteto.syrifen_kernel.ui.presenters.BasePresenter;
import com.calteto.syrifen_kernel.utils.NimbusBannerAds;
import com.calteto.syrifen_kernel.utils.Utils;

import java.util.List;

import javax.inject.Inject;

public class StationInfoFragment extends BaseFragment<BasePresenter, FragmentStationInfoBinding> {

    private static final String TAG = StationInfoFragment.class.getCanonicalName();

    /**
     * Keys for the two argument kinds; if both were present, handleArgs would take the station
     * one.
     */
    private static final String ARG_STATION = "com.calteto.syrifen_kernel.ARG_STATION";
    private static final String ARG_DESCRIPTION = "com.calteto.syrifen_kernel.ARG_DESCRIPTION";

    /**
     * Banner list taken from mGlobalAppToggle when the carousel is built; its size is the point
     * where currentPage wraps.
     */
    List<Banner> banners;

    /**
     * Station record looked up by id; stays null in rules mode, which also keeps the carousel off.
     */
    private UsersMetadata station;
    /**
     * The string is a station id, resolved to a Realm record in onCreate, not the station data
     * itself.
     */
    public static StationInfoFragment newInstance(String station){
            StationInfoFragment stationInfoFragment = new StationInfoFragment();
            Bundle b = new Bundle();
            b.putString(ARG_STATION, station);
            stationInfoFragment.setArguments(b);
            return stationInfoFragment;
    }
    /**
     * Filled by the DaggerCore injection in onCreate; supplies the banners, the Nimbus switch and
     * the carousel position shared across instances.
     */
    @Inject
    GlobalAppToggle mGlobalAppToggle;

    private String description;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before handleArgs and before onResume reads mGlobalAppToggle.
        DaggerCore.getComponent().inject(this);
        handleArgs();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * With neither key present both fields stay null, and onActivityCreated then leaves the layout
     * as inflated.
     */
    private void handleArgs(){
        Bundle b = getArguments();
        if ( b.containsKey(ARG_STATION) ){
            station = RealmManager.realmManager().getStationById(b.getString(ARG_STATION));
        } else if (b.containsKey(ARG_DESCRIPTION)) {
            description = b.getString(ARG_DESCRIPTION);
        } else {
            Log.e(TAG, "No station provided");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //station data
        if(station != null) {
            Attributes att = station.getAttributes();
            // For the syrifen group the heading is the about string, a space and the station name,
            // with the school below; other groups swap name and school.
            if (LibCore.getCore().getStationGroup().equals("syrifen")) {
                binding.stationName.setText(getString(R.string.about) + ' ' + att.getStationName());
                binding.stationSchoolName.setText(att.getStationSchool());
            } else {
                binding.stationName.setText(getString(R.string.about) + ' ' + att.getStationSchool());
                binding.stationSchoolName.setText(att.getStationName());
            }
            binding.stationDescription.setText(att.getStationDescription());
            // Linkify runs after setText because it scans the text already in the view and turns
            // web addresses into clickable spans.
            Linkify.addLinks(binding.stationDescription, Linkify.WEB_URLS);
            binding.stationPhone.setText(Utils.getPrettyPhone(att.getStationInfoPhone()));
            binding.stationEmail.setText(att.getStationEmail());
            // An empty website leaves the field with whatever text the layout gives it.
            if (!att.getStationWebsite().isEmpty()) {
                binding.stationWebsite.setText(att.getStationWebsite());
            }
        } else if (description != null) {
            binding.stationName.setText(getText(R.string.rules));
            binding.stationName.setTextSize(20);
            binding.stationSchoolName.setVisibility(View.GONE);
            binding.stationDescription.setText(description);
            Linkify.addLinks(binding.stationDescription, Linkify.WEB_URLS);
            binding.stationPhone.setVisibility(View.GONE);
            binding.stationEmail.setVisibility(View.GONE);
            binding.stationWebsite.setVisibility(View.GONE);
            binding.stationPhoneLabel.setVisibility(View.GONE);
            binding.stationEmailLabel.setVisibility(View.GONE);
            binding.stationWebsiteLabel.setVisibility(View.GONE);
        }
    }

    public static Fragment newRulesInstance(String description) {
        StationInfoFragment stationInfo = new StationInfoFragment();
        Bundle b = new Bundle();
        b.putString(ARG_DESCRIPTION, description);
        stationInfo.setArguments(b);
        return stationInfo;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt on each resume because onPause cancels the timer; the shared position and
        // countdown let it continue where it stopped.
        setUpBannerWithNimbus();

    }

    /**
     * Page currently shown, copied into mGlobalAppToggle on every advance.
     */
    private int currentPage = 0;

    private void setUpBannerWithNimbus() {
        // Ad callbacks can call back in after detach, hence the isAdded check.
        if (station == null || !isAdded()) {
            return;
        }

        // The carousel runs only with a non-empty banner list and the completed-banners preference
        // unset; otherwise control goes straight to the ad.
        if (station.getAttributes().getAds() != null && !station.getAttributes().getAds().getBanners().isEmpty() && !PreferencesManager.isBannersPlay(requireContext())) {
            binding.bannerPager.setVisibility(View.VISIBLE);
            banners = mGlobalAppToggle.getBanners();
            binding.adsView.setVisibility(View.GONE);

            // Only a zero countdown is re-seeded, so one left over from a paused instance carries
            // on instead of restarting.
            if (Utils.timeLeft == 0) {
                Utils.timeLeft = (int) station.getAttributes().getAds().getBannerDisplayTime();
            }

            ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(requireContext(), station.getId(), banners);
            binding.bannerPager.setAdapter(viewPagerAdapter);

            currentPage = mGlobalAppToggle.getPosition();
            binding.bannerPager.setCurrentItem(currentPage);

            // The listener consumes every touch, so the user cannot swipe; only the timer changes
            // pages.
            binding.bannerPager.setOnTouchListener((v, event) -> true);

            if (mGlobalAppToggle.ismIsNimbusBannerAdsEnable()) {
                checkTimer();
            } else {
                noNimbusAds();
            }
        } else {
            checkNimbusVideo();
        }
    }

    /**
     * Endless rotation: each tick decrements Utils.timeLeft, and the tick that finds it at zero
     * advances a page and re-arms, so a display time of 5 moves on at the sixth tick. Passing the
     * last page (currentPage 3 with three banners) resets to page 0 and rebuilds through
     * setUpBannerWithNimbus.
     */
    private void noNimbusAds() {
        // Cancels the pending runnable before handler and timerRunnable are replaced, since only
        // the latest pair can be cancelled later.
        stopBannerTimer();
        handler = new Handler(Looper.getMainLooper());
        timerRunnable = new Runnable() {
            @Override
            public void run() {
                if (Utils.timeLeft > 0) {
                    --Utils.timeLeft;
                    handler.postDelayed(this, 1_000);
                } else {
                    binding.bannerPager.setCurrentItem(++currentPage, true);
                    mGlobalAppToggle.setPosition(currentPage);

                    Utils.timeLeft = (int) station.getAttributes().getAds().getBannerDisplayTime();
                    if (currentPage == banners.size()) {
                        // Zeroing timeLeft makes setUpBannerWithNimbus re-seed it from the display
                        // time.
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
        handler.postDelayed(timerRunnable, 1_000);
    }

    /**
     * Handler and runnable of the running countdown; each restart replaces both.
     */
    private Handler handler;
    private Runnable timerRunnable;

    /**
     * Same countdown as noNimbusAds, but it ends in the Nimbus ad. In the first pass each expiry
     * advances a page; on reaching the last index it switches to the second timer, whose expiry
     * marks banners completed, resets to page 0 and calls checkNimbusVideo. With three banners,
     * 0→1 and 1→2 stay in the first pass and the expiry on page 2 ends the run.
     */
    private void startTimerRunnable() {
        handler = new Handler(Looper.getMainLooper());
        timerRunnable = new Runnable() {
            @Override
            public void run() {
                if (Utils.timeLeft > 0) {
                    --Utils.timeLeft;
                    handler.postDelayed(this, 1_000);
                } else {
                    binding.bannerPager.setCurrentItem(++currentPage, true);
                    mGlobalAppToggle.setPosition(currentPage);

                    Utils.timeLeft = (int) station.getAttributes().getAds().getBannerDisplayTime();
                    // With the play-once preference set, a single expiry ends the run, wrapping
                    // the stored position to 0 past the last page.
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
                        if (isFirstTimer) {
                            if (currentPage >= banners.size() - 1) {
                                startTimer();
                            } else {
                                checkTimer();
                            }
                        } else {
                            PreferencesManager.setCompletedBannersPlay(requireContext(), true);

                            currentPage = 0;
                            mGlobalAppToggle.setPosition(currentPage);

                            checkNimbusVideo();
                        }
                    }
                }
            }
        };

        handler.postDelayed(timerRunnable, 1_000);
    }

    /**
     * Shows an ad in adsView for the home_screen placement; with the Nimbus switch off nothing
     * happens here.
     */
    private void checkNimbusVideo() {
        if (mGlobalAppToggle.ismIsNimbusBannerAdsEnable()) {
            new NimbusBannerAds(binding.adsView).showAds("home_screen", new NimbusBannerAds.NimbusBannerCompleteListener() {
                @Override
                public void onComplete() {
                    // The binding is touched only while the fragment is still added and bound.
                    if (isAdded() &&
                            binding != null) {

                        binding.bannerPager.setVisibility(View.GONE);
                        binding.adsView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onError() {
                    if (isAdded() &&
                            binding != null) {
                        binding.adsView.setVisibility(View.GONE);

                        // After a failed ad with banners available, the countdown and completed
                        // flag are cleared so setUpBannerWithNimbus shows the carousel again.
                        if (station.getAttributes().getAds() != null && !station.getAttributes().getAds().getBanners().isEmpty()) {
                            Utils.timeLeft = 0;
                            PreferencesManager.setCompletedBannersPlay(requireContext(), false);

                            PreferencesManager.setTryOnce(requireContext(), true);
                            setUpBannerWithNimbus();
                        }
                    }
                }
            });
        }
    }

    /**
     * True during the page-by-page pass, false for the final timer on the last page.
     */
    private boolean isFirstTimer;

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
     * Does nothing if no timer has been started yet.
     */
    public void stopBannerTimer() {
        if (handler != null && timerRunnable != null) {
            handler.removeCallbacks(timerRunnable);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps ticks from changing pages while paused; onResume starts a fresh timer.
        stopBannerTimer();
    }

    @Override
    public int getTitle() {
        return 0;
    }

    @Override
    public FragmentStationInfoBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentStationInfoBinding.inflate(inflater, container, false);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
