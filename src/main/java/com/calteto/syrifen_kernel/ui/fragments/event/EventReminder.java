/*
 * A Realm record for a scheduled event reminder. The Builder takes the event, parses its
 * recurrence rule string into an end date and a list of weekday codes, and subtracts the lead time
 * from the event time so the stored time is the moment the reminder should fire. The event id is
 * stored as a String and used as the primary key, so each event has at most one reminder.
 */
package com.calteto.syrifen_kernel.ui.fragments.event;

import androidx.collection.ArrayMap;

import com.calteto.syrifen_kernel.model.RealmString;
import com.calteto.syrifen_kernel.model.apiResponseEventsList.Event;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class EventReminder extends RealmObject {

    public static class Builder {
        int eventId;
        String eventName;
        boolean repeating;
        String stationName;
        String mStationId;
        GregorianCalendar time;
        int advanceMinutes;
        String endDate;
        RealmList<RealmString> triggerDays;

        /**
         * Reads UNTIL and BYDAY from the rule string. "FREQ=WEEKLY;BYDAY=MO,WE" gives triggerDays
         * [MO, WE] and a null endDate. Without BYDAY the list is empty. The event's rrule must be
         * non-null.
         */
        public Builder withEvent(Event event) {
            this.eventId = event.getId();
            this.eventName = event.getAttributes().getTitle();

            ArrayMap<String, String> rules = parseEventRules(event.getAttributes().getRrule());

            endDate = rules.get("UNTIL");

            String byDay = rules.get("BYDAY");

            String[] listDays = new String[]{};

            if (byDay != null)
                listDays = byDay.split(",");

            triggerDays = new RealmList<>();

            for (String day : listDays) {
                triggerDays.add(new RealmString(day));
            }

            return this;
        }

        public Builder shouldRepeat(boolean repeat) {
            this.repeating = repeat;
            return this;
        }

        public Builder forStation(String stationName) {
            this.stationName = stationName;
            return this;
        }

        public Builder setStationId(String stationId) {
            this.mStationId = stationId;
            return this;
        }

        public Builder atTime(GregorianCalendar time) {
            this.time = time;
            return this;
        }

        public Builder inAdvance(int advanceMinutes) {
            this.advanceMinutes = advanceMinutes;
            return this;
        }

        /**
         * atTime must be called first. The constructor's time argument is the trigger moment
         * (event time minus the lead) and actualTime is the event time: an event at 20:00 with 15
         * minutes in advance stores 19:45 and 20:00.
         */
        public EventReminder build() {
            GregorianCalendar calendar = new GregorianCalendar();
            calendar.setTime(time.getTime());
            calendar.add(Calendar.MINUTE, -advanceMinutes);

            long realTime = calendar.getTimeInMillis();

            return new EventReminder(
                    String.valueOf(eventId),
                    eventName,
                    stationName,
                    mStationId,
                    repeating,
                    advanceMinutes,
                    endDate,
                    realTime,
                    time.getTimeInMillis(),
                    triggerDays
            );
        }

        /**
         * Splits on ";" and then on "="; any part that does not split into exactly two pieces is
         * skipped. A repeated key keeps its last value.
         */
        private ArrayMap<String, String> parseEventRules(String rrules) {
            ArrayMap<String, String> result = new ArrayMap<>();
            String[] rules = rrules.split(";");

            for (String rule : rules) {
                String[] ruleInfo = rule.split("=");

                if (ruleInfo.length == 2) {
                    result.put(ruleInfo[0], ruleInfo[1]);
                }

            }
            return result;
        }
    }

    @PrimaryKey
    private String eventId;
    private String eventName;
    private String stationName;
    private String mStationId;
    private boolean repeating;
    private int advanceMinutes;
    private String endDate;
    /**
     * Trigger moment in epoch milliseconds, already shifted earlier by advanceMinutes.
     */
    private long time;
    private long actualTime;
    private RealmList<RealmString> triggerDays;


    public EventReminder() {
    }

    private EventReminder(String eventId, String eventName, String stationName, String stationId, boolean repeating, int advanceMinutes, String endDate, long time, long actualTime, RealmList<RealmString> triggerDays) {
        this.eventId = eventId;
        this.eventName = eventName;
        this.stationName = stationName;
        mStationId = stationId;
        this.repeating = repeating;
        this.advanceMinutes = advanceMinutes;
        this.endDate = endDate;
        this.time = time;
        this.actualTime = actualTime;
        this.triggerDays = triggerDays;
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

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public boolean isRepeating() {
        return repeating;
    }

    public int getAdvanceMinutes() {
        return advanceMinutes;
    }

    public void setAdvanceMinutes(int advanceMinutes) {
        this.advanceMinutes = advanceMinutes;
    }

    public void setRepeating(boolean repeating) {
        this.repeating = repeating;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Recomputed from time plus advanceMinutes rather than read from the actualTime field: 19:45
     * with 15 minutes gives back 20:00.
     */
    public long getActualTime() {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(time);

        calendar.add(Calendar.MINUTE, advanceMinutes);

        return calendar.getTimeInMillis();
    }

    public void setActualTime(long actualTime) {
        this.actualTime = actualTime;
    }

    public RealmList<RealmString> getTriggerDays() {
        return triggerDays;
    }

    public void setTriggerDays(RealmList<RealmString> triggerDays) {
        this.triggerDays = triggerDays;
    }

    public String getStationId() {
        return mStationId;
    }

    public void setStationId(String stationId) {
        mStationId = stationId;
    }
}
