/*
 * Reacts to a media connection status broadcast: on "media_connected" it sends RadioService a
 * stop-player action.
 */
package com.calteto.syrifen_kernel.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calteto.syrifen_kernel.radio_service.RadioService;

public class AndroidAutoConnectionStatusReceiver extends BroadcastReceiver
{
    public static final String ACTION_PLAYER_STOP = "com.calteto.syrifen_kernel.ACTION_PLAYER_STOP";

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String carConnectionStatus = intent.getStringExtra("media_connection_status");
        // Comparing from the literal side means a missing extra (null) or any other status simply
        // does nothing.
        if ("media_connected".equals(carConnectionStatus))
        {
            Intent playerStopIntent = new Intent(context, RadioService.class);
            playerStopIntent.setAction(ACTION_PLAYER_STOP);
            // Delivered through the service's start command, whether or not it is already running.
            context.startService(playerStopIntent);
        }
    }
}
