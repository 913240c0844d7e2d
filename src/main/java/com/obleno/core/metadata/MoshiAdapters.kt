/*
 * Looks up a Moshi adapter for a class with no qualifier annotations, passing annotationName as
 * the third argument.
 */
package com.obleno.core.metadata

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

object MoshiAdapters {

    fun createAdapter(moshi: Moshi, type: Class<*>, annotationName: String, errorMessage: String): JsonAdapter<*> {
        return moshi.adapter<Any>(type, emptySet(), annotationName)
    }
}
