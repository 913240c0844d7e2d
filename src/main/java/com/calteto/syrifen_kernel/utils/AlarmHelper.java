/*
 * Schedules and cancels exact wake-up alarms that broadcast an event reminder at the reminder's
 * time. Both methods build the same receiver intent and derive the same request code from the
 * event id. That is how deleteAlarm reaches the PendingIntent that setAlarm registered.
 */
package com.calteto.syrifen_kernel.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.calteto.syrifen_kernel.broadcastreceiver.EventReminderReceiver;
import com.calteto.syrifen_kernel.ui.fragments.event.EventReminder;

public class AlarmHelper {


    /**
     * Prefixed to the event id and hashed into the PendingIntent request code, so one event id
     * always maps to the same code in both methods.
     */
    private static final String REQUEST_CODE_PREFIX = "com.syrifen";

    public static void setAlarm(Context context, EventReminder eventReminder) {
        String eventId = eventReminder.getEventId();
        Intent intent = EventReminderReceiver.getCallingIntent(context, eventId);
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // With the same request code and intent, a second setAlarm for an event gets the same
        // PendingIntent back, and setExact then replaces the earlier alarm instead of adding one.
        // FLAG_UPDATE_CURRENT refreshes the extras, and FLAG_IMMUTABLE satisfies the mutability
        // flag that recent Android versions require.
        PendingIntent pending = PendingIntent.getBroadcast(context, (REQUEST_CODE_PREFIX + eventId).hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        if (alarm != null) {
            // From Android 12 onward exact alarms need the user's permission. Without it no alarm
            // is set and the system settings screen opens, so setAlarm has to be called again
            // after the user grants it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (alarm.canScheduleExactAlarms()) {
                    // The reminder time is read as wall-clock milliseconds, and RTC_WAKEUP wakes
                    // the device if it is asleep.
                    alarm.setExact(AlarmManager.RTC_WAKEUP, eventReminder.getTime(), pending);
                } else {
                    Intent empty = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
                    // Needed because the context passed in may not be an activity.
                    empty.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(empty);
                }
            } else {
                alarm.setExact(AlarmManager.RTC_WAKEUP, eventReminder.getTime(), pending);
            }

        }

    }


    public static void deleteAlarm(Context context, String eventId) {
        // Must match the intent used in setAlarm so the same PendingIntent is found
        Intent intent = EventReminderReceiver.getCallingIntent(context, eventId);
        PendingIntent pending = PendingIntent.getBroadcast(context, (REQUEST_CODE_PREFIX + eventId).hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // pending.cancel invalidates the PendingIntent itself, while alarm.cancel removes any
        // alarm scheduled with a matching one.
        if (pending != null) {
            pending.cancel();
            AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarm.cancel(pending);
        }

    }


}
