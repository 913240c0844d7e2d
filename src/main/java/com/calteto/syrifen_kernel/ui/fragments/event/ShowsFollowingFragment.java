/*
 * Shows the events the signed-in user follows, with a timed banner strip above the list. On each
 * resume a background task downloads the followed events, stores them in Realm and rebuilds the
 * event-to-station lookups. It then asks the presenter for each event's details one at a time;
 * each onEventInfoFetched callback renders its result and requests the next id through the shared
 * counter. The banner code picks between a Nimbus ad view and a non-swipeable ViewPager of station
 * banners, advanced by a once-per-second main-looper Handler that counts down the static
 * Utils.timeLeft and saves the page in GlobalAppToggle.
 */
package com.calteto.syrifen_kernel.ui.fragments.event;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.calteto.syrifen_kernel.DaggerCore;
import com.calteto.syrifen_kernel.R;
import com.calteto.syrifen_kernel.databinding.FragmentShowsFollowingBinding;
import com.calteto.syrifen_kernel.managers.NavigationManager;
import com.calteto.syrifen_kernel.managers.PreferencesManager;
import com.calteto.syrifen_kernel.managers.RealmManager;
import com.calteto.syrifen_kernel.model.Banner;
import com.calteto.syrifen_kernel.model.apiResponseActivate.ApiResponseActivateMeta;
import com.calteto.syrifen_kernel.model.apiResponseEvent.ApiResponseEvent;
import com.calteto.syrifen_kernel.model.apiResponseEventsList.ApiResponseEventsList;
import com.calteto.syrifen_kernel.model.apiResponseEventsList.Event;
import com.calteto.syrifen_kernel.model.apiResponseUsers.UsersMetadata;
import com.calteto.syrifen_kernel.rest.ApiManager;
import com.calteto.syrifen_kernel.toggles.GlobalAppToggle;
import com.calteto.syrifen_kernel.ui.adapters.DividerItemDecoration;
import com.calteto.syrifen_kernel.ui.adapters.ViewPagerAdapter;
import com.calteto.syrifen_kernel.ui.adapters.events.EventWrapper;
import com.calteto.syrifen_kernel.ui.adapters.events.ShowsFollowingAdapter;
import com.calteto.syrifen_kernel.ui.fragments.BaseFragment;
import com.calteto.syrifen_kernel.ui.presenters.EventsPresenter;
import com.calteto.syrifen_kernel.ui.views.EventsView;
import com.calteto.syrifen_kernel.utils.AnalyticsHelper;
import com.calteto.syrifen_kernel.utils.NimbusBannerAds;
import com.calteto.syrifen_kernel.utils.Utils;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class ShowsFollowingFragment extends BaseFragment<EventsPresenter, FragmentShowsFollowingBinding> implements EventsView {
    private static final String TAG = "ShowsFollowingFragment";
    List<UsersMetadata> stationList = new ArrayList<>();
    /**
     * Distinct followed event ids, in the order they are requested from the presenter.
     */
    List<Integer> eventList = new ArrayList<>();
    /**
     * Maps an event id to the station that owns it. onPostExecute rebuilds it, click handlers read
     * it, and parseEvents uses it to drop events that are not followed.
     */
    Map<Integer, UsersMetadata> eventStationMap = new HashMap<Integer, UsersMetadata>();
    private FollowingEventsFragmentInteractionListener listener;
    private UsersMetadata mStation;
    private ShowsFollowingAdapter showsFollowingAdapter;
    private RealmChangeListener<RealmResults<EventReminder>> eventRemindersChangeListener;
    /**
     * Becomes true once any event with a known station has been rendered; after the last detail
     * fetch it decides whether the empty-state view is shown.
     */
    private boolean isInitialListFetched = false;
    private RealmResults<EventFollowing> eventFollowings;
    /**
     * Index into eventList of the next id to request. onPreExecute resets it to 0 and each fetch
     * request increments it.
     */
    private int counter = 0;
    @Inject
    GlobalAppToggle mGlobalAppToggle;
    private int timeLeft = 0;
    /**
     * Index of the banner page on screen. It briefly equals banners.size() after the last page
     * advances, before it wraps to 0.
     */
    private int currentPage = 0;
    private CountDownTimer mTimer;
    List<Banner> banners;
    private Handler handler;
    private Runnable timerRunnable;
    /**
     * True when the countdown was started by checkTimer, with more pages to show, and false when
     * started by startTimer for the last or only banner. startTimerRunnable uses it to choose
     * between cycling on and handing over to Nimbus.
     */
    private boolean isFirstTimer;

    public static Fragment newInstance() {
        ShowsFollowingFragment fragment = new ShowsFollowingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onBindViews() {
        super.onBindViews();
        setUpEventsRecyclerView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before setUpBannerWithNimbus reads mGlobalAppToggle.
        DaggerCore.getComponent().inject(this);
        mStation = RealmManager.realmManager().getUserMetaData();
        // Redraws the rows when the back stack changes, for example after returning from a details
        // screen, so follow and bell state is current.
        getFragmentManager().addOnBackStackChangedListener(() -> {
            showsFollowingAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setUpEventsRecyclerView();
    }

    private void setUpBannerWithNimbus() {
        // Without station metadata there is no ad configuration, and requireContext below would
        // throw while the fragment is not added.
        if (mStation == null || !isAdded()) {
            return;
        }

        // The Nimbus path is taken when the station has no ads block, has no banners, or the
        // banner round is already recorded as played. Otherwise the local banners run in the
        // pager.
        if (mStation.getAttributes().getAds() == null || mStation.getAttributes().getAds().getBanners().isEmpty() || PreferencesManager.isBannersPlay(requireContext())){
            checkNimbusVideo();
        }else {
            binding.bannerPager.setVisibility(View.VISIBLE);

            banners = mGlobalAppToggle.getBanners();
            // The banner list is cached in GlobalAppToggle and seeded from the station only on
            // first use, so the same list and position survive the fragment being recreated.
            if ((banners = mGlobalAppToggle.getBanners()) == null) {
                mGlobalAppToggle.setBanners(mStation.getAttributes().getAds().getBanners());
                banners = mGlobalAppToggle.getBanners();
            }
            binding.ads.setVisibility(View.GONE);
            // Utils.timeLeft is static and is only reset when it reaches 0. A countdown that was
            // partly used up before a pause carries on rather than restarting.
            if (Utils.timeLeft == 0) {
                Utils.timeLeft = (int) mStation.getAttributes().getAds().getBannerDisplayTime();
            }

            ViewPagerAdapter adapter = new ViewPagerAdapter(this.requireContext(), mStation.getId(), banners);
            binding.bannerPager.setAdapter(adapter);
            currentPage = mGlobalAppToggle.getPosition();
            binding.bannerPager.setCurrentItem(currentPage);

            // Consumes every touch so the user cannot swipe; pages change only through the timers.
            binding.bannerPager.setOnTouchListener((v, event) -> true);

            if (mGlobalAppToggle.ismIsNimbusBannerAdsEnable()) {
                // A single banner goes straight to the last-page timer, so one display period
                // hands over to Nimbus. With several banners the round starts with checkTimer.
                if (banners.size() == 1) {
                    startTimer();
                } else {
                    checkTimer();
                }
            } else {
                // Without Nimbus the banners loop forever through noNimbusAds.
                noNimbusAds();
            }
        }
    }

    private void noNimbusAds(){
        // The display is logged only when the countdown is at its full value, meaning the page has
        // just begun. With a display time of 5, timeLeft 5 logs the display, but resuming at
        // timeLeft 3 does not log it again.
        if (banners.get(currentPage).getBannerIdentifier() != null && Utils.timeLeft == (int) mStation.getAttributes().getAds().getBannerDisplayTime()) {
            AnalyticsHelper.bannerDisplay(
                    mStation.getId(),
                    banners.get(currentPage).getBannerIdentifier());
        }
        // Cancels any previous runnable so that two tickers never decrement Utils.timeLeft
        // together.
        stopBannerTimer();

        handler = new Handler(Looper.getMainLooper());
        timerRunnable = new Runnable() {
            @Override
            public void run() {
                // Each tick takes one second off the countdown. At 0 it moves to the next page and
                // resets the countdown to the full display time.
                if (Utils.timeLeft > 0) {
                    Utils.timeLeft--;
                    handler.postDelayed(this, 1000);
                } else {
                    binding.bannerPager.setCurrentItem(++currentPage, true);
                    mGlobalAppToggle.setPosition(currentPage);
                    Utils.timeLeft = (int) mStation.getAttributes().getAds().getBannerDisplayTime();
                    // With 3 banners, pages 0, 1 and 2 are shown, then the increment gives 3,
                    // which equals size. The page wraps to 0, and setUpBannerWithNimbus rebuilds
                    // the pager; its zeroed countdown is refilled there.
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
     * Starts the one-second countdown for the page on screen and, when it expires, decides whether
     * the round goes on or ends. Callers cancel the previous runnable first through checkTimer or
     * startTimer.
     */
    private void startTimerRunnable() {
        if (banners.get(currentPage).getBannerIdentifier() != null && Utils.timeLeft == (int) mStation.getAttributes().getAds().getBannerDisplayTime()) {
            AnalyticsHelper.bannerDisplay(
                    mStation.getId(),
                    banners.get(currentPage).getBannerIdentifier());
        }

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
                    Utils.timeLeft = (int) mStation.getAttributes().getAds().getBannerDisplayTime();
                    // In this mode one page change ends the round. The page wraps to 0 if it ran
                    // past the end, the banners are marked played, and Nimbus is tried.
                    if (PreferencesManager.isPlayerOnce(ShowsFollowingFragment.this.requireContext())) {
                        if (currentPage == banners.size()) {
                            mGlobalAppToggle.setPosition(0);
                            currentPage = 0;
                        } else {
                            mGlobalAppToggle.setPosition(currentPage);
                        }
                        PreferencesManager.setCompletedBannersPlay(ShowsFollowingFragment.this.requireContext(), true);
                        checkNimbusVideo();
                    } else {
                        // Started from the last or only banner, so the round is complete. The
                        // banners are marked played, the position goes back to 0, and control
                        // passes to Nimbus.
                        if (!isFirstTimer) {
                            PreferencesManager.setCompletedBannersPlay(ShowsFollowingFragment.this.requireContext(), true);
                            currentPage = 0;
                            mGlobalAppToggle.setPosition(0);
                            checkNimbusVideo();
                        } else {
                            // With 3 banners started at page 0: the tick gives page 1, and 1 is
                            // less than 2, so checkTimer runs. Page 2 then selects startTimer, and
                            // the next expiry ends the round through the branch above.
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
     * Does nothing when Nimbus ads are disabled and leaves the views as they are. Otherwise it
     * loads the home-screen ad into binding.ads.
     */
    private void checkNimbusVideo() {
        if (mGlobalAppToggle.ismIsNimbusBannerAdsEnable()) {
            NimbusBannerAds bannerAds = new NimbusBannerAds(binding.ads);
            bannerAds.showAds("home_screen", new NimbusBannerAds.NimbusBannerCompleteListener() {
                @Override
                public void onComplete() {
                    binding.bannerPager.setVisibility(View.GONE);  // Hide the banner pager
                    binding.ads.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError() {
                    // When the ad fails and the station has banners, this resets the countdown,
                    // clears the banners-played flag and reruns the banner setup, so the pager
                    // shows the banners again.
                    binding.ads.setVisibility(View.GONE);  // Hide the ad view

                    if (mStation.getAttributes().getAds() != null && !mStation.getAttributes().getAds().getBanners().isEmpty()) {
                        Utils.timeLeft = 0;
                        PreferencesManager.setCompletedBannersPlay(ShowsFollowingFragment.this.requireContext(), false);
                        PreferencesManager.setTryOnce(requireContext(), true);
                        setUpBannerWithNimbus();
                    }
                }
            });
        }
    }

    private void checkTimer() {
        // Runs for a page that is not the last. The cancel must come before the new runnable
        // replaces the handler and timerRunnable references, or the old one could no longer be
        // removed.
        stopBannerTimer();
        isFirstTimer = true;
        startTimerRunnable();
    }

    private void startTimer() {
        // Runs for the last or only page, so the next expiry finishes the banner round.
        stopBannerTimer();
        isFirstTimer = false;
        startTimerRunnable();
    }

    public void stopBannerTimer() {
        // Does nothing before the first timer has been created.
        if (handler != null && timerRunnable != null) {
            handler.removeCallbacks(timerRunnable);
        }
    }

    private void setUpEventsRecyclerView() {
        final Drawable divider = ContextCompat.getDrawable(getContext(), R.drawable.divider);
        // Tints the divider drawable in place with a fixed grey before it is handed to the
        // decoration.
        divider.setColorFilter(Color.parseColor("#444655"), PorterDuff.Mode.SRC_IN);
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(divider));
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        Log.e(TAG, "setUp  binding.recyclerView: " + eventStationMap.size());
        showsFollowingAdapter = new ShowsFollowingAdapter(getContext());
        showsFollowingAdapter.setEventClickListener(new ShowsFollowingAdapter.OnEventClickListener() {
            @Override
            public void onEventClick(EventWrapper eventWrapper) {
                // The station comes from eventStationMap, so it is null when the event id is not
                // among the current followings.
                listener.showEventDetails(eventWrapper, eventStationMap.get(eventWrapper.getEvent().getId()));
            }

            @Override
            public void onReminderBellClicked(EventWrapper eventWrapper) {
                GregorianCalendar now = new GregorianCalendar();
                // Reminders are offered only for events still in the future; past ones get a toast
                // instead.
                if (eventWrapper.getEventDate().before(now)) {
                    Toast.makeText(getContext(), "Event already passed.", Toast.LENGTH_SHORT).show();
                } else {

                    listener.showReminderDialog(eventWrapper, eventStationMap.get(eventWrapper.getEvent().getId()));
                }
            }

            @Override
            public boolean onFollowClicked(EventWrapper eventWrapper) {
                // The Realm toggle result is returned so the adapter can show the new follow
                // state. Signed-out users get a sign-in or sign-up dialog, and false is returned
                // so nothing changes.
                if (RealmManager.realmManager().isUserLoggedIn()) {
                    return RealmManager.realmManager().toggleEventFollowing(getContext(), new EventFollowing.Builder()
                            .withEvent(eventWrapper.getEvent())
                            .forStation(eventStationMap.get(eventWrapper.getEvent().getId()))
                            .build());
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                    builder.setTitle(R.string.sign_in_to_shows_following)
                            .setMessage(getActivity().getString(R.string.sign_in_to_shows_following))
                            .setPositiveButton(R.string.sign_in, (dialog, which) -> {
                                NavigationManager.getInstance().sendToSignIn(getContext(), "show_following");
                            })
                            .setNegativeButton(R.string.sign_up, (dialog, which) -> {
                                NavigationManager.getInstance().sendToSignUp(getContext());
                            });

                    AlertDialog dialog = builder.create();
                    dialog.setMessage("asd");
                    dialog.show();
                    return false;
                }
            }
        });
        binding.recyclerView.setAdapter(showsFollowingAdapter);
    }

    @Override
    public void onInitialEventsListEmpty() {

    }

    @Override
    public void onEventsFetched(List<Event> events, GregorianCalendar month) {
        // Only start times of events present in eventStationMap become rows.
        List<EventWrapper> list = parseEvents(events);
        showsFollowingAdapter.setEventWrappers(list);
    }

    @Override
    public void onNextWeekEventsFetched(List<Event> events, GregorianCalendar month) {

    }

    @Override
    public void onEventInfoFetched(ApiResponseEvent results) {
        // A null result still falls through to the next request below, so one failed fetch does
        // not stop the chain.
        if (results != null) {
            String owner = results.getData().getAttr().getOwner();
            UsersMetadata usersMetadata = RealmManager.realmManager().getStationByEmail(owner);
            // An event is shown only when its owner matches a station stored locally. On the first
            // match the list is revealed and the spinner hidden.
            if (usersMetadata != null) {
                if (binding.recyclerView.getVisibility() != View.VISIBLE) {
                    binding.recyclerView.setVisibility(View.VISIBLE);
                    binding.noEventFind.setVisibility(View.GONE);
                }

                if (binding.followingShowProgress.isShown()) {
                    binding.followingShowProgress.setVisibility(View.GONE);
                }

                isInitialListFetched = true;
                List<String> startTimes = results.getData().getAttr().getStartTimes();
                GregorianCalendar gc = null;

                if (startTimes != null) {
                    String start = startTimes.get(0);
                    // Only the first start time is used. If it fails to parse, gc stays null and
                    // the row is still added without a date.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    Date date = null;
                    if (!TextUtils.isEmpty(start)) {
                        try {
                            date = format.parse(start);
                            gc = new GregorianCalendar();
                            gc.setTime(date);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    Event event = new Event(results);
                    List<EventWrapper> wrapperList = new ArrayList<>();
                    wrapperList.add(new EventWrapper(gc, event));
                    showsFollowingAdapter.setEventWrappers(wrapperList);
                } else {
                    Event event = new Event(results);
                    List<EventWrapper> wrapperList = new ArrayList<>();
                    wrapperList.add(new EventWrapper(null, event));
                    showsFollowingAdapter.setEventWrappers(wrapperList);
                }
            }
        }

        // Requests are chained, each response asking for the next id. With eventList [12, 40],
        // onPostExecute sends 12 and leaves counter at 1. Its response sends 40 and sets counter
        // to 2. The response for 40 finds 2 equal to the size, which ends the chain.
        if (counter < eventList.size()) {
            getPresenter().fetchEventsInfo(getContext(), eventList.get(counter++));
        } else if (!isInitialListFetched) {
            if (binding.followingShowProgress.isShown()) {
                binding.followingShowProgress.setVisibility(View.GONE);
            }

            binding.recyclerView.setVisibility(View.GONE);
            binding.noEventFind.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Builds one wrapper for each parseable start time of each followed event, so an event with
     * three start times gives three rows. A string that fails to parse is skipped on its own
     * without dropping the event's other times.
     */
    private List<EventWrapper> parseEvents(List<Event> events) {
        final List<EventWrapper> eventWrappers = new ArrayList<>();
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd'T'HHmmssZ");
        df.setTimeZone(Calendar.getInstance().getTimeZone());

        for (int i = 0, eventsSize = events.size(); i < eventsSize; i++) {
            Event event = events.get(i);
            String[] startTimes = event.getAttributes().getStartTimes();
            for (String date : startTimes) {
                Date d;
                try {
                    d = df.parse(date);
                    final GregorianCalendar calendar = new GregorianCalendar();
                    calendar.setTime(d);
                    if (eventStationMap.keySet().contains(event.getId())) {
                        eventWrappers.add(new EventWrapper(calendar, event));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        return eventWrappers;
    }

    @Override
    protected EventsPresenter createPresenter() {
        return new EventsPresenter(true);
    }

    @Override
    public FragmentShowsFollowingBinding createViewBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentShowsFollowingBinding.inflate(inflater, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshes the whole list when reminders change, so bell icons redraw; onStop removes it
        // from the reminders results.
        eventRemindersChangeListener = element -> {
            Log.d(TAG, "eventRemindersChangeListener fired did the bell change??");
            if (showsFollowingAdapter != null) {
                showsFollowingAdapter.notifyDataSetChanged();
            }
        };
    }

    @Override
    public void onStop() {
        super.onStop();
        if (eventRemindersChangeListener != null) {
            // Remove the realm change listener.
            RealmManager.realmManager().getAllEventReminders().removeChangeListener(eventRemindersChangeListener);
        }
    }

    @Override
    public int getTitle() {
        return 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hide the search bar
        getActivity().findViewById(R.id.search_bar_container).setVisibility(View.GONE);
        // Followed events are reloaded on every resume, but only when a user record is stored.
        if (RealmManager.realmManager().getUser() != null) {
            final String username = RealmManager.realmManager().getUser().getAttributes().getUsername();
            new ShowsFollowingTask(getContext(), username).execute();
        }

        // Runs on every resume, so the banner countdown continues from the value saved in
        // Utils.timeLeft.
        setUpBannerWithNimbus();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Every click callback goes through the host activity, so attaching to a host without the
        // interface fails at once.
        if (context instanceof FollowingEventsFragmentInteractionListener) {
            listener = (FollowingEventsFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
        // The timer runnables use binding and requireContext, so they are stopped when the
        // fragment leaves its host.
        stopBannerTimer();
    }

    public interface FollowingEventsFragmentInteractionListener {

        void showEventDetails(EventWrapper wrapper, UsersMetadata station);

        void showReminderDialog(EventWrapper wrapper, UsersMetadata station);

    }

    /**
     * Downloads the user's followed events off the main thread. The pre and post steps run on the
     * main thread and update the fragment's fields and views.
     */
    private class ShowsFollowingTask extends AsyncTask<Void, Void, Void> {
        private Context mContext;
        private String mUsername;
        private ApiResponseEventsList responseEventsList;
        private String jwt;

        public ShowsFollowingTask(Context context, String username) {
            mContext = context;
            mUsername = username;
        }

        @Override
        protected void onPreExecute() {
            // Resets the fetch chain and clears the stored followings before the download, so
            // Realm ends up holding only the latest server list.
            counter = 0;
            ApiResponseActivateMeta meta = RealmManager.realmManager().getUserMeta();
            RealmManager.realmManager().clearEventFollowing();
            if (meta != null) {
                jwt = meta.getJwt();
            }
        }

        @Override
        protected Void doInBackground(final Void... params) {
            // make network request to get all events for a particular user
            responseEventsList = ApiManager.retrieveFollowedEvents(mContext, jwt, mUsername);
            return null;
        }

        @Override
        protected void onPostExecute(final Void aVoid) {
            // A null response, a missing list and an empty list all lead to the empty-state view
            // in the else branch.
            if (responseEventsList != null && responseEventsList.getEvents() != null && responseEventsList.getEvents().size() != 0) {
                RealmManager realmManager = RealmManager.realmManager();
                for (Event event : responseEventsList.getEvents()) {
                    EventFollowing eventFollowing = new EventFollowing();
                    eventFollowing.setEventId(String.valueOf(event.getId()));
                    eventFollowing.setEventName(event.getEventName());
                    eventFollowing.setStationId(event.getOwner());
                    //write to realm
                    realmManager.saveEventFollowing(eventFollowing);
                }

                realmManager.close();

                eventFollowings = RealmManager.realmManager().getAllEventFollowings();
                Iterator<EventFollowing> itr = eventFollowings.iterator();
                // New collections replace the old ones, so click lookups and parseEvents see only
                // this load's followings.
                eventStationMap = new HashMap<>();
                stationList = new ArrayList<>();
                eventList = new ArrayList<>();
                showsFollowingAdapter.clearEventWrappers();
                while (itr.hasNext()) {
                    EventFollowing eventFollowing = itr.next();
                    // Looks up the station by id first. If that fails, it tries the same stored
                    // value as an email, which is how onEventInfoFetched matches owners.
                    UsersMetadata stationById = RealmManager.realmManager().getStationById(eventFollowing.getStationId());
                    if (stationById == null) {
                        if (eventFollowing.getStationId() != null) {
                            stationById = RealmManager.realmManager().getStationByEmail(eventFollowing.getStationId());
                        }
                    }
                    // A repeated event id overwrites its map entry, while the contains checks keep
                    // eventList and stationList free of duplicates.
                    eventStationMap.put(Integer.parseInt(eventFollowing.getEventId()), stationById);
                    if (!stationList.contains(stationById)) {
                        stationList.add(stationById);
                    }
                    if (!eventList.contains(Integer.parseInt(eventFollowing.getEventId()))) {
                        eventList.add(Integer.parseInt(eventFollowing.getEventId()));
                    }
                }
                if (eventList.size() > 0) {
                    // Starts the detail chain with the first id and leaves counter at 1 for
                    // onEventInfoFetched.
                    getPresenter().fetchEventsInfo(getContext(), eventList.get(counter++));
                }
            } else {
                if (binding.followingShowProgress.isShown()) {
                    binding.followingShowProgress.setVisibility(View.GONE);
                }

                binding.recyclerView.setVisibility(View.GONE);
                binding.noEventFind.setVisibility(View.VISIBLE);
            }
            Log.e(TAG, "onPostExecute: " + (responseEventsList != null && responseEventsList.getEvents() != null ? responseEventsList.getEvents().size() : 0));
        }
    }
}
