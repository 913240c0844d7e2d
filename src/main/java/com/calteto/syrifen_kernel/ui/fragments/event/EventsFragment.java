package com.calteto.syrifen_kernel.ui.fragments.event;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.calteto.syrifen_kernel.DaggerCore;
import com.calteto.syrifen_kernel.R;
import com.calteto.syrifen_kernel.databinding.LayoutEventListItemBinding;
import com.calteto.syrifen_kernel.managers.NavigationManager;
import com.calteto.syrifen_kernel.managers.RealmManager;
import com.calteto.syrifen_kernel.model.apiResponseEvent.ApiResponseEvent;
import com.calteto.syrifen_kernel.model.apiResponseEventsList.Event;
import com.calteto.syrifen_kernel.model.apiResponseUsers.UsersMetadata;
import com.calteto.syrifen_kernel.toggles.GlobalAppToggle;
import com.calteto.syrifen_kernel.ui.adapters.events.EventWrapper;
import com.calteto.syrifen_kernel.ui.adapters.events.WeekPagerAdapter;
import com.calteto.syrifen_kernel.ui.fragments.HostedFragment;
import com.calteto.syrifen_kernel.ui.fragments.WeekFragment;
import com.calteto.syrifen_kernel.ui.presenters.EventsPresenter;
import com.calteto.syrifen_kernel.ui.views.EventsView;

import javax.inject.Inject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * The calendar of a station (or of a genre): weeks to swipe through (each loaded as it comes next), and the events
 * on the selected day. Its host shows the reminder dialog and hands on the days picked on the week strips.
 */
public class EventsFragment extends HostedFragment implements EventsView {
    private static final String ARG_OWNER = "owner";
    private static final String ARG_TAG = "tag";

    @Inject
    GlobalAppToggle mGlobalAppToggle;

    private final EventsPresenter presenter = new EventsPresenter(false);
    private final List<EventWrapper> events = new ArrayList<>();
    private final List<EventWrapper> shown = new ArrayList<>();
    private WeekPagerAdapter weekPagerAdapter;
    private GregorianCalendar firstDay;
    private GregorianCalendar selectedDay;
    private EventWrapper opened;
    private View noEvents;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    public static Fragment newInstance(String stationId) {
        return withArgument(ARG_OWNER, stationId);
    }

    public static Fragment newInstanceForTag(String tag) {
        return withArgument(ARG_TAG, tag);
    }

    private static Fragment withArgument(String key, String value) {
        EventsFragment fragment = new EventsFragment();
        Bundle args = new Bundle();
        args.putString(key, value);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DaggerCore.getComponent().inject(this);
        presenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_events, container, false);
        noEvents = view.findViewById(R.id.no_event_find);
        RecyclerView list = view.findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                LayoutEventListItemBinding row = LayoutEventListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                return new RecyclerView.ViewHolder(row.getRoot()) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                bindRow(LayoutEventListItemBinding.bind(holder.itemView), shown.get(position));
            }

            @Override
            public int getItemCount() {
                return shown.size();
            }
        };
        list.setAdapter(adapter);

        events.clear();
        firstDay = new GregorianCalendar();
        firstDay.set(Calendar.HOUR_OF_DAY, 0);
        firstDay.set(Calendar.MINUTE, 0);
        firstDay.set(Calendar.SECOND, 0);
        firstDay.set(Calendar.MILLISECOND, 0);
        selectedDay = firstDay;
        weekPagerAdapter = new WeekPagerAdapter(getChildFragmentManager());
        ViewPager weeks = view.findViewById(R.id.week_pager);
        weeks.setAdapter(weekPagerAdapter);
        weeks.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                WeekFragment week = weekPagerAdapter.getItemAtPosition(position);
                if (week != null && week.getView() != null) {
                    week.setSelectedIndex(0);
                }
                showDay(weekStart(position));
                if (position == weekPagerAdapter.getCount() - 1) {
                    addWeek();
                }
            }
        });
        addWeek();
        addWeek();
        return view;
    }

    private GregorianCalendar weekStart(int week) {
        GregorianCalendar start = (GregorianCalendar) firstDay.clone();
        start.add(Calendar.DAY_OF_MONTH, 7 * week);
        return start;
    }

    /** One more week to swipe to (the first from today), its events fetched. */
    private void addWeek() {
        GregorianCalendar start = weekStart(weekPagerAdapter.getCount());
        weekPagerAdapter.addWeekStartDate(start);
        String owner = requireArguments().getString(ARG_OWNER);
        String tag = requireArguments().getString(ARG_TAG);
        if (weekPagerAdapter.getCount() == 1) {
            presenter.fetchEvents(requireContext(), owner, tag, start);
        } else {
            presenter.fetchNextWeekEvents(requireContext(), owner, tag, start);
        }
    }

    private void bindRow(LayoutEventListItemBinding row, EventWrapper wrapper) {
        Event event = wrapper.getEvent();
        String eventId = String.valueOf(event.getId());
        UsersMetadata station = RealmManager.realmManager().getStationByEmail(event.getOwner());
        row.eventName.setText(event.getAttributes().getTitle());
        row.time.setText(new SimpleDateFormat("hh:mm aa", Locale.getDefault()).format(wrapper.getEventDate().getTime()));
        String[] tags = event.getAttributes().getTags();
        row.eventCategories.setText(tags == null ? "" : TextUtils.join(", ", tags));
        if (station != null) {
            Glide.with(this).load(station.getAttributes().getStationLogo()).into(row.stationImageview);
        }
        row.followIv.setImageResource(RealmManager.realmManager().isFollowingEvent(eventId) ? R.drawable.checkmark_selected : R.drawable.checkmark_white);
        EventReminder reminder = RealmManager.realmManager().getEventReminder(eventId);
        row.reminder.setImageResource(reminder != null && (reminder.isRepeating()
                || reminder.getActualTime() == wrapper.getEventDate().getTimeInMillis()) ? R.drawable.bell_active : R.drawable.bell_passive);
        row.rootView.setOnClickListener(v -> {
            opened = wrapper;
            presenter.fetchEventsInfo(requireContext(), event.getId());
        });
        row.reminder.setOnClickListener(v -> {
            if (wrapper.getEventDate().before(new GregorianCalendar())) {
                Toast.makeText(getContext(), "Event already passed.", Toast.LENGTH_SHORT).show();
            } else {
                ((EventDetailFragment.OnFragmentInteractionListener) requireActivity()).showReminderDialog(wrapper, station);
            }
        });
        row.followIv.setOnClickListener(v -> {
            if (!RealmManager.realmManager().isUserLoggedIn()) {
                new AlertDialog.Builder(requireContext())
                        .setMessage(R.string.sign_in_to_shows_following)
                        .setPositiveButton(R.string.sign_in, (dialog, which) -> NavigationManager.getInstance().sendToSignIn(getContext(), "show_following"))
                        .setNegativeButton(R.string.sign_up, (dialog, which) -> NavigationManager.getInstance().sendToSignUp(getContext()))
                        .show();
            } else if (station != null) {
                RealmManager.realmManager().toggleEventFollowing(getContext(), new EventFollowing.Builder().withEvent(event).forStation(station).build());
                adapter.notifyDataSetChanged();
            }
        });
    }

    /** The events on a day (picked on a week strip, or the first of a week swiped to). */
    public void showDay(GregorianCalendar day) {
        selectedDay = day;
        shown.clear();
        for (EventWrapper event : events) {
            if (event.getEventDate().get(Calendar.YEAR) == day.get(Calendar.YEAR)
                    && event.getEventDate().get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)) {
                shown.add(event);
            }
        }
        shown.sort((a, b) -> a.getEventDate().compareTo(b.getEventDate()));
        adapter.notifyDataSetChanged();
        noEvents.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** Each start of the events that falls in the week from weekStart. */
    private void addEvents(List<Event> fetched, GregorianCalendar weekStart) {
        GregorianCalendar weekEnd = (GregorianCalendar) weekStart.clone();
        weekEnd.add(Calendar.DAY_OF_MONTH, 7);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd'T'HHmmssZ", Locale.US);
        for (Event event : fetched) {
            for (String start : event.getAttributes().getStartTimes()) {
                try {
                    Date date = format.parse(start);
                    GregorianCalendar at = new GregorianCalendar();
                    at.setTime(date);
                    if (!at.before(weekStart) && at.before(weekEnd)) {
                        events.add(new EventWrapper(at, event));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        showDay(selectedDay);
    }

    @Override
    public void onInitialEventsListEmpty() {
        showDay(selectedDay);
    }

    @Override
    public void onEventsFetched(List<Event> fetched, GregorianCalendar week) {
        addEvents(fetched, week);
    }

    @Override
    public void onNextWeekEventsFetched(List<Event> fetched, GregorianCalendar week) {
        addEvents(fetched, week);
    }

    /** The whole event of a row tapped: its details are shown in place of the calendar. */
    @Override
    public void onEventInfoFetched(ApiResponseEvent results) {
        if (opened == null || !isAdded()) {
            return;
        }
        UsersMetadata station = RealmManager.realmManager().getStationByEmail(opened.getEvent().getOwner());
        getParentFragmentManager().beginTransaction()
                .replace(getId(), EventDetailFragment.getInstance(new EventWrapper(opened.getEventDate(), new Event(results)), station))
                .addToBackStack(null)
                .commit();
        opened = null;
    }
}
