/*
 * Shows the notification for one event reminder when its broadcast arrives, then moves the
 * reminder forward or removes it. getCallingIntent builds the intent that carries the event id.
 * onReceive loads the reminder through RealmManager and builds a message from its name, station
 * and advance minutes. It posts the message with a tap target that opens NowPlayingActivity for
 * the reminder's station. A repeating reminder is then moved forward one day and re-armed with
 * AlarmHelper; any other reminder is deleted.
 */
package com.calteto.syrifen_kernel.broadcastreceiver;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.calteto.syrifen_kernel.R;
import com.calteto.syrifen_kernel.managers.RealmManager;
import com.calteto.syrifen_kernel.model.RealmString;
import com.calteto.syrifen_kernel.radio_service.RadioNotificationManager;
import com.calteto.syrifen_kernel.ui.activities.NowPlayingActivity;
import com.calteto.syrifen_kernel.ui.fragments.event.EventReminder;
import com.calteto.syrifen_kernel.utils.AlarmHelper;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class EventReminderReceiver extends BroadcastReceiver
{
    private static final String ARG_EVENT_ID = "com.calteto.syrifen_kernel.ARG_EVENT_ID";
    private static final String TAG = "EventReminderReceiver";

    /**
     * The id extra uses a private key, so intents meant for onReceive must be built here. An
     * intent without the extra passes a null id to getEventReminder.
     */
    public static Intent getCallingIntent(Context context, String eventId)
    {
        Intent intent = new Intent(context, EventReminderReceiver.class);
        intent.putExtra(ARG_EVENT_ID, eventId);
        return intent;
    }

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, because that field runs from SUNDAY = 1 to
     * SATURDAY = 7. For example, Tuesday (3) maps to index 2, "TU".
     */
    private final String[] weekDays = new String[]{"SU", "MO", "TU", "WE", "TH", "FR", "SA"};

    @SuppressLint("MissingPermission")
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Retrieve the event details from the database
        String eventId = intent.getStringExtra(ARG_EVENT_ID);
        EventReminder eventReminder = RealmManager.realmManager().getEventReminder(eventId);

        // Stops quietly when no reminder matches the id, so no notification is shown and nothing
        // is rescheduled.
        if (eventReminder == null) return;

        RealmList<RealmString> days = eventReminder.getTriggerDays();
        List<String> repeatedEventDays = new ArrayList<>(days.size());

        for (RealmString day : days)
        {
            repeatedEventDays.add(day.getString());
        }

        long timeInMillis = eventReminder.getTime();
        Calendar calendar = Calendar.getInstance();
        Date date = new Date(timeInMillis);
        calendar.setTime(date);

        int day = calendar.get(Calendar.DAY_OF_WEEK);
        String currentDay = weekDays[day - 1];

        GregorianCalendar gregorianCalendar = new GregorianCalendar();
        gregorianCalendar.setTimeInMillis(eventReminder.getActualTime());

        Log.i(TAG, "onReceive12 " + currentDay);
        Log.i(TAG, "onReceive13 " + eventReminder.getAdvanceMinutes());

        // Show a notification using the event details
        int advanceMinutes = eventReminder.getAdvanceMinutes();
        String advanceMinutesInString;

        // Only exactly 60 reads as "1 hour". Any other value is printed as a count, so 90 becomes
        // "90 minutes".
        if (advanceMinutes == 60)
        {
            advanceMinutesInString = "1 hour";
        }
        else
        {
            advanceMinutesInString = advanceMinutes + " minutes";
        }

        String eventName = eventReminder.getEventName();
        String stationName = eventReminder.getStationName();

        // Empty or null names fall back to fixed text, so the message never contains "null".
        if (TextUtils.isEmpty(eventName))
        {
            eventName = "Unknown event name";
        }

        if (TextUtils.isEmpty(stationName))
        {
            stationName = "Unknown station name";
        }

        // Example: event "Quiz Hour", 15 advance minutes and station "Station One" give "Quiz Hour
        // is starting in 15 minutes on Station One".
        String message = eventName + " is starting in " + advanceMinutesInString + " on " + stationName;

        Intent intent1 = NowPlayingActivity.getCallingIntent(context, eventReminder.getStationId(), false);
        intent1.putExtra("is_from_notification", true);
        // NEW_TASK is needed to start an activity from a receiver's context. CLEAR_TASK drops any
        // existing task, so the player opens as the only screen.
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // The event id is parsed as an int and used as the request code, so each event keeps its
        // own PendingIntent. A non-numeric id throws NumberFormatException here.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                Integer.valueOf(eventReminder.getEventId()) /* Request code */,
                intent1,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        // Uses the channel id string resource named in RadioNotificationManager; this method does
        // not create the channel.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(context, context.getString(RadioNotificationManager.DEFAULT_CHANNEL_ID))
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentText(message)
                        .setContentTitle("Alert")
                        .setContentIntent(pendingIntent)
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT);

        Log.i(TAG, "onReceive1: " + eventReminder.getEventId());

        // Issue the notification with notification manager.
        Notification notification = notificationBuilder.build();
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

        // Without POST_NOTIFICATIONS the method returns before the reschedule step. A repeating
        // reminder is then not moved forward, and a one-off reminder is not deleted.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED)
        {
            return;
        }
        // The event id also serves as the notification id, so a repeat of the same event replaces
        // its earlier notification instead of stacking.
        notificationManager.notify(Integer.valueOf(eventReminder.getEventId()), notification);

        if (eventReminder.isRepeating())
        {
            GregorianCalendar newCalendar = new GregorianCalendar();
            newCalendar.setTimeInMillis(eventReminder.getTime());
            // Adds one calendar day to the stored trigger time, not to the current time. For
            // example, a reminder at 19:45 on Monday moves to 19:45 on Tuesday.
            newCalendar.add(Calendar.DAY_OF_MONTH, 1);
            RealmManager.realmManager().updateReminderTime(eventReminder, newCalendar.getTimeInMillis());
            // The new time is saved before setAlarm receives the reminder.
            AlarmHelper.setAlarm(context, eventReminder);
        }
        else
        {
            // One-off reminders are removed after they fire, so BootReceiver's pass over all
            // stored reminders will not re-arm them.
            RealmManager.realmManager().deleteEventReminder(eventReminder.getEventId());
        }

    }

}
