/*
 * Bridges ad lifecycle events from the ad module host to the OMSDK model held in OmsdkPlugin.
 * onEventReceived dispatches on the event type, logs each one and forwards playback, position,
 * skip and error events to the model. DidStartPlaying goes through setUpAndStartTracking, which
 * reads the ad's data. The ad player saved on FirstAdWillInitialize and cleared on AllAdsCompleted
 * supplies the volume for that setup. Every call on the model is skipped while
 * OmsdkPlugin.omsdkModel is null.
 */
package com.obleno.omsdk.module

import com.ad.core.adBaseManager.AdEvent
import com.ad.core.module.AdBaseManagerForModules
import com.ad.core.module.AdDataForModules
import com.ad.core.module.ModuleConnector
import com.ad.core.module.ModuleEvent
import com.obleno.common.AdPlayer
import com.obleno.common.log.DefaultLogger
import com.obleno.omsdk.model.OmsdkModel
import com.obleno.omsdk.plugin.OmsdkPlugin

class OmsdkModuleConnector : ModuleConnector {
    /**
     * Set only on FirstAdWillInitialize and reset on AllAdsCompleted; while it is null, tracking
     * starts with a volume of 1.0f.
     */
    private var adPlayer: AdPlayer? = null

    /**
     * Does nothing when the event carries no ad or no model is set. A missing duration falls back
     * to 86400.0 and a missing player or volume falls back to 1.0f. For example, a 15-second ad
     * with a player at volume 0.5 starts tracking with duration 15.0 and volume 0.5.
     */
    fun setUpAndStartTracking(event: ModuleEvent){
        val adIo: AdDataForModules? = event.ad
          if(adIo != null) {
              val moduleModel: OmsdkModel? = OmsdkPlugin.omsdkModel
              if(moduleModel != null) {
                  moduleModel.setupAndStartOmsdkTracking(
                      vastVerifications = adIo.allVastVerifications,
                      type = adIo.apparentAdType(),
                      adId = adIo.id,
                      skipOffset = adIo.skipOffset,
                      duration = adIo.duration?.toDouble() ?: 86400.0,
                      adPlayerVolume = adPlayer?.volume?.toFloat() ?: 1.0f,
                      videoViewId = event.adBaseManagerForModules.videoViewId,
                  )
              }
          }
    }

    /**
     * Types not matched by any branch fall to the empty else and are ignored.
     */
    override fun onEventReceived(event: ModuleEvent) {
        when (event.type){
            // Keeps the host's player so later setUpAndStartTracking calls can read its volume.
            AdEvent.Type.State.FirstAdWillInitialize -> {
                DefaultLogger.d(TAG, "Event.State.FirstAdWillInitialize --> Saving adPlayer instance")
                adPlayer = event.adBaseManagerForModules.adPlayer
                DefaultLogger.d(TAG, "AdBaseManager created")
            }
            AdEvent.Type.Other.Prepare -> {
              DefaultLogger.d(TAG, "Event.Other.Prepare")
            }
            AdEvent.Type.Other.AdAdded -> {
              DefaultLogger.d(TAG, "Event.Other.AdAdded")
            }
            AdEvent.Type.Other.AdRemoved -> {
              DefaultLogger.d(TAG, "Event.Other.AdRemoved")
            }
            AdEvent.Type.Other.VolumeChanged -> {
            }
            // A playback error is reported to the model and also ends its tracking, unlike
            // Other.Error below, which only reports it.
            AdEvent.Type.State.PlaybackError -> {
              DefaultLogger.d(TAG, "Event.State.PlaybackError - ${event.error?.message}")
                OmsdkPlugin.omsdkModel?.onError(event.error?.message ?: "(null message)")
                OmsdkPlugin.omsdkModel?.finishOmsdkTracking()
            }
            AdEvent.Type.Other.Error -> {
                DefaultLogger.d(TAG, "Event.Other.Error - ${event.error?.message}")
                OmsdkPlugin.omsdkModel?.onError(event.error?.message ?: "(null message)")
            }
            AdEvent.Type.State.NotUsed -> {
              DefaultLogger.d(TAG, "Event.State.NotUsed")
            }
            AdEvent.Type.State.Initialized -> {
              DefaultLogger.d(TAG, "Event.State.Initialized - Ad Initialized")
            }
            AdEvent.Type.State.ReadyForPlay -> {
              DefaultLogger.d(TAG, "Event.State.ReadyForPlay - Ad ${event.ad?.id} - did finish loading")
            }
            AdEvent.Type.State.DidStartPlaying -> {
              DefaultLogger.d(TAG, "Event.State.DidStartPlaying - Ad ${event.ad?.id} - did start playing")
              // Tracking starts here, at the start of play, not on ReadyForPlay or Initialized,
              // which only log.
              setUpAndStartTracking(event)
            }
            AdEvent.Type.State.DidResumePlaying -> {
                DefaultLogger.d(TAG, "Event.State.DidResumePlaying: Ad ${event.ad?.id} - did resume playing")
                OmsdkPlugin.omsdkModel?.onResume()
            }
            AdEvent.Type.State.DidPausePlaying -> {
                DefaultLogger.d(TAG, "Event.State.DidPausePlaying - Ad ${event.ad?.id} - did pause playing")
                OmsdkPlugin.omsdkModel?.onPause()
            }
            AdEvent.Type.State.DidFinishPlaying -> {
                DefaultLogger.d(TAG, "Event.State.DidFinishPlaying - Ad ${event.ad?.id} - did finish playing")
                OmsdkPlugin.omsdkModel?.finishOmsdkTracking()
            }
            AdEvent.Type.State.AllAdsCompleted -> {
                DefaultLogger.d(TAG, "Event.State.AllAdsCompleted - Ad - all ads did finish playing (trigger Omsdk ad session end)")
                // Clearing the player means an ad started after this point uses the 1.0f default
                // volume until FirstAdWillInitialize runs again.
                adPlayer = null
            }
            AdEvent.Type.State.DidSkip -> {
                DefaultLogger.d(TAG, "Event.State.DidSkip - Ad DidSkip")
                OmsdkPlugin.omsdkModel?.onSkip()
            }
            AdEvent.Type.State.AdUpdated -> {
                DefaultLogger.d(TAG, "Event.State.AdUpdated: - AdUpdated")
            }
            // The four position events map one to one onto the model's first-quartile, midpoint,
            // third-quartile and complete callbacks.
            AdEvent.Type.Position.FirstQuartile -> {
              DefaultLogger.d(TAG, "Event.Position.FirstQuartile: Ad ${event.ad?.id} - first quartile")
                OmsdkPlugin.omsdkModel?.onFirstQuartile()
            }
            AdEvent.Type.Position.Midpoint -> {
              DefaultLogger.d(TAG, "Event.Position.Midpoint: Ad ${event.ad?.id} - midpoint")
              OmsdkPlugin.omsdkModel?.onMidpoint()
            }
            AdEvent.Type.Position.ThirdQuartile -> {
              DefaultLogger.d(TAG, "Event.Position.ThirdQuartile: Ad ${event.ad?.id} - third quartile")
              OmsdkPlugin.omsdkModel?.onThirdQuartile()
            }
            AdEvent.Type.Position.Complete -> {
              DefaultLogger.d(TAG, "Event.Position.Complete: Ad ${event.ad?.id} - complete")
              OmsdkPlugin.omsdkModel?.onComplete()
            }
            AdEvent.Type.State.Unknown -> {
              DefaultLogger.d(TAG, "Event.State.Unknown")
            }
            else -> {
            }
        }
    }

    /**
     * Called by the host with its manager; the argument is not used here, and only the model's
     * factories are set up, when a model exists.
     */
    override fun onReceivedAdBaseManagerForModules(adBaseManagerForModules: AdBaseManagerForModules) {
        DefaultLogger.d(TAG, "AdBaseManager created - Setting up OMSDK Factories")
        OmsdkPlugin.omsdkModel?.setupOmsdkFactories()
    }

    companion object {
        const val TAG: String = "OmsdkPlugin"

    }
}
