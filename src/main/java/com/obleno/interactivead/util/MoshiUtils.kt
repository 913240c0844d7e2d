package com.obleno.interactivead.util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

internal object MoshiUtils {
    // Fails with "<message> must not be null" when Moshi gives back no adapter.
    fun createAdapter(moshi: Moshi, clazz: Class<*>, fieldName: String, message: String): JsonAdapter<Any> {
        // No qualifier annotations are requested, so only the plain adapter for clazz is looked
        // up.
        val adapter: JsonAdapter<Any>? = moshi.adapter(clazz, emptySet(), fieldName)
        return adapter ?: throw NullPointerException("$message must not be null")
    }
}
