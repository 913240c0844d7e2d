/*
 * A Realm record marking one event as followed, together with the event title and the station it
 * was followed for. The Builder copies the id and title from an Event and the id from a station,
 * then converts the integer event id to a String for the primary key. Because of that key, Realm
 * holds at most one record per event.
 */
package com.calteto.syrifen_kernel.ui.fragments.event;

import com.calteto.syrifen_kernel.model.apiResponseEventsList.Event;
import com.calteto.syrifen_kernel.model.apiResponseUsers.UsersMetadata;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class EventFollowing extends RealmObject {

    public static class Builder {
        /**
         * Stays 0 if withEvent is never called, and build then uses "0" as the key.
         */
        int eventId;
        String eventName;
        String stationId;

        public Builder withEvent(Event event) {
            this.eventId = event.getId();
            this.eventName = event.getAttributes().getTitle();
            return this;
        }

        public Builder forStation(UsersMetadata metadata) {
            this.stationId = metadata.getId();
            return this;
        }

        public EventFollowing build() {
            return new EventFollowing(
                    String.valueOf(eventId),
                    eventName,
                    stationId
            );
        }
    }

    @PrimaryKey
    private String eventId;
    private String eventName;
    private String stationId;

    /**
     * Realm needs a public no-argument constructor to create managed instances.
     */
    public EventFollowing() {
    }

    private EventFollowing(String eventId, String eventName, String stationId) {
        this.eventId = eventId;
        this.eventName = eventName;
        this.stationId = stationId;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getStationId() {
        return stationId;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }
}
