/*
 * Shows the main tab bar and a ViewPager whose pages match the tabs. Tabs and pages are both built
 * from GlobalAppToggle flags in the same order (home, favorites, browse, international), so a
 * tab's position is its page index. onCreate reads the preselected tab, injects the toggle and
 * gets the activity-scoped view model. onCreateView then builds the tabs, links pager and tabs
 * both ways, tells the view model the tabs exist, and selects the preselected page. Selecting a
 * tab also records analytics chosen by the tab's label.
 */
package com.calteto.syrifen_kernel.ui.fragments.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.tabs.TabLayout;
import com.calteto.syrifen_kernel.DaggerCore;
import com.calteto.syrifen_kernel.R;
import com.calteto.syrifen_kernel.databinding.FragmentTabsBinding;
import com.calteto.syrifen_kernel.managers.PreferencesManager;
import com.calteto.syrifen_kernel.toggles.GlobalAppToggle;
import com.calteto.syrifen_kernel.ui.activities.vm.MainActivityViewModel;
import com.calteto.syrifen_kernel.ui.fragments.BaseFragment;
import com.calteto.syrifen_kernel.ui.fragments.UserListFragment;
import com.calteto.syrifen_kernel.ui.presenters.BasePresenter;
import com.calteto.syrifen_kernel.utils.AnalyticsHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class TabsFragment extends BaseFragment<BasePresenter, FragmentTabsBinding> {

    private static final String PRE_SELECT_TAB = "PRE_SELECT_TAB";

    private MainActivityViewModel mViewModel;

    @Inject
    GlobalAppToggle mGlobalAppToggle;
    /**
     * Stays 0, the first tab, when the argument is absent.
     */
    private int preSelectTabs = 0;

    /**
     * The index goes into the arguments Bundle, which the framework keeps when it recreates the
     * fragment.
     */
    public static TabsFragment newInstance(int preSelectedTab) {
        Bundle args = new Bundle();
        args.putInt(PRE_SELECT_TAB, preSelectedTab);
        TabsFragment fragment = new TabsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (getArguments().containsKey(PRE_SELECT_TAB)) {
            preSelectTabs = getArguments().getInt(PRE_SELECT_TAB);
        }
        super.onCreate(savedInstanceState);
        // Injection happens before any toggle is read.
        DaggerCore.getComponent().inject(this);
        // Scoped to the activity, so this fragment shares the view model instance with the
        // activity and its other fragments.
        mViewModel = new ViewModelProvider(requireActivity()).get(MainActivityViewModel.class);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // binding is read right after this call, so the base class must have inflated it by now.
        super.onCreateView(inflater, container, savedInstanceState);
        // Home is always the first tab, matching the first page the adapter always creates.
        TabLayout.Tab tabHome = binding.tabLayout.newTab();
        tabHome.setText(getString(R.string.home));
        binding.tabLayout.addTab(tabHome);
        if (mGlobalAppToggle.isFavTabEnabled()) {
            TabLayout.Tab tabFav = binding.tabLayout.newTab();
            tabFav.setText(getString(R.string.favs));
            binding.tabLayout.addTab(tabFav);
        }

        if (mGlobalAppToggle.isBrowseTabEnabled()) {
            TabLayout.Tab searchTab = binding.tabLayout.newTab();
            searchTab.setText("BROWSE");
            binding.tabLayout.addTab(searchTab);
        }

        if (mGlobalAppToggle.isInternationallyTabEnabled()) {
            TabLayout.Tab internationalTab = binding.tabLayout.newTab();
            internationalTab.setText("Int'l");
            binding.tabLayout.addTab(internationalTab);
        }

        // The page count is the tab count. With favorites off and browse and international on,
        // tabs Home, BROWSE, Int'l sit at 0, 1, 2, and the adapter builds home, browse and
        // international pages in that order.
        final PagerAdapter adapter = new PagerAdapter(getChildFragmentManager(), binding.tabLayout.getTabCount());
        binding.viewpager.setAdapter(adapter);
        // Page swipes move the selected tab; the listener below moves the pager when a tab is
        // tapped.
        binding.viewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(binding.tabLayout));
        // Lets observers of the shared view model know the tab bar has been built.
        mViewModel.getIsTabsAddedLiveData().setValue(true);

        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                binding.viewpager.setCurrentItem(tab.getPosition());
                // Analytics are chosen by comparing the tab text, so renaming a label silently
                // stops its tracking; the Int'l tab sends no event.
                if (tab.getText().equals(getString(R.string.home))) {
                    AnalyticsHelper.trackMainShowAllStations();
                } else if (tab.getText().equals(getString(R.string.favs))) {
                    AnalyticsHelper.trackMainShowFavorites();
                } else if (tab.getText().equals("BROWSE")) {
                    AnalyticsHelper.trackMainShowBrowser();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Called after both listeners are attached, so the tab bar follows. ViewPager clamps an
        // index outside 0 to count minus 1.
        binding.viewpager.setCurrentItem(preSelectTabs);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Moves only the pager; the page change listener keeps the tab bar in step. The view must
     * already exist.
     */
    public void selectTab(int index) {
        binding.viewpager.setCurrentItem(index);
    }

    /**
     * Inner class so it can read mGlobalAppToggle and the fragment's context. All page fragments
     * are created once, in the constructor.
     */
    public class PagerAdapter extends FragmentStatePagerAdapter {

        int mNumOfTabs;
        private Fragment mFavoritesFragment;
        private List<Fragment> mFragmentList = new ArrayList<>();

        public PagerAdapter(FragmentManager fm, int NumOfTabs) {
            super(fm);
            this.mNumOfTabs = NumOfTabs;
            // In single-station mode, the first page is AccHomeFragment when the "accessibility
            // preference" flag is true and HomeFragment otherwise. Otherwise the first page is the
            // all-stations list.
            if (mGlobalAppToggle.isSingleStation()) {
                if (PreferencesManager.getSharedPreferences(getContext()).getBoolean("accessibility preference", false)) {
                    mFragmentList.add(new AccHomeFragment());
                } else mFragmentList.add(new HomeFragment());
            } else {
                mFragmentList.add(UserListFragment.getInstanceTabsFragment(StationType.ALL_STATIONS));
            }
            if (mGlobalAppToggle.isFavTabEnabled()) {
                mFavoritesFragment = UserListFragment.getInstanceTabsFragment(StationType.FAVORITE_STATIONS);
                mFragmentList.add(mFavoritesFragment);
            }
            if (mGlobalAppToggle.isBrowseTabEnabled()) {
                mFragmentList.add(new BrowseFragment());
            }
            if (mGlobalAppToggle.isInternationallyTabEnabled()) {
                mFragmentList.add(UserListFragment.getInstanceTabsFragment(StationType.INTERNATIONAL));
            }
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance rather than creating a new one for each call.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            // Comes from the constructor argument, which must equal the size of mFragmentList for
            // getItem to stay in range.
            return mNumOfTabs;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public FragmentTabsBinding createViewBinding(LayoutInflater layoutInflater, ViewGroup container) {
        return FragmentTabsBinding.inflate(layoutInflater, container, false);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public int getTitle() {
        return 0;
    }

    public enum StationType {
        /**
         * Each constant carries an int value equal to its position, 0 to 3.
         */
        ALL_STATIONS(0), FAVORITE_STATIONS(1), SEARCH(2), INTERNATIONAL(3);
        private final int value;

        StationType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

}
