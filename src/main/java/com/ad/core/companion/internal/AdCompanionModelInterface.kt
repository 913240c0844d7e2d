package com.ad.core.companion.internal

import android.view.MotionEvent
import com.ad.core.companion.CompanionResourceType

/** The model behind a companion view. */
interface AdCompanionModelInterface {

    interface Listener {
        fun onUpdate(
            companionId: Int,
            shouldUpdate: Boolean,
            companionResource: String?,
            companionResourceType: CompanionResourceType?,
            companionClickThrough: String?,
            companionWidth: Int?,
            companionHeight: Int?
        )

        fun onAfrError(error: Error)

        fun onInitializationFinished(companionId: Int)
    }

    fun initialize()
    fun cleanup()
    fun register(): Boolean
    fun unregister()
    fun fireCompanionClickTrackingUrls()
    fun fireCreatedViewTrackingUrls()
    fun notifyMotionEventUp(event: MotionEvent)
    fun setListener(listener: Listener?)
    fun checkForNewData()
    fun onContentFailedToLoad(errorCode: Int?, errorMessage: String?)
}
