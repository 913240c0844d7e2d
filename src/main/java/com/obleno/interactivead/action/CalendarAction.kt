package com.obleno.interactivead.action

import android.content.Intent
import android.provider.CalendarContract
import com.ad.core.AdSDK
import com.obleno.interactivead.data.EventType
import com.obleno.interactivead.internal.action.Action
import com.obleno.interactivead.internal.model.ActionTypeData
import com.obleno.interactivead.internal.model.CalendarParams
import java.lang.ref.WeakReference

/** Opens the calendar on a new event filled from the ad (title, description, place, start and end). */
internal class CalendarAction(override val actionTypeData: ActionTypeData) : Action {
    override var listener: WeakReference<ActionListener>? = null

    override fun start() {
        try {
            val ctx = AdSDK.applicationContext
            val params = actionTypeData.params as? CalendarParams
            if (ctx == null || params == null) {
                listener?.get()?.actionTrackEvent(this, EventType.ERROR)
                return
            }
            val intent = Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(CalendarContract.Events.TITLE, params.title)
                .putExtra(CalendarContract.Events.DESCRIPTION, params.description)
                .putExtra(CalendarContract.Events.EVENT_LOCATION, params.location)
            params.startTimeInMillis?.let { intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, it) }
            params.endTimeInMillis?.let { intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, it) }
            if (intent.resolveActivity(ctx.packageManager) != null) {
                ctx.startActivity(intent)
                listener?.get()?.actionTrackEvent(this, EventType.ADDED)
            } else {
                listener?.get()?.actionTrackEvent(this, EventType.ERROR)
            }
        } finally {
            listener?.get()?.actionDidFinish(this)
        }
    }
}
