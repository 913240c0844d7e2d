package com.calteto.syrifen_kernel.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.calteto.syrifen_kernel.radio_service.AudioEventType;
import com.calteto.syrifen_kernel.utils.EventReason;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import io.realm.Realm;

/** Listening sessions as RadioService reports them: one open session per station, closed with its time and reason. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsManagerTest {
    private AnalyticsManager analytics;

    @Before
    public void setUp() {
        Realm.init(RuntimeEnvironment.getApplication());
        analytics = new AnalyticsManager(RuntimeEnvironment.getApplication());
    }

    private List<String> events() {
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().map(l -> l.msg).collect(Collectors.toList());
    }

    @Test
    public void aSessionIsReportedOnceWithItsReasonAndAResumeOpensAnotherOnlyWhenNoneIsOpen() {
        analytics.logSessionStarted("s1", "raza");
        analytics.recordSessionOrAddEvent("s1", "raza");
        assertEquals("a resume keeps the open session", 1, events().size());
        assertNotNull(RealmManager.realmManager().getLastAudioEventByStationId("s1"));

        analytics.addEventWithReason(AudioEventType.pause, "s1", new Date(), EventReason.MAIN_PAUSE_BUTTON);
        assertEquals(2, events().size());
        assertTrue(events().get(1), events().get(1).startsWith("listening_time_for_session") && events().get(1).contains("MAIN_PAUSE_BUTTON"));
        assertNull("the session is closed", RealmManager.realmManager().getLastAudioEventByStationId("s1"));

        analytics.recordListeningTime("s1", "raza", EventReason.CHANGED_STATION);
        assertEquals("a closed session is not reported again", 2, events().size());
        analytics.recordSessionOrAddEvent("s1", "raza");
        assertEquals("a resume after it opens a new one", 3, events().size());
    }
}
