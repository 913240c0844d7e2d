package com.calteto.syrifen_kernel.ui.adapters.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.calteto.syrifen_kernel.model.apiResponseEventsList.Event;

import java.util.GregorianCalendar;

/** An event on one of its dates (the date is null when it is not known). */
public class EventWrapper implements Parcelable {
    private final GregorianCalendar eventDate;
    private final Event event;

    public EventWrapper(GregorianCalendar eventDate, Event event) {
        this.eventDate = eventDate;
        this.event = event;
    }

    protected EventWrapper(Parcel in) {
        eventDate = (GregorianCalendar) in.readSerializable();
        event = (Event) in.readSerializable();
    }

    public static final Creator<EventWrapper> CREATOR = new Creator<EventWrapper>() {
        @Override
        public EventWrapper createFromParcel(Parcel in) {
            return new EventWrapper(in);
        }

        @Override
        public EventWrapper[] newArray(int size) {
            return new EventWrapper[size];
        }
    };

    public GregorianCalendar getEventDate() {
        return eventDate;
    }

    public Event getEvent() {
        return event;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(eventDate);
        dest.writeSerializable(event);
    }
}
