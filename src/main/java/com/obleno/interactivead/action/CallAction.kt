package com.obleno.interactivead.action

import android.content.Intent
import android.net.Uri
import com.ad.core.AdSDK
import com.obleno.interactivead.data.EventType
import com.obleno.interactivead.internal.action.Action
import com.obleno.interactivead.internal.model.ActionTypeData
import com.obleno.interactivead.internal.model.CallParams
import java.lang.ref.WeakReference

/** Opens the dialer on the ad's phone number. */
internal class CallAction(override val actionTypeData: ActionTypeData) : Action {
    override var listener: WeakReference<ActionListener>? = null

    override fun start() {
        try {
            val ctx = AdSDK.applicationContext
            val number = (actionTypeData.params as? CallParams)?.phoneNumber
            if (ctx == null || number == null) {
                listener?.get()?.actionTrackEvent(this, EventType.ERROR)
                return
            }
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (intent.resolveActivity(ctx.packageManager) != null) {
                ctx.startActivity(intent)
                listener?.get()?.actionTrackEvent(this, EventType.DIALED)
            } else {
                listener?.get()?.actionTrackEvent(this, EventType.ERROR)
            }
        } finally {
            listener?.get()?.actionDidFinish(this)
        }
    }
}
