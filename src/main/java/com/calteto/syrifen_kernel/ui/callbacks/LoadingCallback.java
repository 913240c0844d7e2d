package com.calteto.syrifen_kernel.ui.callbacks;

/**
 * Lets work show and remove a loader on the hosting screen.
 */
public interface LoadingCallback {
    /**
     * Methods to show and hide the activity loader
     */
    void showLoader();
    /**
     * Removes the loader that showLoader displayed.
     */
    void hideLoader();
}
