/*
 * Hosts the home screen: a toolbar with a search field, a navigation drawer, and a fragment
 * container that shows either the tabs fragment or the search fragment, and it reacts to radio
 * playback through the RadioInteractorActivity base. onCreate reads the "choosePrimaryStation"
 * extra, and that flag steers several later paths: in that mode the search fragment opens straight
 * away, no drawer is set up, and picking a station shows a confirmation fragment instead of the
 * now-playing screen. mTabsFragment and mSearchFragment record what the drawer clicks and search
 * actions last put in the container, so a tab click either switches tabs in place or rebuilds the
 * tabs fragment. Auto play from the loading screen starts the radio in onCreate, but the play call
 * waits until onBindRadioService. A broadcast receiver registered in onCreate and removed in
 * onDestroy makes a station sent by another component the current one.
 */
package com.calteto.syrifen_kernel.ui.activities;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.os.LocaleListCompat;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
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
import com.calteto.syrifen_kernel.ui.fragments.PrimaryStationConfirmationFragment;
import com.calteto.syrifen_kernel.ui.fragments.PrimaryStationShortcutDialogActivity;
import com.calteto.syrifen_kernel.ui.fragments.UserListFragment;
import com.calteto.syrifen_kernel.ui.fragments.event.EventDetailFragment;
import com.calteto.syrifen_kernel.ui.fragments.event.EventReminder;
import com.calteto.syrifen_kernel.ui.fragments.event.ShowsFollowingFragment;
import com.calteto.syrifen_kernel.ui.fragments.tabs.TabsFragment;
import com.calteto.syrifen_kernel.ui.presenters.MainActivityPresenter;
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
import java.util.Locale;
import java.util.Objects;

import javax.inject.Inject;

/**
 * Implements the listener interfaces of the list, following and detail fragments plus
 * MainActivityView, so the hosted fragments and the presenter can call back into methods such as
 * play, onListItemIconClicked, showEventDetails and handleSuccessfulLogout.
 */
public class MainActivity extends RadioInteractorActivity<MainActivityPresenter, ActivityMainBinding>
        implements UserListFragment.FragmentInteractionListener, ShowsFollowingFragment.FollowingEventsFragmentInteractionListener,
        EventDetailFragment.OnFragmentInteractionListener, MainActivityView {

    public static String userCountry = "";
    private static final int PLAY_SERVICES_REQUEST = 1000;
    private static final String PROMOTION_BANNER_URL = "http://www.promotion.example";
    public static final String FROM_LOADING_SCREEN = "from_loading_screen";
    private static final int MY_PERMISSIONS_REQUEST_SCHEDULE_EXACT_ALARM = 1002;


    /**
     * Filled by DaggerCore in onCreate and null until then, so setupMenuDrawer and
     * onActivityResult rely on the injection having run first.
     */
    @Inject
    GlobalAppToggle mGlobalAppToggle;

    /**
     * Index into the filtered language arrays built in showLanguageDialog; it is a field so the
     * single-choice listener and the Save button share it, and it keeps the last choice when the
     * saved language matches no entry.
     */
    private int selectedItems = 0;
    private PelvoLorHelper mPelvoLorHelper;
    /**
     * Read from the "choosePrimaryStation" intent extra in onCreate; when true the screen works as
     * a station picker.
     */
    boolean mIsChoosePrimaryStation;
    /**
     * Static, so it is shared by every instance of this activity; onResume shows the shortcut
     * dialog when it is true and resets it to false.
     */
    private static boolean SHOULD_SHOW;
    /**
     * Non-null only while the search fragment is the one shown; drawer tab clicks go through
     * cancelSearch(int) when it is set, and the text watcher forwards queries to it.
     */
    private UserListFragment mSearchFragment;

    /**
     * Set by autoPlay when a primary station is started before the radio service is bound;
     * onBindRadioService consumes it once.
     */
    private boolean mIsNeedPlayStation;
    private UsersMetadata mPrimaryStation;
    /**
     * Null means the tabs fragment must be created again through NavigationManager; the language
     * and follow actions null it so the next drawer tab click rebuilds the tabs instead of calling
     * selectTab.
     */
    private TabsFragment mTabsFragment;
    boolean mIsFromLoadingScreen = false;

    @Override
    protected MainActivityPresenter createPresenter() {
        // Uses MainActivityPresenter.getInstance instead of constructing a presenter here.
        return MainActivityPresenter.getInstance();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before checkPrimaryStation, because setupMenuDrawer reads
        // mGlobalAppToggle.
        DaggerCore.getComponent().inject(this);

        if (RealmManager.realmManager().isUserLoggedIn())
            AnalyticsHelper.trackUserActivate();

        request_notification_permission();

        // Read before checkPrimaryStation and handleSearch, which both branch on it.
        mIsChoosePrimaryStation = getIntent().getBooleanExtra("choosePrimaryStation", false);

        // The toolbar must be the support action bar before autoPlay, checkPrimaryStation and
        // setupToolBar work with getSupportActionBar.
        setSupportActionBar(binding.appBarLayoutHome.toolbar);

        autoPlay();

        checkPrimaryStation();

        handleSearch();

        // Restores the checkbox from the same "auto_play" preference that autoPlay reads and
        // autoPlayClick writes; it defaults to unchecked.
        binding.navHeader.autoPlayMenuItemCb.setChecked(PreferencesManager.getSharedPreferences(this).getBoolean("auto_play", false));

        mPelvoLorHelper = PelvoLorHelper.getInstance(this);
        // Tone detection starts with this activity; onDestroy detaches the activity from the
        // helper with clearActivity.
        mPelvoLorHelper.startDetectingTones();

        setupToolBar();

        IntentFilter filter = new IntentFilter();
        filter.addAction("station_change_action");
        // Registered as not exported, so only broadcasts from this app reach the receiver;
        // onDestroy unregisters it.
        ContextCompat.registerReceiver(this, stationChangeReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        onclickLisner();

    }

    private void setupToolBar() {
        // requireNonNull throws NullPointerException if no support action bar is set, which is why
        // setSupportActionBar runs earlier in onCreate.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu_white);
        binding.navHeader.userName.setVisibility(View.GONE);
    }


    // Request notification permission on Android 13+
    private void request_notification_permission() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
            if (checkSelfPermission(android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.POST_NOTIFICATIONS}, 22);
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume so the drawer header reflects a login or logout done in another
        // activity.
        handleUser();

        // Both triggers are cleared before the dialog is shown, so it appears once per trigger
        // rather than on every later resume.
        if (getIntent().hasExtra("primary_station_set") || SHOULD_SHOW) {
            getIntent().removeExtra("primary_station_set");
            SHOULD_SHOW = false;
            showIconDialog();
        }
    }


    @Override
    public ActivityMainBinding getViewBinding() {
        return ActivityMainBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPelvoLorHelper.clearActivity();
        // Pairs with the registration in onCreate.
        unregisterReceiver(stationChangeReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After a sign-in started for the following screen succeeds, that screen is opened again;
        // single-station builds skip it.
        if (requestCode == NavigationManager.REQUEST_SIGN_IN_FOLLOWING && resultCode == RESULT_OK) {
            if (!mGlobalAppToggle.isSingleStation()) {
                NavigationManager.getInstance().sendToShowsFollowing(this);
            }
        }

        // After a successful authentication the tabs fragment is shown on position 2, unless the
        // single-station toggle is on.
        if (requestCode == NavigationManager.REQUEST_AUTH && resultCode == RESULT_OK) {
            if (!mGlobalAppToggle.isSingleStation()) {
                NavigationManager.getInstance().showTabsFragment(mFragmentManager, 2);
            }
        }
    }

    @Override
    protected void onBindRadioService() {
        // Plays the station found by autoPlay only once the service is bound; the flag is cleared
        // first so a later bind does not play it again, while updateState runs on every bind.
        if (mIsNeedPlayStation) {
            mIsNeedPlayStation = false;
            playStation(mPrimaryStation);
        }
        updateState();
    }

    @Override
    protected void onPlaybackStarted() {
        // The animated icon is made visible and started only here; pause and error only pause the
        // animation and leave the icon visible.
        binding.appBarLayoutHome.nowPlayingAnimIcon.setVisibility(View.VISIBLE);
        binding.appBarLayoutHome.nowPlayingAnimIcon.playAnimation();
    }

    @Override
    protected void onPlaybackPaused() {
        binding.appBarLayoutHome.nowPlayingAnimIcon.pauseAnimation();
    }

    @Override
    protected void onPlaybackError() {
        binding.appBarLayoutHome.nowPlayingAnimIcon.pauseAnimation();
    }

    @Override
    public void play(UsersMetadata metadata) {
        setStation(metadata);

        startRadio();

        Intent intent;
        // In picker mode the choice is confirmed in a fragment instead of opening the now-playing
        // screen; commitAllowingStateLoss lets the replace run even after the activity state has
        // been saved, at the risk of it not being restored.
        if (mIsChoosePrimaryStation) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

            fragmentTransaction.replace(R.id.fragment_container,
                    PrimaryStationConfirmationFragment.newInstance(metadata.getId())).commitAllowingStateLoss();

        } else {
            intent = NowPlayingActivity.getCallingIntent(this, metadata.getId(), false);
            // Passes this activity's intent data URI on to the now-playing screen.
            intent.setData(getIntent().getData());

            startActivity(intent);
        }
    }

    @Override
    public void onListItemIconClicked(UsersMetadata metadata) {
        // Goes through playOrPauseRadio, unlike play, which calls setStation and startRadio.
        playStation(metadata);

        // startActivities puts the last intent on top, so the chat action screen shows first and
        // back returns to the now-playing screen beneath it.
        Intent[] intents = {
                NowPlayingActivity.getCallingIntent(this, metadata.getId(), true),
                CircleMenuActionActivity.getCallingIntentWithIconClick(this, "com.calteto.syrifen_kernel.ACTION_CHAT", metadata.getId())
        };

        startActivities(intents);
    }

    private void playStation(UsersMetadata metadata) {
        playOrPauseRadio(metadata);
    }


    @Override
    protected void onSongInfoUpdated(String songInfo) {
        // Keeps the latest song text in the static Utils.songInfo field.
        Utils.songInfo = songInfo;
    }

    @Override
    public void sendToPromotionUrl() {
        Utils.sendToBrowser(this, PROMOTION_BANNER_URL);
    }

    @Override
    public void showEventDetails(EventWrapper eventWrapper,UsersMetadata station) {
        // addToBackStack lets back return to the fragment that was in the container before.
        mFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, EventDetailFragment.getInstance(eventWrapper, station))
                .addToBackStack(null)
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // In picker mode every menu item is consumed and the home button acts as back; otherwise
        // returning false leaves the item unhandled here.
        if (mIsChoosePrimaryStation) {
            if (item.getItemId() == android.R.id.home) {
                onBackPressed();
            }

            return true;
        }

        return false;
    }

    public void hideSearchBar(boolean isShow) {
        // Passing true hides the bar (GONE) and passing false shows it.
        int visibility = isShow ? View.GONE : View.VISIBLE;
        binding.appBarLayoutHome.searchBarContainer.setVisibility(visibility);
    }

    private void onclickLisner() {
        binding.navHeader.languageMenuItem.setOnClickListener(view -> languageMenuClicked());
        binding.navHeader.internationalMenuItem.setOnClickListener(view -> internationalClick());
        binding.appBarLayoutHome.cancelSearch.setOnClickListener(view -> cancelSearch());
        binding.appBarLayoutHome.nowPlayingAnimIcon.setOnClickListener(view -> nowPlayingAnimOnClick());
        binding.navHeader.helpMenuItem.setOnClickListener(view -> helpClick());
        binding.navHeader.getSocialMenuItem.setOnClickListener(view -> getSocialClick());
        binding.appBarLayoutHome.clearSearch.setOnClickListener(view -> clearSearch());
        binding.appBarLayoutHome.cancelSearch.setOnClickListener(view -> cancelSearch());
        binding.navHeader.signIn.setOnClickListener(view -> signInClick());
        binding.navHeader.signUp.setOnClickListener(view -> signUpClick());
        binding.navHeader.logoutMenuItem.setOnClickListener(view -> logoutClick());
        binding.navHeader.pelvolorWalletMenuItem.setOnClickListener(view -> walletClick());
        binding.navHeader.accountSettingsMenuItem.setOnClickListener(view -> settingsClick());
        binding.navHeader.favoritesMenuItem.setOnClickListener(view -> favoritesClick());
        binding.navHeader.autoPlayMenuItem.setOnClickListener(view -> autoPlayClick());
        binding.navHeader.followMenuItem.setOnClickListener(view -> followClick());
    }

    private void languageMenuClicked() {
        // Nulling mTabsFragment makes the next drawer tab click rebuild the tabs fragment.
        mTabsFragment = null;
        showLanguageDialog();
        binding.drawerLayout.closeDrawer(GravityCompat.START);
    }

    private void internationalClick() {
        // Three cases: with no tabs fragment the tabs are shown on position 3; with search open,
        // cancelSearch(3) swaps the search for tabs on that position; with the tabs fragment
        // attached it only switches tab. If the tabs fragment exists but is not added and no
        // search is open, only the drawer closes.
        if (mTabsFragment == null) {
            mTabsFragment = NavigationManager.getInstance().showTabsFragment(mFragmentManager, 3);
            binding.drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            if (mSearchFragment != null) {
                cancelSearch(3);
            } else if (mTabsFragment.isAdded()) {
                mTabsFragment.selectTab(3);
            }

            binding.drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    private void followClick() {
        mTabsFragment = null;
        NavigationManager.getInstance().sendToShowsFollowing(this);
        binding.drawerLayout.closeDrawer(GravityCompat.START);
    }

    private void autoPlayClick() {
        // Flips the checkbox, then saves its new state under "auto_play", which autoPlay reads on
        // the next start from the loading screen.
        binding.navHeader.autoPlayMenuItemCb.setChecked(!binding.navHeader.autoPlayMenuItemCb.isChecked());
        PreferencesManager.getSharedPreferences(this).edit().putBoolean("auto_play", binding.navHeader.autoPlayMenuItemCb.isChecked()).apply();
    }

    private void favoritesClick() {
        // Same three-way choice as internationalClick, for position 1.
        if (mTabsFragment == null) {
            mTabsFragment = NavigationManager.getInstance().showTabsFragment(mFragmentManager, 1);
            binding.drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            if (mSearchFragment != null) {
                cancelSearch(1);
            } else if (mTabsFragment.isAdded()) {
                mTabsFragment.selectTab(1);
            }

            binding.drawerLayout.closeDrawer(GravityCompat.START);
        }
    }

    public void settingsClick() {
        NavigationManager.getInstance().sendToSettings(this);
    }

    private void walletClick() {
        // Same three-way choice as internationalClick, for position 4.
        if (mTabsFragment == null) {
            mTabsFragment = NavigationManager.getInstance().showTabsFragment(mFragmentManager, 4);
            binding.drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            if (mSearchFragment != null) {
                cancelSearch(4);
            } else if (mTabsFragment.isAdded()) {
                mTabsFragment.selectTab(4);
            }
            binding.drawerLayout.closeDrawer(GravityCompat.START);
        }

    }

    private void logoutClick() {
        // The callback runs only when the user confirms in the popup. The JWT is read before
        // RealmManager.logout runs so the presenter gets the token held at that moment; handleUser
        // updates the header at once, and handleSuccessfulLogout updates it again when the
        // presenter reports back.
        PopupUtils.showLogoutOption(this, getString(R.string.logout_message), (dialog, which) -> {
            String jwt = RealmManager.realmManager().getUserMeta().getJwt();
            RealmManager.realmManager().logout();
            AnalyticsHelper.trackUserLogOut();
            getPresenter().logout(this, jwt);
            handleUser();
        });
    }

    private void signUpClick() {
        NavigationManager.getInstance().sendToSignUp(this);
    }

    private void nowPlayingAnimOnClick() {
        startPlayingActivity();
    }

    private void helpClick() {
        NavigationManager.getInstance().sendToHelp(this);
    }

    private void getSocialClick() {
        NavigationManager.getInstance().sendToGetSocial(this);
    }

    private void clearSearch() {
        binding.appBarLayoutHome.searchSrcText.setText("");
    }

    private void signInClick() {
        // Passes the literal string "null", not a null reference.
        NavigationManager.getInstance().sendToSignIn(this, "null");
    }

    private void cancelSearch() {
        // finish does not return, so the resets below still run while the activity closes.
        if (mIsChoosePrimaryStation) finish();

        binding.appBarLayoutHome.cancelSearch.setVisibility(View.GONE);
        binding.appBarLayoutHome.searchSrcText.setText("");

        binding.appBarLayoutHome.searchSrcText.clearFocus();
        Utils.hideKeyboard(binding.appBarLayoutHome.searchSrcText);

        // Always returns to the tabs on position 0 and drops the search fragment reference.
        mTabsFragment = NavigationManager.getInstance().showTabsFragment(mFragmentManager, 0);
        mSearchFragment = null;
    }

    private void checkPrimaryStation() {
        // Picker mode hides the now-playing icon, swaps the home icon for a back arrow and opens
        // the search fragment directly with its cancel button visible; this branch sets up no
        // drawer.
        if (mIsChoosePrimaryStation) {
            binding.appBarLayoutHome.nowPlayingAnimIcon.setVisibility(View.GONE);

            ActionBar actionBar = getSupportActionBar();

            if (actionBar != null) {
                actionBar.setDisplayShowTitleEnabled(false);
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeAsUpIndicator(R.drawable.fx_back_arrow_bar);
            }

            mSearchFragment = NavigationManager.getInstance().showSearchFragment(mFragmentManager, mIsChoosePrimaryStation);
            binding.appBarLayoutHome.cancelSearch.setVisibility(View.VISIBLE);
        } else {
            setupMenuDrawer();
            Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);

            mTabsFragment = NavigationManager.getInstance().showTabsFragment(mFragmentManager, 0);
        }

        // A "DeepLink" extra is opened as an ACTION_VIEW intent in either mode; startActivity
        // throws ActivityNotFoundException if nothing can handle the URI.
        Intent incomingIntent = getIntent();
        if (incomingIntent.hasExtra("DeepLink")) {
            Intent chatIntent = new Intent(Intent.ACTION_VIEW);
            chatIntent.setData(Uri.parse(incomingIntent.getStringExtra("DeepLink")));
            startActivity(chatIntent);
        }
    }

    private void showLanguageDialog() {
        // The two arrays are parallel, so entry i of the display names belongs to entry i of the
        // values, and both lists get the same removals.
        String[] languageArray = getResources().getStringArray(R.array.language_array);
        String[] languageValueArray = getResources().getStringArray(R.array.language_value);
        ArrayList<String> languageList = new ArrayList<>(Arrays.asList(languageArray));
        ArrayList<String> languageValueList = new ArrayList<>(Arrays.asList(languageValueArray));
        String[] listItematchingactual;
        String[] listItemRestrict;

        // Each branch removes the higher index first so the lower index still points at the
        // intended entry; with five entries A B C D E, remove(3) then remove(2) leaves A B E. The
        // package name decides which two entries are dropped.
        if (getApplicationContext().getPackageName().equals("com.syrifen.cfak")) {
            languageList.remove(3);
            languageList.remove(2);
            languageValueList.remove(3);
            languageValueList.remove(2);

            listItematchingactual = languageValueList.toArray(new String[0]);
            listItemRestrict = languageList.toArray(new String[0]);

        } else if (getApplicationContext().getPackageName().equals("com.syrifen.am1660kradio")) {
            languageList.remove(2);
            languageList.remove(1);
            languageValueList.remove(2);
            languageValueList.remove(1);

            listItematchingactual = languageValueList.toArray(new String[0]);
            listItemRestrict = languageList.toArray(new String[0]);

        } else {
            languageList.remove(3);
            languageList.remove(1);
            languageValueList.remove(3);
            languageValueList.remove(1);

            listItematchingactual = languageValueList.toArray(new String[0]);
            listItemRestrict = languageList.toArray(new String[0]);

        }

        // Preselects the entry whose value equals the saved language; if none matches,
        // selectedItems keeps its previous value, which is 0 on first use.
        String languageValue = RealmManager.realmManager().getStringValue();
        for (int i = 0; i < listItematchingactual.length; i++) {
            if (listItematchingactual[i].equals(languageValue)) {
                selectedItems = i;
                break;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.language)
                .setPositiveButton(getString(R.string.save), (dialog, which) -> {

                    // Saves the chosen value, then applies it as the application locale through
                    // AppCompatDelegate.setApplicationLocales.
                    RealmManager.realmManager().saveLanguage(listItematchingactual[selectedItems]);
                    String languageCode = listItematchingactual[selectedItems];
                    LocaleListCompat appLocale = LocaleListCompat.forLanguageTags(languageCode);
                    runOnUiThread(() -> AppCompatDelegate.setApplicationLocales(appLocale));
                    dialog.dismiss();

                }).
                setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.dismiss()).
                setSingleChoiceItems(listItemRestrict, selectedItems, (dialog, which) -> selectedItems = which);

        AlertDialog dialog = builder.create();
        dialog.show();

    }

    private void autoPlay() {
        // Auto play happens only on a start from the loading screen, with the "auto_play"
        // preference on and a "primary_station" id stored and found in Realm.
        mIsFromLoadingScreen = getIntent().getBooleanExtra(FROM_LOADING_SCREEN, false);

        if (mIsFromLoadingScreen) {
            String primaryStationId = PreferencesManager.getSharedPreferences(this).getString("primary_station", null);

            boolean isAutoPlayEnabled = PreferencesManager.getSharedPreferences(this).getBoolean("auto_play", false);

            if (isAutoPlayEnabled && primaryStationId != null) {

                mPrimaryStation = RealmManager.realmManager().getStationById(primaryStationId);

                if (mPrimaryStation != null) {
                    // The station is set and the radio started here, while mIsNeedPlayStation
                    // makes onBindRadioService call playStation once the service is bound.
                    setStation(mPrimaryStation);
                    startRadio();
                    mIsNeedPlayStation = true;

                }

            }
        }

        // Removing the extra means later reads of this intent see no loading-screen start.
        getIntent().removeExtra(FROM_LOADING_SCREEN);

    }

    private void handleSearch() {
        // In picker mode checkPrimaryStation already shows the search fragment, so only normal
        // mode opens it when the field gains focus.
        if (!mIsChoosePrimaryStation) {
            binding.appBarLayoutHome.searchSrcText.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus) {
                    mSearchFragment = NavigationManager.getInstance().showSearchFragment(mFragmentManager, mIsChoosePrimaryStation);
                    binding.appBarLayoutHome.cancelSearch.setVisibility(View.VISIBLE);
                }
            });
        }

        binding.appBarLayoutHome.searchSrcText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button shows only while the field holds text.
                if (s.toString().isEmpty()) {
                    binding.appBarLayoutHome.clearSearch.setVisibility(View.GONE);
                } else {
                    binding.appBarLayoutHome.clearSearch.setVisibility(View.VISIBLE);
                }

                // Queries are forwarded only while the search fragment exists and is attached,
                // including the empty string after clearing; otherwise the text change is ignored
                // here.
                if ((mSearchFragment != null) && (mSearchFragment.isAdded())) {
                    mSearchFragment.executeSearch(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    private final BroadcastReceiver stationChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Looks up the station by the id in the broadcast and makes it current, then calls
            // onResume directly so the header update and the shortcut dialog check run again.
            String updatedStationId = intent.getStringExtra("updated_station_id");

            UsersMetadata updatedStation = RealmManager.realmManager().getStationById(updatedStationId);

            setStation(updatedStation);

            onResume();
        }
    };

    @Override
    public void handleSuccessfulLogout() {
        handleUser();
    }

    private void handleUser() {

        // Logged-in users see their name, avatar, settings and logout entries; others see only the
        // sign-in and sign-up entry.
        if (RealmManager.realmManager().isUserLoggedIn()) {
            binding.navHeader.accountSettingsMenuItem.setVisibility(View.VISIBLE);

            ApiResponseActivateData users = RealmManager.realmManager().getUser();
            // Joins the capitalized first and last names with a single space.
            String name = Utils.capitalizeFirstLetter(users.getAttributes().getFirstName()) + " " + Utils.capitalizeFirstLetter(users.getAttributes().getLastName());
            binding.navHeader.userName.setText(name);
            binding.navHeader.userName.setVisibility(View.VISIBLE);
            binding.navHeader.userImage.setVisibility(View.VISIBLE);
            binding.navHeader.logoutMenuItem.setVisibility(View.VISIBLE);
            binding.navHeader.signInSignupMenuItem.setVisibility(View.GONE);
            // Glide loads the avatar into the header image, bound to this activity's lifecycle.
            Glide.with(this).load(users.getAttributes().getAvatar()).into(binding.navHeader.userImage);
        } else {

            binding.navHeader.accountSettingsMenuItem.setVisibility(View.GONE);
            binding.navHeader.logoutMenuItem.setVisibility(View.GONE);
            binding.navHeader.userName.setVisibility(View.GONE);
            binding.navHeader.userImage.setVisibility(View.GONE);
            binding.navHeader.signInSignupMenuItem.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Same reset as cancelSearch() but without finishing in picker mode, and it lands on the given
     * tab position.
     */
    private void cancelSearch(int activeTabPosition) {
        binding.appBarLayoutHome.cancelSearch.setVisibility(View.GONE);
        binding.appBarLayoutHome.searchSrcText.setText("");
        binding.appBarLayoutHome.searchSrcText.clearFocus();
        Utils.hideKeyboard(binding.appBarLayoutHome.searchSrcText);

        mTabsFragment = NavigationManager.getInstance().showTabsFragment(mFragmentManager, activeTabPosition);
        mSearchFragment = null;
    }

    private void showIconDialog(){

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Any fragment already tagged "dialog" is removed in the same transaction, so at most one
        // shortcut dialog is shown; addToBackStack lets back dismiss it, and show commits the
        // transaction.
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");

        if (prev != null) fragmentTransaction.remove(prev);

        fragmentTransaction.addToBackStack(null);
        PrimaryStationShortcutDialogActivity dialogFragment = new PrimaryStationShortcutDialogActivity();

        dialogFragment.show(fragmentTransaction, "dialog");

    }

    private void setupMenuDrawer() {
        // Hide menu items that are disabled by the app toggles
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

        // The keyboard is hidden when the drawer opens, and also during a slide whenever the
        // offset lies strictly between 0.5 and 0.6.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, binding.drawerLayout, binding.appBarLayoutHome.toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                Utils.hideKeyboard(drawerView);
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);

                double slideOffsetDouble = (double) slideOffset;
                if (!(slideOffsetDouble > 0.5 && slideOffsetDouble < 0.6)) {
                } else {
                    Utils.hideKeyboard(drawerView);
                }
            }
        };

        // The item listener unchecks the tapped item, closes the drawer and returns false, so no
        // item stays marked as selected; syncState sets the toggle icon to match the drawer's
        // current state.
        if (binding.drawerLayout != null) {
            binding.drawerLayout.setDrawerListener(drawerToggle);
            binding.navView.setNavigationItemSelectedListener(item -> {
                item.setChecked(false);
                binding.drawerLayout.closeDrawer(GravityCompat.START);
                return false;
            });

            drawerToggle.syncState();
            Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(false);
        }
    }
}
