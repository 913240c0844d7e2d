package com.calteto.syrifen_kernel.ui.presenters;

import android.content.Context;

import com.calteto.syrifen_kernel.managers.RealmManager;
import com.calteto.syrifen_kernel.model.apiResponseEventsList.Event;
import com.calteto.syrifen_kernel.rest.requests.RequestEventsList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import com.calteto.syrifen_kernel.rest.ApiManager;
import com.calteto.syrifen_kernel.ui.views.EventsView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

public class EventsPresenter extends BasePresenter<EventsView> {
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final boolean followingMode;

    public EventsPresenter(boolean followingMode) {
        this.followingMode = followingMode;
    }

    @Override
    void init() {

    }

    @Override
    void terminate() {
        disposables.clear();
    }

    public void fetchEventsInfo(Context context, int eventId) {
        disposables.add(ApiManager.fetchEventInfo(context, eventId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (!hasView()) return;
                    if (isResponseSuccessful(response)) getView().onEventInfoFetched(response.body());
                    else getView().showError(response);
                }, e -> {
                    if (hasView()) getView().showNoNetworkError(e);
                }));
    }

    /** The events of a station (owner) or a genre (tag) in the week from weekStart (in following mode, the followed ones). */
    public void fetchEvents(Context context, String owner, String tag, GregorianCalendar weekStart) {
        fetchEvents(context, owner, tag, weekStart, false);
    }

    /** The events of the week after the ones fetched, from weekStart, added to them. */
    public void fetchNextWeekEvents(Context context, String owner, String tag, GregorianCalendar weekStart) {
        fetchEvents(context, owner, tag, weekStart, true);
    }

    private void fetchEvents(Context context, String owner, String tag, GregorianCalendar weekStart, boolean nextWeek) {
        GregorianCalendar weekEnd = (GregorianCalendar) weekStart.clone();
        weekEnd.add(Calendar.DAY_OF_MONTH, 7);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        disposables.add(ApiManager.getEvents(context, new RequestEventsList(new HashMap<>(), owner, tag,
                        format.format(weekStart.getTime()), format.format(weekEnd.getTime())))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (!hasView()) return;
                    if (!isResponseSuccessful(response)) {
                        getView().showError(response);
                        return;
                    }
                    List<Event> events = new ArrayList<>(response.body().getEvents());
                    if (followingMode) events.removeIf(event -> !RealmManager.realmManager().isFollowingEvent(String.valueOf(event.getId())));
                    if (nextWeek) getView().onNextWeekEventsFetched(events, weekStart);
                    else if (events.isEmpty()) getView().onInitialEventsListEmpty();
                    else getView().onEventsFetched(events, weekStart);
                }, e -> {
                    if (hasView()) getView().showNoNetworkError(e);
                }));
    }
}
