package com.ad.core.podcast

import com.obleno.common.AdPlayer

/**
 * Used to configure your `AdPodcastManager` instances constructor.
 */
class AdPodcastManagerSettings private constructor(
    /**
     * optional instance used to play all content
     */
    val adPlayerInstance: AdPlayer?,

    /**
     * optional set of `conditions` that have to be met by the underlying platform before a download starts
     */
    val conditions: Set<DownloadCondition>?,

    /**
     * a flag the `AdPodcastManager` will use to decide whether ad requests will be forwarded with secure connection
     * or not.
     */
    val automaticallySecureConnectionForAdURL: Boolean
) {
    /**
     * Unset fields build as a null player, null conditions and secure connection on.
     */
    class Builder {
        /**
         * optional instance used to play all content
         */
        var adPlayerInstance: AdPlayer? = null
            /**
             * Values change only through the builder methods below.
             */
            private set

        /**
         * optional set of `conditions` that have to be met by the underlying platform before a download starts
         */
        var conditions: Set<DownloadCondition>? = null
            private set

        /**
         * a flag the `AdPodcastManager` will use to decide whether ad requests will be forwarded with secure connection
         * or not.
         */
        var automaticallySecureConnectionForAdURL = true
            private set

        /**
         * Sets the `conditions` to be used as `DownloadConditions` within your `AdPodcastManager` instance
         */
        fun withDownloadConditions(conditions: Set<DownloadCondition>): Builder {
            // The set is stored as given, not copied.
            this.conditions = conditions
            return this
        }

        /*
         * optional instance used to play all content
         */
        fun adPlayerInstance(adsPlayerInstance: AdPlayer): Builder {
            // Each setter returns this builder so calls can be chained.
            this.adPlayerInstance = adsPlayerInstance
            return this
        }

        /**
         * A flag the `AdPodcastManager` will use to decide whether ad requests will be forwarded with secure connection
         * or not.
         */
        fun automaticallySecureConnectionForAdURL(isEnabled: Boolean): Builder {
            this.automaticallySecureConnectionForAdURL = isEnabled
            return this
        }

        /**
         * Reads the current values, so the builder can be changed and built again.
         */
        fun build(): AdPodcastManagerSettings {
            return AdPodcastManagerSettings(
                adPlayerInstance = adPlayerInstance,
                conditions = conditions,
                automaticallySecureConnectionForAdURL = automaticallySecureConnectionForAdURL
            )
        }
    }

    /**
     * Includes the player's and the set's own toString output.
     */
    override fun toString(): String =
        "AdPodcastManagerSettings (adPlayerInstance = $adPlayerInstance, conditions = $conditions, automaticallySecureConnectionForAdURL = $automaticallySecureConnectionForAdURL)"
}
