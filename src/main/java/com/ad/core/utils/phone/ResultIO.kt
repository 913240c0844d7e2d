/*
 * Carries an operation's outcome: Success fills only success, Failure fills only failure, and both
 * properties stay mutable.
 */
package com.ad.core.utils.phone

sealed class ResultIO<SUCCESS, FAILURE : Throwable>(var success: SUCCESS?, var failure: FAILURE?) {
    class Success<SUCCESS, FAILURE : Throwable>(success: SUCCESS) : ResultIO<SUCCESS, FAILURE>(success, null)

    class Failure<SUCCESS, FAILURE : Throwable>(failure: FAILURE) : ResultIO<SUCCESS, FAILURE>(null, failure)
}
