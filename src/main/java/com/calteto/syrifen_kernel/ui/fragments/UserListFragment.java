/*
 * Shows station entries (UsersMetadata) in one of several tab modes (all stations, search,
 * favorites or international), chosen by the station type stored in the fragment arguments.
 * setUpRecyclerView installs either a flat UserListAdapter with scroll paging or a sticky-header
 * UserListSectionedAdapter, and every later result path writes into whichever adapter it
 * installed. The presenter answers through showResults, setDatabaseResults or onError, and Realm
 * change notifications rebuild the adapter through onChange. mSectionHeaders and
 * mSectionedStationsMap are shared by the section parsers. Item clicks reach the host activity
 * through FragmentInteractionListener.
 */
package com.calteto.syrifen_kernel.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.FacebookSdk;
import com.calteto.syrifen_kernel.DaggerCore;
import com.calteto.syrifen_kernel.R;
import com.calteto.syrifen_kernel.databinding.FragmentTrendingBinding;
import com.calteto.syrifen_kernel.managers.NavigationManager;
import com.calteto.syrifen_kernel.managers.PreferencesManager;
import com.calteto.syrifen_kernel.managers.RealmManager;
import com.calteto.syrifen_kernel.model.Attributes;
import com.calteto.syrifen_kernel.model.apiResponseUsers.UsersMetadata;
import com.calteto.syrifen_kernel.toggles.GlobalAppToggle;
import com.calteto.syrifen_kernel.ui.activities.MainActivity;
import com.calteto.syrifen_kernel.ui.activities.NowPlayingActivity;
import com.calteto.syrifen_kernel.ui.adapters.DividerItemDecoration;
import com.calteto.syrifen_kernel.ui.adapters.userlist.UserListAdapter;
import com.calteto.syrifen_kernel.ui.adapters.userlist.UserListSectionedAdapter;
import com.calteto.syrifen_kernel.ui.fragments.tabs.TabsFragment;
import com.calteto.syrifen_kernel.ui.presenters.UserListPresenter;
import com.calteto.syrifen_kernel.ui.views.UserListView;
import com.calteto.syrifen_kernel.utils.AnalyticsHelper;
import com.calteto.syrifen_kernel.utils.NimbusBannerAds;
import com.calteto.syrifen_kernel.utils.NimbusVideoAds;
import com.calteto.syrifen_kernel.utils.PrimaryStationUpdater;
import com.calteto.syrifen_kernel.utils.Utils;

import io.realm.RealmChangeListener;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;

import org.zakariya.stickyheaders.StickyHeaderLayoutManager;

/**
 * Implements RealmChangeListener so it can register itself on mRealmResults, and
 * PrimaryStationUpdater so the adapters can refresh the primary-station card; the adapters only
 * get that updater in ALL_STATIONS mode.
 */
public class UserListFragment extends BaseFragment<UserListPresenter, FragmentTrendingBinding> implements UserListView, RealmChangeListener<RealmResults<UsersMetadata>>, PrimaryStationUpdater {

    /**
     * Shared-preferences key holding the primary station id, read in onBindViews to decide whether
     * the primary-station card is shown.
     */
    public static final String PRIMARY_STATION = "primary_station";
    public static final int LIMIT = 100;

    /**
     * Click debounce flag: a click sets it and a Handler clears it 4 seconds later, so further
     * taps in that window start no second playback.
     */
    private boolean mLoadingResources;
    /**
     * Host activity callback; set in onAttach only when the context implements the interface and
     * cleared in onDetach, so every use checks it for null.
     */
    private FragmentInteractionListener mFragmentInteractionListener;
    private UserListAdapter mUserListAdapter;
    /**
     * Read from the "station_type" argument in onCreate; it selects the layout manager, the
     * adapter and which result branch runs.
     */
    private TabsFragment.StationType mStationType;
    private boolean mChoosePrimaryStation;

    @Inject
    GlobalAppToggle mGlobalAppToggle;
    private RealmResults<UsersMetadata> mRealmResults;
    private UserListSectionedAdapter mInternationalAdapter;
    /**
     * Section index to header title for the sectioned adapter. It is created in onCreate only for
     * the sectioned modes, so it stays null in the others, and each parse rebuilds it.
     */
    private Map<Integer, String> mSectionHeaders;
    /**
     * Section index to station list. parseSectionedResults merges new results into a copy of it,
     * so stations accumulate across calls until onResume or the ICA parser clears it.
     */
    private final Map<Integer, List<UsersMetadata>> mSectionedStationsMap = new HashMap<>();
    /**
     * Order of indices into the all-stations list used for paging. It is computed once by randNum
     * and cleared in onCreate.
     */
    private ArrayList<Integer> mRanList = new ArrayList<>();
    /**
     * Makes fetchAllUsers run only on the first resume of this instance, not on every return to
     * the tab.
     */
    private boolean mFetchedAll = false;

    /**
     * Count of 20-item pages treated as shown; the load-more callback uses mCount * 20 to decide
     * where the last page ends.
     */
    private int mCount = 0;

    /**
     * Factory without the primary-station flag; onCreate then reads "choose_primary_station" with
     * a default of false.
     */
    public static UserListFragment getInstanceTabsFragment(final TabsFragment.StationType stationType) {
        UserListFragment fragment = new UserListFragment();
        Bundle args = new Bundle();
        args.putSerializable("station_type", stationType);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Factory used when the list picks a primary station; the flag is passed to both adapters and
     * affects the SEARCH branch of onBindViews.
     */
    public static UserListFragment getInstanceTabsFragment(final TabsFragment.StationType stationType, final boolean isForPrimaryStation) {
        UserListFragment fragment = new UserListFragment();
        Bundle args = new Bundle();
        args.putSerializable("station_type", stationType);
        args.putBoolean("choose_primary_station", isForPrimaryStation);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public int getTitle() {
        return 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injects mGlobalAppToggle, which createPresenter, the ad code and the click handlers
        // read.
        DaggerCore
                .getComponent()
                .inject(this);

        Bundle args = getArguments();
        // requireNonNull throws if the fragment was created without arguments, so the factories
        // above are the expected way to build it.
        mStationType = (TabsFragment.StationType) Objects.requireNonNull(args).getSerializable("station_type");

        // Only the international tab and one specific app package use sections, so only they get a
        // header map. onResume and the parsers dereference it on the same condition.
        if (mStationType == TabsFragment.StationType.INTERNATIONAL || requireContext().getPackageName().equals("com.syrifen.icab")) {
            if (mSectionHeaders == null) {
                mSectionHeaders = new HashMap<>();
            }
        }

        mChoosePrimaryStation = args.getBoolean("choose_primary_station", false);
        super.onCreate(savedInstanceState);
        // Clears the page order so a recreated fragment computes it again from the next results.
        mRanList.clear();
    }

    @Override
    protected void onBindViews() {
        super.onBindViews();

        setUpRecyclerView();

        // The all-stations tab shows the discover label, a link to pick a primary station, and the
        // saved primary station card. The card is filled from the database because no list is
        // passed.
        if (mStationType.equals(TabsFragment.StationType.ALL_STATIONS)) {

            binding.discoverTv.setVisibility(View.VISIBLE);
            String primaryStation = PreferencesManager.getSharedPreferences(requireContext()).getString(UserListFragment.PRIMARY_STATION, null);
            binding.chooseYourPrimaryStationTv.setVisibility(View.VISIBLE);
            binding.chooseYourPrimaryStationTv.setOnClickListener(v -> NavigationManager.getInstance().sendToChoosePrimaryStation(requireContext(), mGlobalAppToggle.isSingleStation()));

            if (primaryStation != null) {
                setPrimaryView(primaryStation, null);
            }

        } else if (mStationType.equals(TabsFragment.StationType.SEARCH) && mChoosePrimaryStation) {
            // hide explanations and recycle view is set to visible
            binding.findPrimaryTextExplanation.setVisibility(View.GONE);
            binding.discoverTv.setVisibility(View.VISIBLE);
            binding.discoverTv.setText(R.string.search_results);
            binding.recyclerView.setVisibility(View.VISIBLE);
        }

        // The cast fails if the host is not MainActivity; the exception is logged and setup
        // continues.
        try {
            ((MainActivity) requireActivity()).hideSearchBar(false);
        } catch (Exception e) {
            Log.e("onBindViews: ", e.getMessage());
        }

    }

    @Override
    protected UserListPresenter createPresenter() {
        UserListPresenter presenter = new UserListPresenter(getContext(), mStationType, "", mGlobalAppToggle.isSingleStation());
        return presenter;
    }

    @Override
    public FragmentTrendingBinding createViewBinding(@NonNull LayoutInflater inflater, ViewGroup container) {
        return FragmentTrendingBinding.inflate(inflater, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host that doesn't implement the interface leaves the listener null, and the click
        // paths that forward to it then do nothing.
        if (context instanceof FragmentInteractionListener) {
            mFragmentInteractionListener = (FragmentInteractionListener) context;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The all-stations fetch starts from 0 once; later pages come from the scroll listener
        // calling the presenter's onScroll.
        if (mStationType == TabsFragment.StationType.ALL_STATIONS) {
            if (!mFetchedAll) {
                mFetchedAll = true;
                getPresenter().fetchAllUsers(getContext(), 0);
            }
        }

       // Assumes the host layout contains search_bar_container; findViewById returns null
       // otherwise and this line would throw.
       getActivity().findViewById(R.id.search_bar_container).setVisibility(View.VISIBLE);

        if (mStationType == TabsFragment.StationType.SEARCH) {
            // Open keyboard upon opening this fragment
            Utils.showKeyboard(binding.getRoot());
        } else if (mStationType == TabsFragment.StationType.INTERNATIONAL || requireContext().getPackageName().equals("com.syrifen.icab")) {
            // Sectioned state is reset on every resume so the next parseSectionedResults starts
            // from empty sections instead of merging into those of the previous visit.
            mSectionHeaders.clear();
            mSectionedStationsMap.clear();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mStationType == TabsFragment.StationType.SEARCH) {
            // Close keyboard upon leaving this fragment
            Utils.hideKeyboard(binding.getRoot());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Dropped on detach so callbacks arriving after the host is gone don't reach it.
        mFragmentInteractionListener = null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Search starts from the station list already stored in the database, so results show
        // before any query is typed.
        if (mStationType == TabsFragment.StationType.SEARCH) {
            // We are loading the search stations from the database
            List<UsersMetadata> userList = RealmManager.realmManager().getUnmanagedStationList();

            if (requireContext().getPackageName().equals("com.syrifen.icab")) {
                Map<Integer, List<UsersMetadata>> sectionedMap = parseSectionedResultsForICARadio(userList);

                // In this package setUpRecyclerView installed the sectioned adapter, so
                // mUserListAdapter is still null and the flat-list update below is skipped.
                mInternationalAdapter.setSectionMap(sectionedMap, mSectionHeaders);

                binding.recyclerView.setVisibility(View.VISIBLE);
                binding.emptyView.setVisibility(View.GONE);
            }


            if (mUserListAdapter != null) {
                mUserListAdapter.setStationList(userList);
            }
        }

        // The static CheckVideoPlay flag is set before the ad is shown, so the video ad appears at
        // most once while that flag stays true, across every fragment that checks it.
        if (mGlobalAppToggle.ismIsNimbusVideoAdsEnable() && !NowPlayingActivity.CheckVideoPlay) {
            NowPlayingActivity.CheckVideoPlay = true;

            // show video ad
            NimbusVideoAds video = new NimbusVideoAds(requireActivity());
            video.showAds("single_station_main_screen", () -> {
            });
        }
        // The banner container is shown only when the ad loads and hidden on error, so a failed ad
        // takes no space.
        if (mGlobalAppToggle.ismIsNimbusBannerAdsEnable()) {
            NimbusBannerAds nimbusBannerAds = new NimbusBannerAds(binding.ads);
            nimbusBannerAds.showAds("user_list_screen", new NimbusBannerAds.NimbusBannerCompleteListener() {
                @Override
                public void onComplete() {
                    binding.ads.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError() {
                    binding.ads.setVisibility(View.GONE);
                }
            });
        }

    }

    @Override
    public void onChange(@NonNull RealmResults<UsersMetadata> usersMetadata) {
        // Realm can notify after the fragment has detached; without a context the adapter setup
        // would throw, so the change is ignored.
        if (getContext() == null)
            return;

        // In the all-stations tab nothing is drawn until MainActivity.userCountry has been set.
        if (mStationType == TabsFragment.StationType.ALL_STATIONS) {
            if (MainActivity.userCountry == null || MainActivity.userCountry.isEmpty()) {
                return;
            }
        }

        // Each change builds a new adapter from the live results rather than updating the existing
        // one.
        setupAdapter(usersMetadata);
    }

    @Override
    public void setDatabaseResults(RealmResults<UsersMetadata> userList) {
        // Only the favorites tab uses database results. An empty result shows the no-station view
        // and registers no listener.
        if (mStationType == TabsFragment.StationType.FAVORITE_STATIONS) {
            if (userList.isEmpty()) {
                binding.recyclerView.setVisibility(View.GONE);
                binding.emptyView.setVisibility(View.GONE);
                binding.noStationAvailableView.setVisibility(View.VISIBLE);
            } else {
                binding.recyclerView.setVisibility(View.VISIBLE);
                binding.noStationAvailableView.setVisibility(View.GONE);
                binding.emptyView.setVisibility(View.GONE);

                mRealmResults = userList;
                // Listens for later edits to the favorites, such as a toggle from onIconClick, so
                // the list redraws itself through onChange.
                mRealmResults.addChangeListener(this);
                // Draws the current results immediately instead of waiting for the first change
                // notification.
                onChange(userList);
            }
        }
    }

    @Override
    public void removeDatabaseChangeListener() {
        if (mRealmResults != null) {
            mRealmResults.removeChangeListener(this);
        }
    }

    @Override
    public void onError() {
        // When a fetch fails, the last database results, if any, are shown again as a plain list.
        if (mRealmResults != null) {
            if (!mRealmResults.isEmpty()) {
                mUserListAdapter.setStationList(parseRealmResults(mRealmResults));
            }
        }
    }

    @Override
    public void executeSearch(String query) {
        if (mUserListAdapter != null) {
            // Delegates to the adapter's android.widget.Filter, which filters off the main thread
            // and publishes the result later.
            mUserListAdapter.getFilter().filter(query);
        }
    }


    @Override
    public void showResults(RealmList<UsersMetadata> userList) {
        // For one app package the list is sorted in place by station school name with
        // ListComparator before any branch below uses it.
        if (FacebookSdk.getApplicationContext().getPackageName().equals("com.syrifen.fm113")) {
            userList.sort(new ListComparator());
        }
        if (mStationType.equals(TabsFragment.StationType.ALL_STATIONS)) {
            // Deep link handling: if the launching intent's URI has a "radio" query parameter, the
            // first station whose id equals it is played. Only the first match plays, and this
            // happens before the list is drawn.
            Intent intent = requireActivity().getIntent();
            if (intent.getData() != null) {
                String radioId = intent.getData().getQueryParameter("radio");
                if (!TextUtils.isEmpty(radioId) && !userList.isEmpty()) {
                    for (UsersMetadata usersMetadata : Objects.requireNonNull(userList)) {
                        if (usersMetadata.getId().equals(radioId)) {
                            if (mFragmentInteractionListener != null) {
                                mFragmentInteractionListener.play(usersMetadata);
                            }
                            break;
                        }
                    }
                }


            }


            // This package shows all stations in its two fixed sections instead of the paged flat
            // list.
            if (requireContext().getPackageName().equals("com.syrifen.icab")) {

                Map<Integer, List<UsersMetadata>> sectionedMap = parseSectionedResultsForICARadio(userList);
                mInternationalAdapter.setSectionMap(sectionedMap, mSectionHeaders);

                binding.recyclerView.setVisibility(View.VISIBLE);
                binding.emptyView.setVisibility(View.GONE);

            } else {
                showAllStationsResult(userList);
            }
        } else if (mStationType.equals(TabsFragment.StationType.INTERNATIONAL)) {
            Map<Integer, List<UsersMetadata>> sectionedMap = parseSectionedResults(userList);
            mInternationalAdapter.setSectionMap(sectionedMap, mSectionHeaders);

            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.emptyView.setVisibility(View.GONE);
        } else {

            if (requireContext().getPackageName().equals("com.syrifen.icab")) {
                Map<Integer, List<UsersMetadata>> sectionedMap = parseSectionedResultsForICARadio(userList);

                mInternationalAdapter.setSectionMap(sectionedMap, mSectionHeaders);

                binding.recyclerView.setVisibility(View.VISIBLE);
                binding.emptyView.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void updatePrimaryStation(String stationId) {

        // Called by an adapter after a new primary station is chosen. Passing no list makes
        // setPrimaryView read the station from the database.
        setPrimaryView(stationId, null);
    }

    private void setUpRecyclerView() {
        binding.recyclerView.setHasFixedSize(true);

        // The sectioned modes get a tinted divider and sticky headers and register no scroll
        // listener, so they never request further pages.
        if (mStationType.equals(TabsFragment.StationType.INTERNATIONAL) || requireContext().getPackageName().equals("com.syrifen.icab")) {
            Drawable drawable = ContextCompat.getDrawable(requireContext(), R.drawable.divider);
            Objects.requireNonNull(drawable).setColorFilter(Color.parseColor("#444655"), PorterDuff.Mode.SRC_IN);
            binding.recyclerView.addItemDecoration(new DividerItemDecoration(drawable));

            StickyHeaderLayoutManager layoutManager = new StickyHeaderLayoutManager();
            binding.recyclerView.setLayoutManager(layoutManager);

            // Installs an empty adapter and shows the empty view until the first results arrive.
            setupAdapter(null);
        } else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity());
            binding.recyclerView.setLayoutManager(layoutManager);

            DividerItemDecoration didd = new DividerItemDecoration(ContextCompat.getDrawable(requireActivity(), R.drawable.divider));
            binding.recyclerView.addItemDecoration(didd);

            setupAdapter(null);

            // Only downward scrolls (dy > 0) ask the presenter for more, passing the layout
            // manager so it can read the visible positions.
            binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0) {
                        getPresenter().onScroll(getContext(), layoutManager);
                    }
                }
            });
        }
    }

    /**
     * Uses the same condition as setUpRecyclerView, so the adapter type always matches the layout
     * manager installed there.
     */
    private void setupAdapter(@Nullable RealmResults<UsersMetadata> realmResults) {
        if (mStationType.equals(TabsFragment.StationType.INTERNATIONAL) || requireContext().getPackageName().equals("com.syrifen.icab")) {
            setupInternationalAdapter(realmResults);
        } else {
            setupUserListAdapter(realmResults);
        }
    }

    private void setupUserListAdapter(@Nullable RealmResults<UsersMetadata> realmResults) {
        // The fragment is handed over as the primary-station updater only in ALL_STATIONS mode;
        // other tabs pass null.
        mUserListAdapter = new UserListAdapter(getActivity(), mChoosePrimaryStation, mStationType == TabsFragment.StationType.ALL_STATIONS ? this : null, binding.recyclerView);

        if (realmResults != null) {
            mUserListAdapter.setStationList(realmResults);

            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.emptyView.setVisibility(View.GONE);
        } else {
            // Search keeps the list visible while empty so filtered results appear as the user
            // types; other tabs show the loading/empty view.
            if (!mStationType.equals(TabsFragment.StationType.SEARCH)) {
                binding.recyclerView.setVisibility(View.GONE);
                binding.emptyView.setVisibility(View.VISIBLE);
                binding.noStationAvailableView.setVisibility(View.GONE);
            } else {
                binding.recyclerView.setVisibility(View.VISIBLE);
                binding.emptyView.setVisibility(View.GONE);
                binding.noStationAvailableView.setVisibility(View.GONE);
            }
        }

        mUserListAdapter.setItemClickListener(new UserListAdapter.UserListItemClickListener() {
            @Override
            public void onItemClick(UsersMetadata item) {
                String id = item.getId();

                // Stores "school : name" for other screens, e.g. school "North" and name "FM" give
                // "North : FM".
                Utils.songInfo = item.getAttributes().getStationSchool() + " : " + item.getAttributes().getStationName();

                // A station carrying banners replaces the global banner set. For all but one
                // package the rotation also restarts at position 0, and the try-once and completed
                // flags and Utils.timeLeft are reset.
                if (item.getAttributes().getAds() != null && !item.getAttributes().getAds().getBanners().isEmpty()) {
                    mGlobalAppToggle.setBanners(item.getAttributes().getAds().getBanners());
                    if (!requireContext().getPackageName().equals("com.syrifen.hot1027")) {
                        mGlobalAppToggle.setPosition(0);
                        PreferencesManager.setTryOnce(requireContext(), false);
                        PreferencesManager.setCompletedBannersPlay(requireContext(), false);
                        Utils.timeLeft = 0;
                    }

                }

                // Some entries open a web page instead of playing: the one matching the kscb_app
                // string, and the two link entries added by showAllStationsResult, which open
                // their stream URL. The listed ids instead open the value held in their type
                // field.
                if (item.getAttributes().getStationSchool().equals(getResources().getString(R.string.kscb_app))) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.station-news.example/")));
                } else if (item.getAttributes().getStationSchool().equals("Campus Wire Online") || item.getAttributes().getStationSchool().equals("Game Day Network")) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getAttributes().getStream())));
                } else {
                    if (id.equals("penny") || id.equals("paragon_tv") || id.equals("sunrise") || id.equals("radio4k")) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getType())));
                    } else {
                        // The debounce covers only the play path; the browser branches above are
                        // not guarded.
                        if (!mLoadingResources) {
                            mLoadingResources = true;
                            new Handler().postDelayed(() -> mLoadingResources = false, 4000);
                            // Play the selected station
                            if (mFragmentInteractionListener != null)
                                mFragmentInteractionListener.play(item);
                        }
                    }
                }


            }

            @Override
            public void onIconClick(UsersMetadata item) {
                // Outside favorites the icon opens the station's extra content in the host. In
                // favorites it toggles the favorite flag and refetches, and the result returns
                // through setDatabaseResults.
                if (mFragmentInteractionListener != null && mStationType != TabsFragment.StationType.FAVORITE_STATIONS) {
                    mFragmentInteractionListener.onListItemIconClicked(item);
                } else if (mStationType == TabsFragment.StationType.FAVORITE_STATIONS) {
                    RealmManager.realmManager().setFavorite(getContext(), item, !item.getAttributes().isFavorite());
                    getPresenter().fetchUsersFromDatabase(getContext(), TabsFragment.StationType.FAVORITE_STATIONS, "");
                }
            }


            @Override
            public void onPromotionBannerClicked() {
                if (mFragmentInteractionListener != null) {
                    mFragmentInteractionListener.sendToPromotionUrl();
                }
            }
        });

        binding.recyclerView.setAdapter(mUserListAdapter);
    }

    private void setupInternationalAdapter(@Nullable RealmResults<UsersMetadata> realmResults) {
        // Same updater rule as the flat adapter; this adapter receives its data later through
        // setSectionMap.
        mInternationalAdapter =  new UserListSectionedAdapter(requireContext(), mChoosePrimaryStation, mStationType == TabsFragment.StationType.ALL_STATIONS ? this : null);

        if (realmResults != null) {

            if (requireContext().getPackageName().equals("com.syrifen.icab")) {
                // Both parsers take a plain List, so the live RealmResults are copied first with
                // parseRealmResults.
                Map<Integer, List<UsersMetadata>> sectionedMap = parseSectionedResultsForICARadio(parseRealmResults(realmResults));
                mInternationalAdapter.setSectionMap(sectionedMap, mSectionHeaders);
            } else {
                Map<Integer, List<UsersMetadata>> sectionedMap = parseSectionedResults(parseRealmResults(realmResults));
                mInternationalAdapter.setSectionMap(sectionedMap, mSectionHeaders);
            }


            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.emptyView.setVisibility(View.GONE);
            binding.noStationAvailableView.setVisibility(View.GONE);

        } else {
            binding.recyclerView.setVisibility(View.GONE);
            binding.emptyView.setVisibility(View.VISIBLE);
            binding.noStationAvailableView.setVisibility(View.GONE);

        }

        // These flags let the sectioned adapter adjust rows for the favorites and all-stations
        // tabs.
        mInternationalAdapter.setIsFromFavorites(mStationType == TabsFragment.StationType.FAVORITE_STATIONS);
        mInternationalAdapter.setIsFromAllStations(mStationType == TabsFragment.StationType.ALL_STATIONS);
        mInternationalAdapter.setClickListener(new UserListSectionedAdapter.UserListItemClickListener() {
            @Override
            public void onItemClick(UsersMetadata item) {
                // Shares the 4-second debounce with the flat list, and the analytics event is sent
                // only when playback was started.
                if (!mLoadingResources) {
                    mLoadingResources = true;
                    new Handler().postDelayed(() -> mLoadingResources = false, 4000);

                    // Play the selected station
                    if (mFragmentInteractionListener != null)
                        mFragmentInteractionListener.play(item);

                    String name = item.getId();
                    String birthday = null;
                    String gender = null;
                    // For a logged-in user the stored birthday and gender are read. The birthday
                    // is parsed as yyyyMMdd; a value that doesn't fit makes parse throw, which is
                    // caught and printed.
                    if(RealmManager.realmManager().isUserLoggedIn()){
                     birthday = RealmManager.realmManager().getUser().getAttributes().getBirthday();
                     gender = RealmManager.realmManager().getUser().getAttributes().getGender();
                        String formatString = "yyyyMMdd";
                        SimpleDateFormat formatter = new SimpleDateFormat(formatString);
                        Calendar calendar = Calendar.getInstance();

                        try {
                            calendar.setTime(formatter.parse(birthday));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    // The event receives the station id and the raw gender and birthday strings,
                    // both null when no user is logged in.
                    AnalyticsHelper.trackMainOpenStation(name, gender, birthday);
                }
            }

            @Override
            public void onIconClick(UsersMetadata item) {
                if (mFragmentInteractionListener != null && mStationType != TabsFragment.StationType.FAVORITE_STATIONS) {
                    mFragmentInteractionListener.onListItemIconClicked(item);
                } else if (mStationType == TabsFragment.StationType.FAVORITE_STATIONS) {
                    RealmManager.realmManager().setFavorite(getContext(), item, !item.getAttributes().isFavorite());
                    getPresenter().fetchUsersFromDatabase(getContext(), TabsFragment.StationType.FAVORITE_STATIONS, "");
                }
            }

            @Override
            public void onPromotionBannerClicked() {
                if (mFragmentInteractionListener != null) {
                    mFragmentInteractionListener.sendToPromotionUrl();
                }
            }
        });

        binding.recyclerView.setAdapter(mInternationalAdapter);
    }



    /**
     * Age is the year difference, minus one if today's day of year comes before the birth day of
     * year. Example: years differ by 30, today is day 100 and the birthday is day 150, so the
     * result is 29.
     */
    private Integer getAge(Calendar dateOfBirth) {
        Calendar today = Calendar.getInstance();

        int age = today.get(Calendar.YEAR) - dateOfBirth.get(Calendar.YEAR);

        if (today.get(Calendar.DAY_OF_YEAR) < dateOfBirth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        Integer ageInt = new Integer(age);

        return ageInt;
    }

    /**
     * Fills the primary-station card. The station comes from the given list when there is one,
     * otherwise from the database by id.
     */
    private void setPrimaryView(String stationId, @Nullable RealmList<UsersMetadata> users) {
        // A null id leaves the card and its label as they are.
        if (stationId == null)
            return;

        UsersMetadata usersMetadata = null;
        if (users != null) {
            // Look the station up among the given users
            for (UsersMetadata user : users) {
                if (user.getId().equals(stationId)) {
                    usersMetadata = user;
                    break;
                }
            }
        } else {
            // Otherwise look it up in the database
            usersMetadata = RealmManager.realmManager().getStationById(stationId);
        }

        // The label and card become visible before the lookup result is checked, so an id not
        // found shows the card with whatever it already held.
        binding.primaryStationTv.setVisibility(View.VISIBLE);
        binding.primaryStationCard.setVisibility(View.VISIBLE);

        if (usersMetadata != null) {
            Attributes attributes = usersMetadata.getAttributes();

            // getLayoutInflater and requireContext need an attached fragment, so a detached one
            // stops here.
            if (!isAdded())
                return;

            // Clearing first keeps repeated calls from stacking rows. inflate with a root attaches
            // the row and returns that root, so the lookups below search inside the card.
            binding.primaryStationCard.removeAllViews();
            View primaryItemView = getLayoutInflater().inflate(R.layout.user_list_item_layout, binding.primaryStationCard);

            // These fixed ids use bundled drawables instead of loading a logo URL with Glide.
            if (usersMetadata.getId().equals("ROCK") ||
                    usersMetadata.getId().equals("EASY") ||
                    usersMetadata.getId().equals("FUNK") ||
                    usersMetadata.getId().equals("CLUB") ||
                    usersMetadata.getId().equals("KHKA Honolulu, HI")
            ) {
                switch (usersMetadata.getId()) {
                    case "ROCK":
                        Glide
                                .with(requireContext())
                                .load(R.drawable.rock)
                                .into(((ImageView) primaryItemView.findViewById(R.id.station_image)));
                        break;
                    case "EASY":
                        Glide
                                .with(requireContext())
                                .load(R.drawable.easy)
                                .into(((ImageView) primaryItemView.findViewById(R.id.station_image)));
                        break;
                    case "FUNK":
                        Glide
                                .with(requireContext())
                                .load(R.drawable.funk)
                                .into(((ImageView) primaryItemView.findViewById(R.id.station_image)));
                        break;
                    case "CLUB":
                        Glide
                                .with(requireContext())
                                .load(R.drawable.club)
                                .into(((ImageView) primaryItemView.findViewById(R.id.station_image)));
                        break;

                    case "KHKA Honolulu, HI":
                        Glide
                                .with(requireContext())
                                .load(R.drawable.cbs_logo)
                                .into(((ImageView) primaryItemView.findViewById(R.id.station_image)));
                        break;
                }

            } else {
                Glide
                        .with(this)
                        .load(attributes.getStationLogo())
                        .into((ImageView) primaryItemView.findViewById(R.id.station_image));
            }

            ((TextView) primaryItemView.findViewById(R.id.station_name)).setText(attributes.getStationName());
            ((TextView) primaryItemView.findViewById(R.id.station_school_name)).setText(attributes.getStationSchool());

            // Color.parseColor throws IllegalArgumentException if the station theme is not a valid
            // color string.
            primaryItemView
                    .findViewById(R.id.station_indicator)
                    .setBackgroundColor(Color.parseColor(attributes.getStationTheme()));


            boolean hasActivePoll = attributes.isHasActivePoll();
            boolean hasChat = attributes.isHasChatSticky();
            boolean hasContest = attributes.isHasActiveContest();

            // Only one badge set shows, with priority contest, then poll, then chat. With none of
            // them the whole poll/post area is hidden.
            if (hasContest) {
                setVisibilityPrimaryGroup(primaryItemView, View.VISIBLE, View.GONE, View.GONE, View.VISIBLE);

            } else if (hasActivePoll) {
                setVisibilityPrimaryGroup(primaryItemView, View.VISIBLE, View.INVISIBLE, View.VISIBLE, View.GONE);

            } else if (hasChat) {
                setVisibilityPrimaryGroup(primaryItemView, View.VISIBLE, View.VISIBLE, View.INVISIBLE, View.GONE);

            } else {
                primaryItemView.findViewById(R.id.poll_post_view).setVisibility(View.GONE);
            }
            // Lambdas need an effectively final reference, and usersMetadata is reassigned above.
            UsersMetadata finalUsersMetadata = usersMetadata;
            // These clicks cast the host to MainActivity directly instead of using the nullable
            // listener, so they assume that host type.
            primaryItemView
                    .setOnClickListener(v -> ((MainActivity) requireActivity()).play(finalUsersMetadata));
            primaryItemView.findViewById(R.id.poll_post_view).setOnClickListener(v -> ((MainActivity) requireActivity()).onListItemIconClicked(finalUsersMetadata));
            primaryItemView.findViewById(R.id.station_post).setOnClickListener(v -> ((MainActivity) requireActivity()).onListItemIconClicked(finalUsersMetadata));
            primaryItemView.findViewById(R.id.station_contest).setOnClickListener(v -> ((MainActivity) requireActivity()).onListItemIconClicked(finalUsersMetadata));
            primaryItemView.findViewById(R.id.station_poll).setOnClickListener(v -> ((MainActivity) requireActivity()).onListItemIconClicked(finalUsersMetadata));

        }
    }

    /**
     * The argument order is container, post, poll, contest. For example, a contest shows the
     * container and contest and hides post and poll.
     */
    private void setVisibilityPrimaryGroup(View view, int polPostVisibility, int postVisibility, int pollVisibility, int contestVisibility) {
        view.findViewById(R.id.poll_post_view).setVisibility(polPostVisibility);
        view.findViewById(R.id.station_post).setVisibility(postVisibility);
        view.findViewById(R.id.station_poll).setVisibility(pollVisibility);
        view.findViewById(R.id.station_contest).setVisibility(contestVisibility);
    }

    /**
     * Merges stations into the existing country sections, then renumbers sections alphabetically.
     * Example: "Spain", "Canada", "Spain" on empty state gives {0:Spain, 1:Canada}, which is
     * renumbered to {0:Canada, 1:Spain} with both Spain stations in section 1.
     */
    private Map<Integer, List<UsersMetadata>> parseSectionedResults(List<UsersMetadata> stations) {
        List<String> sectionTitles = new ArrayList<>();
        Map<Integer, String> sectionHeaders = new HashMap<>(mSectionHeaders);
        Map<Integer, List<UsersMetadata>> sectionedStationsMap = new HashMap<>(mSectionedStationsMap);

        for (UsersMetadata station : stations) {
            String country = station.getAttributes().getStationCountry();

            // For a known country the header key is found by a linear scan over the values,
            // because the map is keyed by index.
            if (sectionHeaders.containsValue(country)) {
                // This country already exists in the list
                int headerId = 0;
                for (Map.Entry<Integer, String> entry : sectionHeaders.entrySet()) {
                    if (entry.getValue().equals(country)) {
                        headerId = entry.getKey();
                        break;
                    }
                }

                // Duplicates are detected with List.contains, which relies on
                // UsersMetadata.equals, so a station repeated in one call or across calls is added
                // once.
                if (!sectionedStationsMap.get(headerId).contains(station)) {
                    sectionedStationsMap.get(headerId).add(station);
                }
            } else {
                // Not in list yet, add it...
                sectionTitles.add(country);

                // Keys are 0..n-1 after each renumbering, so the current size is always the next
                // free key.
                int sectionId = sectionHeaders.size();
                sectionHeaders.put(sectionId, country);
                List<UsersMetadata> stationList = new ArrayList<>();
                stationList.add(station);
                sectionedStationsMap.put(sectionId, stationList);
            }
        }

        // The fields are cleared only after the working copies were taken from them; they are then
        // refilled in sorted order.
        mSectionHeaders.clear();
        mSectionedStationsMap.clear();

        //Alphabetize the countries
        sectionTitles.clear();
        sectionTitles.addAll(sectionHeaders.values());
        // The sort ignores case, so "brazil" and "Canada" keep alphabetical order regardless of
        // capitals.
        sectionTitles.sort((s1, s2) -> s1.compareToIgnoreCase(s2));

        if (!sectionTitles.isEmpty()) {
            for (int i = 0; i < sectionTitles.size(); i++) {
                String title = sectionTitles.get(i);

                Integer sectionId = null;
                // Each sorted title is mapped back to its old key, and its station list is moved
                // to the title's new sorted index.
                for (Map.Entry<Integer, String> entry : sectionHeaders.entrySet()) {
                    if (title.equals(entry.getValue())) {
                        sectionId = entry.getKey();
                        break;
                    }
                }

                mSectionHeaders.put(i, title);
                mSectionedStationsMap.put(i, sectionedStationsMap.get(sectionId));
            }
        }

        // Returns the field itself, so the adapter holds the same map that the next parse or
        // onResume clears.
        return mSectionedStationsMap;
    }

    /**
     * Splits stations into two fixed sections: ids in the short list go to section 0 and every
     * other id to section 1.
     */
    private Map<Integer, List<UsersMetadata>> parseSectionedResultsForICARadio(List<UsersMetadata> stations) {

        List<String> sectionTitles = Arrays.asList("Corpus Christi: ", "Odessa/Midland: ");

        List<String> corpusChristiStations = Arrays.asList("kaje", "kkpn", "kpus");

        mSectionHeaders.clear();
        mSectionedStationsMap.clear();
        Map<Integer, List<UsersMetadata>> categorizedStations = new HashMap<>();


        for (UsersMetadata station : stations) {
            int section = corpusChristiStations.contains(station.getId()) ? 0 : 1;
            categorizedStations.computeIfAbsent(section, k -> new ArrayList<>()).add(station);
        }


        for (int i = 0; i < sectionTitles.size(); i++) {
            mSectionHeaders.put(i, sectionTitles.get(i));
            // A missing section gets an empty list, so both headers are always present even when
            // one group has no stations.
            mSectionedStationsMap.put(i, categorizedStations.getOrDefault(i, new ArrayList<>()));
        }


        return mSectionedStationsMap;

    }
    /**
     * Copies the live RealmResults into a plain ArrayList sized to the result count.
     */
    public List<UsersMetadata> parseRealmResults(RealmResults<UsersMetadata> results) {
        List<UsersMetadata> stations = new ArrayList<>(results.size());

        stations.addAll(results);

        return stations;
    }

    /**
     * Builds the flat all-stations list. Depending on the app package it reverses the list, pins
     * known stations to fixed slots, adds link entries, or pages through the list 20 at a time.
     */
    private void showAllStationsResult(RealmList<UsersMetadata> userList) {
        // An empty result returns before the adapter is touched, so the previous content stays.
        if (userList.isEmpty())
            return;

        RealmList<UsersMetadata> list = new RealmList<>();

        // Stations without a country are set in place to "United States" with an empty province
        // before any list is built.
        for (UsersMetadata stations : userList) {
            if (stations.getAttributes().getCountry() == null || stations.getAttributes().getCountry().isEmpty()) {
                stations.getAttributes().setProvince("");
                stations.getAttributes().setCountry("United States");
            }
        }

        // For this package a link entry is added first and saved to the database, so it sits at
        // the top of the list.
        if (FacebookSdk.getApplicationContext().getPackageName().equals("com.syrifen.kscblegend")) {
            Attributes attribute = new Attributes();
            attribute.setStationSchool(getString(R.string.kscb_app));
            attribute.setStationName("");
            attribute.setStationTheme("#2756A6");


            UsersMetadata metaData = new UsersMetadata();
            metaData.setId("kscb");
            metaData.setType("user");

            metaData.setAttributes(attribute);
            list.add(metaData);
            RealmManager.realmManager().saveUsers(list);
        }

        // These two packages show the stations in reverse order of the response.
        if (FacebookSdk.getApplicationContext().getPackageName().equals("com.syrifen.witg") || FacebookSdk.getApplicationContext().getPackageName().equals("com.syrifen.libertad")) {
            for (int stations = userList.size() - 1; stations >= 0; stations--)
                list.add(userList.get(stations));
        } else if (FacebookSdk.getApplicationContext().getPackageName().equals("com.syrifen.msc")) {
            // Fixed order of the known stations, followed by a news link entry
            list.addAll(userList);
            // The list is first filled with every station. Each known id then overwrites its fixed
            // slot, e.g. "koza" goes to index 0 and "ktnc" to index 5.
            for (UsersMetadata item : userList) {
                switch (item.getId()) {
                    case "kair":
                        list.set(3, item);
                        break;
                    case "klza":
                        list.set(4, item);
                        break;
                    case "kmza":
                        list.set(2, item);
                        break;
                    case "knza":
                        list.set(1, item);
                        break;
                    case "koza":
                        list.set(0, item);
                        break;
                    case "ktnc":
                        list.set(5, item);
                        break;
                }
            }
            Attributes attribute = new Attributes();
            attribute.setStationSchool("Campus Wire Online");
            attribute.setStationName("Campus Wire Online");
            attribute.setStationTheme("#2756A6");
            attribute.setStream("https://www.campus-wire.example/.");

            UsersMetadata mscNews = new UsersMetadata();
            mscNews.setId("MSCNews");
            mscNews.setType("user");

            mscNews.setAttributes(attribute);
            // The appended link entry is opened in the browser by the flat adapter's click
            // handler, which matches its school name.
            list.add(mscNews);
        } else if (FacebookSdk.getApplicationContext().getPackageName().equals("com.syrifen.medialogic")) {
            list.addAll(userList);
            // Same slotting scheme as above with this package's seven ids, indices 0 to 6,
            // followed by a saved link entry.
            for (UsersMetadata item : userList) {
                switch (item.getId()) {
                    case "katr":
                        list.set(1, item);
                        break;
                    case "kftm":
                        list.set(5, item);
                        break;
                    case "knec":
                        list.set(2, item);
                        break;
                    case "knng":
                        list.set(3, item);
                        break;
                    case "krdz":
                        list.set(6, item);
                        break;
                    case "ksrx":
                        list.set(0, item);
                        break;
                    case "kstc":
                        list.set(4, item);
                        break;
                }
            }

            Attributes attribute = new Attributes();
            attribute.setStationSchool("Game Day Network");
            attribute.setStationName("Game Day Network");
            attribute.setStationTheme("#2756A6");
            attribute.setStream("http://game-day.example/sports");

            UsersMetadata mscNews = new UsersMetadata();
            mscNews.setId("MediaLogic");
            mscNews.setType("user");

            mscNews.setAttributes(attribute);
            list.add(mscNews);
            RealmManager.realmManager().saveUsers(list);
        } else {

            // The page order is computed only when empty, so later results reuse the order built
            // from the first list.
            if (mRanList.isEmpty()) {
                mRanList = randNum(userList);
            }

            if (!mRanList.isEmpty()) {
                // More than 20 entries: only the first 20 are shown and mCount becomes 1.
                // Otherwise every entry is shown at once.
                if (mRanList.size() > 20) {
                    mCount++;

                    for (int stations = 0; stations <= 19; stations++) {
                        try {
                            // Each failed index lookup is printed and skipped, so a shorter list
                            // yields a shorter page instead of aborting.
                            list.add(stations, userList.get(mRanList.get(stations)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    for (int stations = 0; stations < mRanList.size(); stations++) {
                        try {
                            list.add(stations, userList.get(mRanList.get(stations)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        // This package appends a deals link entry at the end and saves the list.
        if (FacebookSdk.getApplicationContext().getPackageName().equals("com.a1051.player")) {

            Attributes attribute = new Attributes();
            attribute.setStationSchool("Hometown Savings Club");
            attribute.setStationName("Savings Club");
            attribute.setStationTheme("#EC2424");
            attribute.setStream("https://deals-one.example/");


            UsersMetadata metaData = new UsersMetadata();
            metaData.setId("BigDeals");
            metaData.setType("user");


            metaData.setAttributes(attribute);
            list.add(metaData);

            RealmManager.realmManager().saveUsers(list);

        }
        // Same appended deals entry for another package, with its own name and stream.
        if (FacebookSdk.getApplicationContext().getPackageName().equals("com.syrifen.lakeland")) {

            Attributes attribute = new Attributes();
            attribute.setStationSchool("Valley Savings Club");
            attribute.setStationName("Savings Club");
            attribute.setStationTheme("#EC2424");
            attribute.setStream(" https://deals-two.example/");


            UsersMetadata metaData = new UsersMetadata();
            metaData.setId("BigDeals");
            metaData.setType("user");


            metaData.setAttributes(attribute);
            list.add(metaData);

            RealmManager.realmManager().saveUsers(list);

        }

        // The load-more callback captures this list and userList, so later pages are appended to
        // the same instance.
        mUserListAdapter.setStationList(list);
        mUserListAdapter.setOnLoadMoreListener(() -> {


            // Pages load only while the list is within the full-20 part of the order. Example with
            // 45 entries: the limit is 45 - 5 = 40. At size 20, mCount becomes 2 and the total is
            // 40. At 40, mCount becomes 3 and, since 45 < 60, the total is 45. At 45 loading
            // stops.
            if (list.size() <= mRanList.size() - (mRanList.size() % 20)) {

                // A placeholder "Loading" row is appended and shown on the next frame while the
                // next page waits.
                list.add(list.size(), new UsersMetadata("Loading"));
                binding.recyclerView.post(() -> mUserListAdapter.setStationList(list));
                mCount++;

                // After 3 seconds the placeholder is removed, the next page is appended, and
                // setLoaded lets the adapter ask for the following page.
                new Handler().postDelayed(() -> {
                    if (!list.isEmpty()) {
                        list.remove(list.size() - 1);
                        mUserListAdapter.notifyItemRangeChanged(0, list.size() - 1);
                    }

                    int count = list.size();
                    // Once mCount * 20 passes the order size, the last page runs to the end;
                    // otherwise it adds 20 more.
                    int total = mRanList.size() < (mCount * 20) ? mRanList.size() : count + 20;

                    for (int i = count; i < total; i++) {
                        try {
                            list.add(i, userList.get(mRanList.get(i)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    mUserListAdapter.setStationList(list);
                    mUserListAdapter.setLoaded();

                }, 3000);
            }
        });
        binding.recyclerView.setVisibility(View.VISIBLE);
        binding.emptyView.setVisibility(View.GONE);
    }

    /**
     * Returns the indices 0..n-1 in list order, so the pages follow the order of the response.
     */
    private ArrayList<Integer> randNum(List<UsersMetadata> userList) {

        ArrayList<Integer> num = new ArrayList<>();
        ArrayList<Integer> reservedFirst = new ArrayList<>();
        ArrayList<Integer> reservedSecond = new ArrayList<>();
        ArrayList<Integer> reservedThird = new ArrayList<>();

        for (int i = 0; i < userList.size(); i++) {
            num.add(i);
        }

        return num;

    }


    /**
     * Implemented by the host activity to play a station, open a station's extra content and open
     * the promotion link.
     */
    public interface FragmentInteractionListener {
        void play(UsersMetadata station);

        void onListItemIconClicked(UsersMetadata station);

        void sendToPromotionUrl();
    }

    /**
     * Orders stations by school name with case-sensitive String.compareTo, so uppercase initials
     * sort before lowercase ones.
     */
    static class ListComparator implements Comparator<UsersMetadata> {

        @Override
        public int compare(UsersMetadata lhs, UsersMetadata rhs) {

            return lhs.getAttributes().getStationSchool().compareTo(rhs.getAttributes().getStationSchool());
        }
    }

}
