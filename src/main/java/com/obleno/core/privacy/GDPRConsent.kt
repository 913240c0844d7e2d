package com.obleno.core.privacy

/** The user's GDPR consent as the integrator sets it; [stringValue] is what an ad request carries, if anything. */
enum class GDPRConsent(val rawValue: Int) {
    NOT_APPLICABLE(-1),
    DENIED(0),
    GRANTED(1);

    fun stringValue(): String? = if (this == NOT_APPLICABLE) null else rawValue.toString()
}
