/* Stand-in for the Open Measurement SDK's session enums (see AdSession). */
package com.obleno.omsdk.adsession

/** The creative type of a session. */
enum class AdSessionType { HTML_DISPLAY, NATIVE_DISPLAY, VIDEO, AUDIO }

enum class ImpressionType { BEGIN_TO_RENDER }

enum class Owner { NATIVE, NONE }

enum class FriendlyObstructionPurpose { CLOSE_AD, VIDEO_CONTROLS, NOT_VISIBLE, OTHER }
