/* Stand-in for the Open Measurement SDK's media enums (see adsession.AdSession). */
package com.obleno.omsdk.media

enum class PlayerState { MINIMIZED, COLLAPSED, NORMAL, EXPANDED, FULLSCREEN }

enum class InteractionType { CLICK }

/** The position of the media in its content (the callers' name for it). */
enum class Owner { STANDALONE }
