/*
 * Callbacks that report content loading progress, load failure, clicks and loss of the render
 * process.
 */
package com.obleno.core.companion2;

import android.net.Uri;

public interface ContentListener {
    void onContentStartedLoading();

    void onContentLoaded();

    void onContentFailedToLoad(Integer errorCode, String msg);

    void onClick(Uri url);

    void onRenderProcessGone(boolean didCrash);
}
