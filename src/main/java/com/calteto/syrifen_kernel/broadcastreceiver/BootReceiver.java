/*
 * Re-arms every stored event reminder with AlarmHelper each time a broadcast arrives. Reminders
 * still in the future are set as stored. Past ones are moved to the same clock time today, or to
 * tomorrow if that time has also passed. In both cases the new time is saved through RealmManager
 * before the alarm is set.
 */
package com.calteto.syrifen_kernel.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.calteto.syrifen_kernel.managers.RealmManager;
import com.calteto.syrifen_kernel.ui.fragments.event.EventReminder;
import com.calteto.syrifen_kernel.utils.AlarmHelper;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class BootReceiver extends BroadcastReceiver
{
    private static final String TAG = "SyriFenBootReceiver";

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Log.i(TAG, "onReceive: ");

        // Get all existing event reminders from the database
        List<EventReminder> eventReminders = RealmManager.realmManager().getAllEventReminders();

        // Set an AlarmManager event for each existing event reminder
        for (EventReminder reminder : eventReminders)
        {
            GregorianCalendar gregorianCalendar = new GregorianCalendar();
            gregorianCalendar.setTimeInMillis(reminder.getTime());

            GregorianCalendar currentCal = new GregorianCalendar();

            // A past reminder keeps only its time of day. For example, a reminder stored for 08:30
            // three days ago and handled at 10:00 today becomes 08:30 today. That is still past,
            // so it moves to 08:30 tomorrow.
            if (gregorianCalendar.before(currentCal))
            {

                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(reminder.getTime());
                int hourOfDay = c.get(Calendar.HOUR_OF_DAY);
                int minute = c.get(Calendar.MINUTE);
                int second = c.get(Calendar.SECOND);
                int ms = c.get(Calendar.MILLISECOND);

                // A fresh Calendar starts at the current moment, so setting these four fields
                // keeps today's date and replaces only the time of day.
                Calendar currentDate = Calendar.getInstance();
                currentDate.set(Calendar.HOUR_OF_DAY, hourOfDay);
                currentDate.set(Calendar.MINUTE, minute);
                currentDate.set(Calendar.SECOND, second);
                currentDate.set(Calendar.MILLISECOND, ms);

                long currentDateMS = currentDate.getTimeInMillis();

                GregorianCalendar userDate = new GregorianCalendar();
                userDate.setTimeInMillis(currentDateMS);
                // userDate already holds the instant, so setting the zone changes only how its
                // fields are read. That makes the add below step one calendar day in the device
                // zone.
                userDate.setTimeZone(Calendar.getInstance().getTimeZone());

                if (userDate.before(currentCal))
                {
                    // In this branch and the one below, the new time is saved before setAlarm is
                    // handed the reminder.
                    userDate.add(Calendar.DATE, 1);
                    RealmManager.realmManager().updateReminderTime(reminder, userDate.getTimeInMillis());
                    AlarmHelper.setAlarm(context, reminder);
                }
                else
                {
                    RealmManager.realmManager().updateReminderTime(reminder, currentDateMS);
                    AlarmHelper.setAlarm(context, reminder);
                }

            }
            else
            {
                Log.i(TAG, "Setting after alarm");
                // Future reminders keep their stored time and are simply scheduled again.
                AlarmHelper.setAlarm(context, reminder);
            }

        }
    }
}
