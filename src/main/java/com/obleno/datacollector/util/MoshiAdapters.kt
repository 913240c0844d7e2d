/*
 * Looks up a Moshi adapter for a class with no qualifier annotations, passing the field name
 * through to Moshi.
 */
package com.obleno.datacollector.util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

object MoshiAdapters {
    @JvmStatic
    fun adapter(moshi: Moshi, type: Class<*>, fieldName: String): JsonAdapter<Any?> {
        return moshi.adapter<Any?>(type, emptySet(), fieldName)
    }
}
