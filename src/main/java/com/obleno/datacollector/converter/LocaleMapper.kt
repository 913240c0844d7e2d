/*
 * Copies the six Profile.Locale fields into a LocaleModel in argument order; nothing checks
 * presence, so unset fields arrive as protobuf defaults, not null.
 */
package com.obleno.datacollector.converter

import com.obleno.datacollector.internal.model.LocaleModel
import com.obleno.datacollector.internal.proto.messages.Profile

object LocaleMapper {
    fun instanceFromProtoStructure(locale: Profile.Locale) = LocaleModel(
            locale.locale,
            locale.lang,
            locale.country,
            locale.currency,
            locale.dstOffset,
            locale.gmt
    )
}
