/*
 * Builds and reads URL query strings: it replaces or adds one Uri parameter, appends raw text or a
 * query fragment to a URL, and splits a java.net.URI query into a map or into ordered pairs. The
 * builders return their input unchanged when an argument is empty.
 */
package com.ad.core.utils.common.extension

import android.net.Uri
import java.net.URI
import java.net.URL

fun Uri.addUriParameter(key: String, newValue: String): Uri {
    if (key.isEmpty() || newValue.isEmpty()) {
        return this
    }

    var present = false

    // The query is rebuilt in key order, but only the first value of a repeated key survives.
    val newUri = this
        .buildUpon()
        .clearQuery()

    for (param in queryParameterNames) {
        newUri.appendQueryParameter(
            param,
            if (param == key) {
                present = true
                newValue
            } else {
                getQueryParameter(param)
            }
        )
    }
    // A key not already present goes last, so ?a=1 with key b becomes ?a=1&b=2.
    if (!present) {
        newUri.appendQueryParameter(key, newValue)
    }
    return newUri.build()
}

fun Uri.appendString(customString: String): Uri {
    if (customString.isEmpty()) {
        return this
    }
    var output: Uri? = null
    try {
        // Text is concatenated verbatim, with no separator or encoding. A parse failure returns
        // the original Uri.
        output = Uri.parse("" + this.toString() + customString)
    } catch (exception: Exception) {
    }
    return output?: this
}

fun appendQueryParams(urlString: String, queryParams: String): String {
    if (urlString.isEmpty() || queryParams.isEmpty()) {
        return urlString
    }
    var output = urlString

    try {
        // URL parsing only supplies the query, and any exception leaves the string unchanged.
        val newUrl = URL(urlString)
        val query = newUrl.query
        if (query == null || query.isEmpty()) {
            // Adds a query separator if the URI doesn't contain it.
            var separator = ""
            // A string already ending in '?' gets no second '?'.
            val lastURIchar = urlString.substring(urlString.length-1)
            if (!lastURIchar.equals("?", ignoreCase = true)) {
                separator = "?"
            }
            output += separator + queryParams
        } else {
            var separator = ""
            if (query.isNotEmpty()){
                // A trailing '&' already separates, so a=1& plus b=2 gives a=1&b=2.
                val lastURIchar = urlString.substring(urlString.length-1)
                if (!lastURIchar.equals("&", ignoreCase = true)) {
                    separator = "&"
                }
            }
            output += separator + queryParams
        }
    } catch (exception: Exception) {
    }
    return output
}

fun URI.extractQueryParams(): Map<String, String> {
    val queryParameters = mutableMapOf<String, String>()
    query?.let { queryString ->
        queryString.split("&")
            .map {
                it.trim()
            }
            .forEach { parameter ->
                val splitParameter = parameter.split("=")
                    .map {
                        it.trim()
                    }
                // Segments without exactly one '=' are dropped, and a repeated key keeps its last
                // value.
                if (splitParameter.size == 2) {
                    queryParameters[splitParameter[0]] = splitParameter[1]
                }
            }
    }
    return queryParameters
}

fun URI.getListOfQueryParams(): List<Pair<String, String>> {
    // Empty segments left by a trailing '&' are dropped, and missing halves become empty strings.
    return query?.split("&")?.dropLastWhile { it.isEmpty() }?.map {
        it.split(*charArrayOf())
    }?.map { listString ->
        listString.getOrEmpty(0) to listString.getOrEmpty(1)
    } ?: arrayListOf()
}

fun List<String>.getOrEmpty(index: Int): String {
    // Any out-of-range index, negative included, yields an empty string instead of throwing.
    return if (index in 0..this.lastIndex) {
        this[index]
    } else {
        ""
    }
}
