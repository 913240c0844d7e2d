package com.calteto.syrifen_kernel.managers;

import android.content.Context;
import android.os.Bundle;

import com.calteto.syrifen_kernel.model.LocalAudioEvent;
import com.calteto.syrifen_kernel.radio_service.AudioEventType;
import com.calteto.syrifen_kernel.utils.EventConstants;
import com.calteto.syrifen_kernel.utils.EventReason;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Date;

/**
 * Listening sessions: a session's start is kept (in Realm) per station; when the listening stops (pause, other
 * station), the time listened is reported with its reason and the session is closed.
 */
public class AnalyticsManager {
    private final Context context;

    public AnalyticsManager(Context context) {
        this.context = context;
    }

    public void logSessionStarted(String stationId, String group) {
        if (stationId == null) {
            return;
        }
        RealmManager.realmManager().saveAudioEvent(new LocalAudioEvent(stationId, System.currentTimeMillis()));
        Bundle params = new Bundle();
        params.putString(EventConstants.STATION_ID, stationId);
        params.putString(EventConstants.STATION_GROUP, group);
        FirebaseAnalytics.getInstance(context).logEvent(EventConstants.EVENT_SESSION_STARTED, params);
    }

    /** On resume: a session goes on if one is open for the station, else a new one starts. */
    public void recordSessionOrAddEvent(String stationId, String group) {
        if (stationId != null && RealmManager.realmManager().getLastAudioEventByStationId(stationId) == null) {
            logSessionStarted(stationId, group);
        }
    }

    public void addEventWithReason(AudioEventType type, String stationId, Date date, EventReason reason) {
        report(stationId, null, date.getTime(), reason);
    }

    public void recordListeningTime(String stationId, String group, EventReason reason) {
        report(stationId, group, System.currentTimeMillis(), reason);
    }

    private void report(String stationId, String group, long end, EventReason reason) {
        LocalAudioEvent start = stationId == null ? null : RealmManager.realmManager().getLastAudioEventByStationId(stationId);
        if (start == null) {
            return;
        }
        Bundle params = new Bundle();
        params.putString(EventConstants.STATION_ID, stationId);
        params.putString(EventConstants.STATION_GROUP, group);
        params.putLong(EventConstants.LISTENING_TIME, Math.max(0, (end - start.getTimestamp()) / 1000));
        params.putString(EventConstants.REASON, reason.name());
        FirebaseAnalytics.getInstance(context).logEvent(EventConstants.EVENT_LISTENING_TIME, params);
        RealmManager.realmManager().deleteEventsByStationId(stationId);
    }
}
