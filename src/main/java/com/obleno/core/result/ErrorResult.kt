/*
 * Fetch result that holds only the VAST error list, with no ad.
 */
package com.obleno.core.result

class ErrorResult(errors: List<String>) : FetchResult(null, errors)
