package com.obleno.interactivead.action

import android.content.Intent
import android.net.Uri
import com.ad.core.AdSDK
import com.obleno.interactivead.data.EventType
import com.obleno.interactivead.internal.action.Action
import com.obleno.interactivead.internal.model.ActionTypeData
import com.obleno.interactivead.internal.model.BrowseParams
import java.lang.ref.WeakReference

/** Opens the ad's link in a browser, unless the integrator presents it itself. */
internal class BrowseAction(override val actionTypeData: ActionTypeData) : Action {
    override var listener: WeakReference<ActionListener>? = null

    override fun start() {
        try {
            val ctx = AdSDK.applicationContext
            val url = (actionTypeData.params as? BrowseParams)?.url
            if (ctx == null || url == null) {
                listener?.get()?.actionTrackEvent(this, EventType.ERROR)
                return
            }
            val uri = Uri.parse(url)
            if (listener?.get()?.shouldOverrideCouponPresenting(uri) != true) {
                ctx.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
            listener?.get()?.actionTrackEvent(this, EventType.PRESENTED)
        } catch (e: Exception) {
            listener?.get()?.actionTrackEvent(this, EventType.ERROR)
        } finally {
            listener?.get()?.actionDidFinish(this)
        }
    }
}
