package com.ad.core.podcast

/**
 * Passed through AdPodcastManagerSettings.conditions to PodcastDownloadManager.
 */
enum class DownloadCondition {
    // Represents a condition where the application requires a non-roaming network connection.
    NotRoaming,
    // Represents a condition where the battery is not low.
    BatteryNotLow,
    // Represents a condition where the storage is not low.
    StorageNotLow,
    // Represents a condition where the device needs to be charging
    OnlyWhenCharging
}
