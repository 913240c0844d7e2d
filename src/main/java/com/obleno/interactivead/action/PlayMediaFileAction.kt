/*
 * Handles a request to play a media file by validating its duration and reporting the outcome; it
 * plays nothing itself but asks the listener to extend the ad through EXTEND_AD.
 */
package com.obleno.interactivead.action

import com.obleno.interactivead.InteractivityEvent
import com.obleno.interactivead.data.EventType
import com.obleno.interactivead.internal.action.Action
import com.obleno.interactivead.internal.model.ActionTypeData
import com.obleno.interactivead.internal.model.PlayMediaFileParams
import java.lang.ref.WeakReference

class PlayMediaFileAction(
    override val actionTypeData: ActionTypeData,
) : Action {
    override var listener: WeakReference<ActionListener>? = null

    override fun start() {
        actionTypeData.params.let {
            if (it is PlayMediaFileParams) {
                // A zero or negative duration tracks ERROR, as do params of another type; each
                // path ends with actionDidFinish.
                if (it.mediaFileDuration <= 0L) {
                    listener?.get()?.actionTrackEvent(this, EventType.ERROR)
                    listener?.get()?.actionDidFinish(this)
                } else {
                    listener?.get()?.actionTrackEvent(this, EventType.EXTENDED)
                    listener?.get()?.actionInternalEvent(this, InteractivityEvent.EXTEND_AD)
                    listener?.get()?.actionDidFinish(this)
                }
                return
            }
        }
        listener?.get()?.actionTrackEvent(this, EventType.ERROR)
        listener?.get()?.actionDidFinish(this)
    }
}
