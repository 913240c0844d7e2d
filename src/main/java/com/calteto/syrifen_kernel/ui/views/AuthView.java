package com.calteto.syrifen_kernel.ui.views;

import com.calteto.syrifen_kernel.ui.callbacks.ErrorCallbacks;
import com.calteto.syrifen_kernel.ui.callbacks.LoadingCallback;

public interface AuthView extends LoadingCallback, ErrorCallbacks {
    void onFacebookLoginSuccessful();
    void onFacebookLoginFailed();
}
