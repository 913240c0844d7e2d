package com.ad.core.companion

/** The kind of companion resource that the integrator prefers. */
enum class AdCompanionResourceType {
    HTML, IMAGE, I_FRAME
}
