/*
 * Logs the "referrer" string extra of each broadcast it receives under the shared log tag. The
 * value is null when the extra is absent, and it is not stored anywhere.
 */
package com.calteto.syrifen_kernel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.calteto.syrifen_kernel.utils.Utils;

public class MyTrackerReceiver extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String referrer = intent.getStringExtra("referrer");
        Log.i(Utils.LOG_TAG_YAN, String.format("Referrer received: %s", referrer));
    }
}
