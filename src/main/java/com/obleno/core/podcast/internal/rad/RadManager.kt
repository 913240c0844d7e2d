package com.obleno.core.podcast.internal.rad

import com.ad.core.AdSDK
import com.obleno.core.rad.PodcastScheduler
import com.obleno.core.rad.PollScheduler
import com.obleno.core.rad.RadUploader
import com.obleno.core.rad.SessionRepository
import com.obleno.core.zc.ZCManager
import java.util.concurrent.TimeUnit

/**
 * Sets up or cleans up the podcast tracking components when tracking is enabled or disabled.
 */
internal object RadManager {
    /**
     * Starts disabled. Setting false sets components up, setting true cleans them up, and
     * repeating the current value does nothing.
     */
    var disabled:Boolean = true
        set(value) {
            if (value == field) {
                return
            }
            if (!value) {
                // Get shared application context. Skip the setup if it hasn't been set yet.
                val applicationContext = AdSDK.applicationContext
                // Without a context, setup is skipped but the field still becomes false. Setting
                // false again does not retry until true has been set first.
                if (applicationContext != null) {
                    // Apply ZC config
                    val pollIntervalFromZC: Int =
                        ZCManager.getZcConfig().podcast.beacon.pollInterval.coerceIn(10, 60*15)
                    val pollInitialIntervalFromZC: Long =
                        ZCManager.getZcConfig().podcast.beacon.pollInitialInterval.toLong()
                            .coerceIn(TimeUnit.SECONDS.convert(1, TimeUnit.DAYS), TimeUnit.SECONDS.convert(30, TimeUnit.DAYS))
                    val foregroundPlayingPollIntervalFromZC: Long =
                        ZCManager.getZcConfig().podcast.beacon.foregroundPlayingPollInterval.toLong()
                            .coerceIn(100, TimeUnit.SECONDS.convert(1, TimeUnit.DAYS))

                    // Set up the podcast scheduler
                    PodcastScheduler.setup(applicationContext, pollInitialIntervalFromZC)

                    // Set up the rad session repository
                    SessionRepository.setup(TimeUnit.SECONDS.convert(1, TimeUnit.DAYS))

                    // Set up the rad uploader
                    RadUploader.setup(applicationContext,
                        ZCManager.getZcConfig().podcast.beacon.uploadConfig
                    )

                    // Set up poll scheduler with params from ZC config
                    PollScheduler.INSTANCE.setup(
                        foregroundPlayingPollIntervalFromZC,
                        pollIntervalFromZC
                    )
                }
            } else {
                // Cleanup runs even without a context. Only the podcast scheduler needs one.
                PollScheduler.INSTANCE.cleanup()
                RadUploader.cleanup()
                // Clean up podcast scheduler
                AdSDK.applicationContext?.let {
                    PodcastScheduler.cleanup(it)
                }
            }
            field = value
        }
}
