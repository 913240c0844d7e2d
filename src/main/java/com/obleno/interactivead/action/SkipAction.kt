/*
 * Skips the ad once its skip offset has passed. The skip happens immediately if enough time has
 * elapsed since the action was created; otherwise AD_WILL_BE_SKIPPED is announced first and the
 * skip runs after a main-thread delay.
 */
package com.obleno.interactivead.action

import android.os.Handler
import android.os.Looper
import com.obleno.common.Utils
import com.obleno.interactivead.InteractivityEvent
import com.obleno.interactivead.data.EventType
import com.obleno.interactivead.internal.action.Action
import com.obleno.interactivead.internal.model.ActionTypeData
import com.obleno.interactivead.internal.model.SkipParams
import java.lang.ref.WeakReference
import kotlin.math.absoluteValue

class SkipAction(
    override val actionTypeData: ActionTypeData,
) : Action {
    override var listener: WeakReference<ActionListener>? = null
    /**
     * Captured at construction, so the offset counts from when the action was created, not from
     * start.
     */
    private val startTimeMillis = Utils.uptimeMillis

    override fun start() {
        actionTypeData.params.let {
            if (it is SkipParams) {
                val elapsedTimeMillis = Utils.uptimeMillis - startTimeMillis

                // Example: an offset of 5000 ms with start called 2000 ms after creation gives
                // -3000, so the skip is posted 3000 ms later.
                val triggerTimeDifference = elapsedTimeMillis - it.skipOffsetInMillis
                if (triggerTimeDifference >= 0L) {
                    listener?.get()?.run {
                        actionTrackEvent(this@SkipAction, EventType.SKIP)
                        actionInternalEvent(this@SkipAction, InteractivityEvent.SKIP_AD)
                        actionDidFinish(this@SkipAction)
                    }
                    return
                } else {
                    listener?.get()
                        ?.actionInternalEvent(this@SkipAction, InteractivityEvent.AD_WILL_BE_SKIPPED)
                    // This strong reference, captured by the callback, keeps the listener alive
                    // until the delayed skip runs; the weak listener is the fallback if none was
                    // set at posting.
                    var localListener: ActionListener? = listener?.get()
                    // Uses the main looper, so the delayed skip runs on the main thread whatever
                    // thread called start.
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed({
                        (localListener ?: listener?.get())?.run {
                            actionTrackEvent(this@SkipAction, EventType.SKIP)
                            actionInternalEvent(this@SkipAction, InteractivityEvent.SKIP_AD)
                            actionDidFinish(this@SkipAction)
                        }
                        // release reference
                        localListener = null
                    }, triggerTimeDifference.absoluteValue)
                }
                return
            }
        }
        listener?.get()?.actionTrackEvent(this, EventType.ERROR)
        listener?.get()?.actionDidFinish(this)
    }
}
