package com.ad.core.streaming

import com.obleno.common.AdPlayer

/**
 * Settings class for instantiating the AdManagerStreaming instance.
 */
class AdManagerStreamingSettings {

    /**
     * Interface for the player object (competition track).
     */
    val adPlayerInstance: AdPlayer?

    /**
     * Interface for the player view object.
     */
    val videoViewId: Int?

    /**
     * Enable / disable the functionality that supports DVR live streams, when timeline shifting will be available.
    When enabled, enqueue is disabled.
     */
    val dvrEnabled: Boolean

    /**
     * Enable / disable the functionality to enqueue requests..
     */
    val enqueueEnabled: Boolean

    /**
     * When this flag is set to true, the SDK will automatically transform http requests into https
     * This feature is enabled by default.
     */
    val automaticallySecureConnectionForAdURL: Boolean

    /**
     * Instances come only from Builder.build, which settles the DVR and enqueue conflict first.
     */
    private constructor(instance: AdPlayer?,
                        enqueue: Boolean,
                        videoViewId: Int?,
                        dvrEnabled: Boolean,
                        automaticallySecureConnectionForAdURL: Boolean) {
        instance.let {
            this.adPlayerInstance = it
        }
        this.videoViewId = videoViewId
        this.enqueueEnabled = enqueue
        this.dvrEnabled = dvrEnabled
        this.automaticallySecureConnectionForAdURL = automaticallySecureConnectionForAdURL
    }

    override fun toString(): String {
        return "AdManagerStreamingSettings (adPlayerInstance = ${adPlayerInstance}" +
                ", enqueueEnabled = ${enqueueEnabled}" +
                ", videoViewId = ${videoViewId}" +
                ", automaticallySecureConnectionForAdURL = ${automaticallySecureConnectionForAdURL})"
    }

    /**
     * Builder class for the AdManagerStreamingSettings class.
     */
    class Builder {
        /**
         * Defaults are no player, no view id, DVR and enqueue off, and the https upgrade on.
         */
        var adPlayerInstance: AdPlayer? = null
            private set
        var videoViewId: Int? = null
            private set
        var dvrEnabled: Boolean = false
            private set
        var enqueueEnabled: Boolean = false
            private set
        var automaticallySecureConnectionForAdURL: Boolean = true
            private set

        /**
         * Add the player object (competition track).
         * @param adsPlayerInstance object of type AdPlayer (competition track)
         * @return builder object
         */
        fun adPlayerInstance(adsPlayerInstance: AdPlayer): Builder {
            // Setters overwrite, so the last call wins, and each returns this same builder for
            // chaining.
            this.adPlayerInstance = adsPlayerInstance

            return this
        }

        /**
         * Set to false to disable automatic upgrade for http URLs into https URLs.
         * @param isEnabled boolean value indicating if SecureConnectionForAdURL is enabled or not
         * @return builder object
         */
        fun automaticallySecureConnectionForAdURL(isEnabled: Boolean) : Builder {
            this.automaticallySecureConnectionForAdURL = isEnabled
            return this
        }

        /**
         * Generates the instance of AdManagerStreamingSettings class.
         * @return instance of AdManagerStreamingSettings
         */
        fun build(): AdManagerStreamingSettings {
            // Enqueue is forced off whenever DVR is on, whatever the call order. For example,
            // dvrEnabled(true).enqueueEnabled(true) still builds with enqueueEnabled = false.
            return AdManagerStreamingSettings(adPlayerInstance,
                                              if (dvrEnabled) false else enqueueEnabled,
                                              videoViewId,
                                              dvrEnabled,
                                              automaticallySecureConnectionForAdURL)
        }

        /**
         * Enable / disable the functionality that supports DVR live streams, when timeline shifting will be available.
        If true, it will disable enqueueIsEnabled.
         * @param dvrEnabled boolean value indicating if DVR (timeline shifting) is enabled or not
         * @return builder object
         */
        fun dvrEnabled(dvrEnabled:Boolean) : Builder {
            this.dvrEnabled = dvrEnabled
            // Turning DVR off later does not restore an earlier enqueue setting. For example,
            // enqueueEnabled(true).dvrEnabled(true).dvrEnabled(false) builds with enqueueEnabled =
            // false.
            if (dvrEnabled) {
                println("AdManagerStreamingSettings: enqueue is disabled automatically when dvr functionality is enabled")
                this.enqueueEnabled = false
            }
            return this
        }

        /**
         * Enable / disable the functionality to enqueue requests.
         * @param enqueueEnabled boolean value indicating if enqueue is enabled or not
         * @return builder object
         */
        fun enqueueEnabled(enqueueEnabled: Boolean) : Builder {
            // This may be set to true while DVR is on, but build then discards it.
            this.enqueueEnabled = enqueueEnabled
            return this
        }

        /**
         * Add the VideoView Id (competition track)
         * @param vid  -  ViewId
         * @return builder object
         */
        fun videoViewId(vid:  Int) : Builder {
            this.videoViewId = vid
            return this
        }
    }
}
