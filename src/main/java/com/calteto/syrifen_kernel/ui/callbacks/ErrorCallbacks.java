package com.calteto.syrifen_kernel.ui.callbacks;

import retrofit2.Response;

/**
 * Callbacks for error notifications
 */
public interface ErrorCallbacks {
    /**
     * Shows an error for the given HTTP response
     * @param response the Retrofit HTTP response retrieved
     *                 when the call fails
     */
    void showError(Response<?> response);


    /**
     * Shows an error indicating a network failure
     * @param throwable the throwable that was produced by the error
     */
    void showNoNetworkError(Throwable throwable);


    /**
     * Shows an error that occurred
     * while accessing the local database
     * @param throwable the throwable that was produced by the error
     */
    void showDatabaseError(Throwable throwable);
}
