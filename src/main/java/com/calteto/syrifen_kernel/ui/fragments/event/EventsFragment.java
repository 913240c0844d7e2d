package com.calteto.syrifen_kernel.ui.fragments.event;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calteto.syrifen_kernel.DaggerCore;
import com.calteto.syrifen_kernel.R;
import com.calteto.syrifen_kernel.databinding.LayoutEventListItemBinding;
import com.calteto.syrifen_kernel.model.apiResponseEvent.ApiResponseEvent;
import com.calteto.syrifen_kernel.model.apiResponseEventsList.Event;
import com.calteto.syrifen_kernel.toggles.GlobalAppToggle;
import com.calteto.syrifen_kernel.ui.fragments.HostedFragment;
import com.calteto.syrifen_kernel.ui.adapters.events.EventWrapper;
import com.calteto.syrifen_kernel.ui.customviews.WeekStrip;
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

/** The calendar of a station (or of a genre): a week, and the events on its selected day. */
public class EventsFragment extends HostedFragment implements EventsView {
    private static final String ARG_OWNER = "owner";
    private static final String ARG_TAG = "tag";

    @Inject
    GlobalAppToggle mGlobalAppToggle;

    private final EventsPresenter presenter = new EventsPresenter(false);
    private final List<EventWrapper> events = new ArrayList<>();
    private final List<EventWrapper> shown = new ArrayList<>();
    private WeekStrip weekStrip;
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
        weekStrip = view.findViewById(R.id.weekStrip);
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
                LayoutEventListItemBinding row = LayoutEventListItemBinding.bind(holder.itemView);
                EventWrapper event = shown.get(position);
                row.eventName.setText(event.getEvent().getAttributes().getTitle());
                row.time.setText(new SimpleDateFormat("hh:mm aa", Locale.getDefault()).format(event.getEventDate().getTime()));
                String[] tags = event.getEvent().getAttributes().getTags();
                row.eventCategories.setText(tags == null ? "" : TextUtils.join(", ", tags));
            }

            @Override
            public int getItemCount() {
                return shown.size();
            }
        };
        list.setAdapter(adapter);
        GregorianCalendar today = new GregorianCalendar();
        weekStrip.setUp(today);
        weekStrip.setClickListener((date, position) -> showDay(date));
        presenter.fetchEvents(requireContext(), requireArguments().getString(ARG_OWNER), requireArguments().getString(ARG_TAG), today);
        return view;
    }

    private void showDay(GregorianCalendar day) {
        shown.clear();
        for (EventWrapper event : events) {
            if (event.getEventDate().get(Calendar.YEAR) == day.get(Calendar.YEAR)
                    && event.getEventDate().get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)) {
                shown.add(event);
            }
        }
        adapter.notifyDataSetChanged();
        noEvents.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onInitialEventsListEmpty() {
        events.clear();
        showDay(weekStrip.getSelectedDate());
    }

    @Override
    public void onEventsFetched(List<Event> fetched, GregorianCalendar month) {
        events.clear();
        onNextWeekEventsFetched(fetched, month);
    }

    @Override
    public void onNextWeekEventsFetched(List<Event> fetched, GregorianCalendar month) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd'T'HHmmssZ", Locale.US);
        for (Event event : fetched) {
            for (String start : event.getAttributes().getStartTimes()) {
                try {
                    Date date = format.parse(start);
                    GregorianCalendar at = new GregorianCalendar();
                    at.setTime(date);
                    events.add(new EventWrapper(at, event));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        showDay(weekStrip.getSelectedDate());
    }

    @Override
    public void onEventInfoFetched(ApiResponseEvent results) {
        onNextWeekEventsFetched(java.util.Collections.singletonList(new Event(results)), weekStrip.getSelectedDate());
    }
}
