package com.calteto.syrifen_kernel.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.calteto.syrifen_kernel.R;
import com.calteto.syrifen_kernel.managers.RealmManager;
import com.calteto.syrifen_kernel.model.apiResponseActivate.ApiResponseActivateData;
import com.calteto.syrifen_kernel.model.apiResponseActivate.ApiResponseActivateMeta;
import com.calteto.syrifen_kernel.ui.fragments.tabs.HomeFragment;
import com.calteto.syrifen_kernel.ui.fragments.tabs.TabsFragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

/** Shows and events from the program's start: the wheel's calendar, following, reminders, and the Browse tab's genres. */
@RunWith(RobolectricTestRunner.class)
public class EventsTest extends AppStart {

    private static final String EVENT = "{\"id\":%d,\"type\":\"event\",\"attributes\":{\"title\":\"%s\",\"owner\":\"s1\","
            + "\"description\":\"Live from Austin\",\"hosts\":[\"Ana\",\"Luis\"],\"tags\":[\"%s\"],\"duration\":60,"
            + "\"rrule\":\"FREQ=WEEKLY;BYDAY=MO\",\"startTimes\":[\"%s\",\"%s\"]}}";

    /** An event of the first station, starting at these hours of the days from today (as the API writes times, in UTC). */
    private ZonedDateTime event(int id, String title, String tag, int day, int hour, int otherDay) {
        api.list("stations").get(0).getAsJsonObject("attributes").addProperty("username", "s1");
        ZonedDateTime start = LocalDate.now().plusDays(day).atTime(hour, 0).atZone(ZoneId.systemDefault());
        DateTimeFormatter utc = DateTimeFormatter.ofPattern("yyyyMMdd'T'HHmmss+0000").withZone(ZoneOffset.UTC);
        api.store("events", JsonParser.parseString(String.format(EVENT, id, title, tag, utc.format(start),
                utc.format(start.plusDays(otherDay - day)))).getAsJsonObject());
        return start;
    }

    /** The wheel's calendar of the single station's home. */
    private static CircleMenuActionActivity openCalendar() {
        FragmentActivity home = (FragmentActivity) start(true);
        HomeFragment wheel = (HomeFragment) home.getSupportFragmentManager().getFragments().stream()
                .flatMap(f -> f.getChildFragmentManager().getFragments().stream()).filter(f -> f instanceof HomeFragment)
                .findFirst().orElseThrow();
        wheel.onItemClick(null, "CALENDAR");
        Intent calendar = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.calteto.syrifen_kernel.ACTION_SHOW_CALENDAR", calendar.getAction());
        return Robolectric.buildActivity(CircleMenuActionActivity.class, calendar).setup().get();
    }

    /** Picks a day of the first week strip. */
    private static void pickDay(Activity calendar, int day) {
        ViewGroup strip = calendar.findViewById(R.id.weekStrip);
        strip.getChildAt(day).performClick();
    }

    private static boolean shows(Activity activity, String text) {
        return texts(activity.getWindow().getDecorView()).contains(text);
    }

    /** A signed-in user: a session of the API stand-in, kept in Realm as the sign-in screens keep it. */
    private void signIn(String phone) {
        JsonObject user = JsonParser.parseString("{\"type\":\"user\",\"id\":\"" + phone + "\",\"attributes\":{\"username\":\"" + phone + "\"}}").getAsJsonObject();
        api.users.put(phone, user);
        api.sessions.put("jwt-" + phone, phone);
        RealmManager.realmManager().saveUser(new Gson().fromJson(user, ApiResponseActivateData.class),
                new Gson().fromJson("{\"id\":\"" + phone + "\",\"jwt\":\"jwt-" + phone + "\"}", ApiResponseActivateMeta.class));
    }

    @Test
    public void theWheelsCalendarShowsADaysEventsLoadsTheNextWeekAndOpensAnEventsDetails() {
        event(41, "Morning show", "news", 1, 9, 15);
        event(42, "Night show", "music", 7, 21, 14);
        CircleMenuActionActivity calendar = openCalendar();
        assertTrue(loopUntil(() -> shows(calendar, "No events planned")));
        pickDay(calendar, 1);
        assertTrue(loopUntil(() -> shows(calendar, "Morning show")));
        assertTrue(shows(calendar, "news"));

        calendar.<ViewPager>findViewById(R.id.week_pager).setCurrentItem(1);
        assertTrue("the next week's first day", loopUntil(() -> shows(calendar, "Night show")));
        rowOf(calendar, "Night show").performClick();
        assertTrue(loopUntil(() -> shows(calendar, "Live from Austin")));
        assertTrue(shows(calendar, "Ana  Luis"));
        assertTrue(shows(calendar, "Follow show"));
    }

    @Test
    public void aSignedInUserFollowsAShowFromItsRowAndItsDetailsAndSeesItInTheShowsFollowed() {
        event(41, "Morning show", "news", 1, 9, 8);
        CircleMenuActionActivity calendar = openCalendar();
        pickDay(calendar, 1);
        assertTrue(loopUntil(() -> shows(calendar, "Morning show")));
        rowOf(calendar, "Morning show").findViewById(R.id.follow_iv).performClick();
        assertTrue("signed out, it asks to sign in", shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Sign in to follow shows"));
        assertTrue(api.list("followers").isEmpty());

        signIn("15125550140");
        rowOf(calendar, "Morning show").findViewById(R.id.follow_iv).performClick();
        assertTrue(loopUntil(() -> api.list("followers").size() == 1));
        assertEquals("15125550140", api.list("followers").get(0).get("follower").getAsString());
        rowOf(calendar, "Morning show").performClick();
        assertTrue(loopUntil(() -> shows(calendar, "Stop following")));
        calendar.findViewById(R.id.button_follow).performClick();
        assertTrue(loopUntil(() -> api.list("followers").isEmpty()));
        assertTrue(shows(calendar, "Follow show"));
        calendar.findViewById(R.id.button_follow).performClick();
        assertTrue(loopUntil(() -> api.list("followers").size() == 1));

        SingleMainActivity home = (SingleMainActivity) start(true);
        home.binding.navHeader.followMenuItem.performClick();
        assertTrue("the shows followed", loopUntil(() -> shows(home, "Morning show") && shows(home, "KRAZ")));
    }

    private static boolean shows(View view, String text) {
        return texts(view).contains(text);
    }

    private static AlarmManager alarms() {
        return (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * Sets the reminder of tomorrow's event with the bell of its calendar row, the minutes before it as the dialog's
     * index, once (0) or every day (1), notifications and exact alarms allowed; returns the alarm set.
     */
    private static ShadowAlarmManager.ScheduledAlarm remind(int minutesIndex, int repeat) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        CircleMenuActionActivity calendar = openCalendar();
        pickDay(calendar, 1);
        assertTrue(loopUntil(() -> shows(calendar, "Morning show")));
        rowOf(calendar, "Morning show").findViewById(R.id.reminder).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.<Spinner>findViewById(R.id.time_spinner).setSelection(minutesIndex);
        dialog.<Spinner>findViewById(R.id.frequency_spinner).setSelection(repeat);
        dialog.findViewById(R.id.set).performClick();
        return shadowOf(alarms()).peekNextScheduledAlarm();
    }

    private static Notification reminderNotification(NotificationManager notifications) {
        return shadowOf(notifications).getAllNotifications().stream()
                .filter(n -> String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)).contains(" is starting in ")).findFirst().orElse(null);
    }

    @Test
    public void aOneOffReminderNotifiesOnceAndItsNotificationOpensTheStation() {
        ZonedDateTime start = event(41, "Morning show", "news", 1, 9, 8);
        ShadowAlarmManager.ScheduledAlarm alarm = remind(2, 0);
        assertEquals(start.minusMinutes(15).toInstant().toEpochMilli(), alarm.getTriggerAtMs());

        shadowOf(alarms()).fireAlarm(alarm);
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // the reminder's notification (the radio's own may be posted too)
        assertTrue(loopUntil(() -> reminderNotification(notifications) != null));
        Notification notification = reminderNotification(notifications);
        assertEquals("Morning show is starting in 15 minutes on Radio Uno", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NowPlayingActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("s1", tap.getStringExtra("com.calteto.syrifen_kernel.ARG_STATION"));
        assertNull("a one-off reminder goes", RealmManager.realmManager().getEventReminder("41"));
    }

    @Test
    public void aDailyReminderIsSetAgainForTheNextDayAndAfterABoot() {
        ZonedDateTime start = event(41, "Morning show", "news", 1, 9, 8);
        ShadowAlarmManager.ScheduledAlarm alarm = remind(0, 1);
        assertEquals(start.minusMinutes(5).toInstant().toEpochMilli(), alarm.getTriggerAtMs());

        shadowOf(alarms()).fireAlarm(alarm);
        long tomorrow = start.minusMinutes(5).plusDays(1).toInstant().toEpochMilli();
        assertTrue("set again for the next day", loopUntil(() -> RealmManager.realmManager().getEventReminder("41").getTime() == tomorrow));
        assertEquals(tomorrow, shadowOf(alarms()).peekNextScheduledAlarm().getTriggerAtMs());

        shadowOf(alarms()).getScheduledAlarms().forEach(a -> alarms().cancel(a.operation));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertTrue("set again after a boot", loopUntil(() -> shadowOf(alarms()).peekNextScheduledAlarm() != null));
        assertEquals(tomorrow, shadowOf(alarms()).peekNextScheduledAlarm().getTriggerAtMs());
    }

    @Test
    public void theBrowseTabsGenresOpenTheirEvents() {
        event(41, "Morning show", "rock", 1, 9, 8);
        event(42, "Jazz night", "jazz", 1, 21, 8);
        api.store("tags", JsonParser.parseString("{\"id\":\"rock\",\"attributes\":{\"eng\":\"Rock\",\"priority\":1}}").getAsJsonObject());
        api.store("tags", JsonParser.parseString("{\"id\":\"pop\",\"attributes\":{\"eng\":\"Pop\",\"priority\":2}}").getAsJsonObject());
        api.store("tags", JsonParser.parseString("{\"id\":\"jazz\",\"attributes\":{\"eng\":\"Jazz\",\"priority\":3}}").getAsJsonObject());
        MainActivity home = (MainActivity) start(false);
        ((TabsFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).selectTab(2);
        assertTrue("the genres, two a row", loopUntil(() -> shows(home, "Jazz")));
        ((View) viewWithText(home, "Jazz").getParent()).performClick();
        Intent genre = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BrowseEventsActivity.class.getName(), genre.getComponent().getClassName());
        Activity events = Robolectric.buildActivity(BrowseEventsActivity.class, genre).setup().get();
        assertEquals("Jazz", events.getTitle());
        pickDay(events, 1);
        assertTrue(loopUntil(() -> shows(events, "Jazz night")));
        assertTrue(!shows(events, "Morning show"));
    }
}
