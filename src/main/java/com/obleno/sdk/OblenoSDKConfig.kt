package com.obleno.sdk

/**
 * What the integrator hands to [OblenoSDK.initialize]: the installation id (the key of the SDK's remote
 * configuration) and the player id that every ad request carries.
 */
class OblenoSDKConfig(val installationId: String, val playerId: String)
