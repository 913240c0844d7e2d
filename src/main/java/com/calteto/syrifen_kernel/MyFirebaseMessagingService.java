/*
 * Turns incoming push messages into notifications that open the app when tapped. onCreate fills
 * the toggle field from the static graph, so DaggerCore.initComponent must already have run in the
 * process. onMessageReceived reads an optional "deeplink" value from the data map. Only when a
 * notification payload is present does it pass the body, title and link to sendNotification. That
 * method picks the target activity from the single-station toggle, wraps it in a PendingIntent and
 * posts the notification under a random id.
 */
package com.calteto.syrifen_kernel;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.calteto.syrifen_kernel.toggles.GlobalAppToggle;
import com.calteto.syrifen_kernel.ui.activities.MainActivity;
import com.calteto.syrifen_kernel.ui.activities.SingleMainActivity;

import java.util.Random;

import javax.inject.Inject;

public class MyFirebaseMessagingService extends FirebaseMessagingService
{

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Set by the generated members injector during onCreate, so it is null before onCreate runs.
     */
    @Inject
    GlobalAppToggle mGlobalAppToggle;

    /**
     * The new registration token is only passed to the superclass; it is not stored or sent
     * anywhere here.
     */
    @Override
    public void onNewToken(@NonNull String s)
    {
        super.onNewToken(s);
    }


    @Override
    public void onCreate()
    {
        super.onCreate();
        // getComponent returns the unset static field if the graph was never built, and calling
        // inject on it then throws NullPointerException.
        DaggerCore.getComponent().inject(this);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage)
    {
        Log.d(TAG, "From: " + remoteMessage);

        // Check if message contains a data payload.
        String dl = "";
        // dl stays "" when the data map is empty. A map without a "deeplink" key gives null
        // instead, and TextUtils.isEmpty in sendNotification treats both the same way, so no link
        // is attached.
        if (remoteMessage.getData().size() > 0)
        {
            dl = remoteMessage.getData().get("deeplink");
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null)
        {

            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
            // Messages that carry only data post nothing, so the deep link is used only together
            // with a notification payload.
            sendNotification(remoteMessage.getNotification().getBody(), remoteMessage.getNotification().getTitle(), dl);
        }
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     */
    private void sendNotification(String messageBody, String title, String data)
    {
        Intent intent;
        // Single-station builds open SingleMainActivity and others open MainActivity. Either one
        // receives the link both as the intent's data URI and as the "DeepLink" extra.
        if (mGlobalAppToggle.isSingleStation())
        {
            intent = new Intent(this, SingleMainActivity.class);
        }
        else
        {
            intent = new Intent(this, MainActivity.class);
        }

        if (!TextUtils.isEmpty(data))
        {
            intent.setData(Uri.parse(data));
            intent.putExtra("DeepLink", data);
        }
        // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing instance of the target, so
        // the tap returns to that instance instead of stacking a new one on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT means a later message whose intent matches an
        // earlier one (same activity and same data URI) updates that PendingIntent's extras
        // instead of creating a new one.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                getFlagForPendingIntents(PendingIntent.FLAG_UPDATE_CURRENT));

        // The same id is used for the builder and for the channel created below, so the
        // notification lands in that channel on Oreo and later.
        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle(title)
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            // Creating a channel whose id already exists does not change its importance, so this
            // runs on every message without resetting the user's channel settings.
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }

        Random random = new Random();
        // Ids are drawn from 0 to 99, so two messages can get the same id, and the newer one then
        // replaces the older notification on screen.
        int id = random.nextInt(100);

        notificationManager.notify(id /* ID of notification */, notificationBuilder.build());    }

    /**
     * On Android 12 (S) and above it returns FLAG_IMMUTABLE | FLAG_UPDATE_CURRENT whatever flag is
     * passed, because a PendingIntent must state its mutability there. Below that it returns the
     * given flag unchanged. For example, passing FLAG_UPDATE_CURRENT gives just
     * FLAG_UPDATE_CURRENT on API 30 and FLAG_IMMUTABLE | FLAG_UPDATE_CURRENT on API 31.
     */
    public static int getFlagForPendingIntents(int flag) {

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        {
            return PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        }
        else
        {
            return flag;
        }
    }

}
