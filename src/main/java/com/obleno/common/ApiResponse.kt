/*
 * Pairs a URL with a nullable body and multi-valued headers.
 */
package com.obleno.common

data class ApiResponse(val url: String, val body: String?, val headers: Map<String, List<String>>)
