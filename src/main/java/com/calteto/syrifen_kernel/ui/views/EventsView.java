package com.calteto.syrifen_kernel.ui.views;

import com.calteto.syrifen_kernel.model.apiResponseEvent.ApiResponseEvent;
import com.calteto.syrifen_kernel.model.apiResponseEventsList.Event;
import java.util.GregorianCalendar;
import java.util.List;
import com.calteto.syrifen_kernel.ui.callbacks.ErrorCallbacks;
import com.calteto.syrifen_kernel.ui.callbacks.LoadingCallback;

public interface EventsView extends LoadingCallback, ErrorCallbacks {
    void onInitialEventsListEmpty();
    void onEventsFetched(List<Event> events, GregorianCalendar month);
    void onNextWeekEventsFetched(List<Event> events, GregorianCalendar month);
    void onEventInfoFetched(ApiResponseEvent results);
}
