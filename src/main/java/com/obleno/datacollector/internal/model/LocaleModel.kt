package com.obleno.datacollector.internal.model

import com.obleno.datacollector.converter.LocaleMapper
import com.obleno.datacollector.internal.proto.messages.Profile
import com.squareup.moshi.JsonClass

/** The device's locale, currency and time zone. */
@JsonClass(generateAdapter = true)
data class LocaleModel(
    val locale: String,
    val language: String,
    val country: String,
    val currency: String,
    val dstOffset: Int,
    val timezone: String
) {
    internal val protoStructure: Profile.Locale
        get() = Profile.Locale.newBuilder().setLocale(locale).setLang(language).setCountry(country)
            .setCurrency(currency).setDstOffset(dstOffset).setGmt(timezone).build()

    companion object {
        fun instanceFromProtoStructure(locale: Profile.Locale) = LocaleMapper.instanceFromProtoStructure(locale)
    }
}
