package com.calteto.syrifen_kernel.ui.views;

import com.calteto.syrifen_kernel.ui.callbacks.ErrorCallbacks;
import com.calteto.syrifen_kernel.ui.callbacks.LoadingCallback;

public interface PhoneNumberView extends LoadingCallback, ErrorCallbacks {
    void sendToVerify(String uid);
    void sendToLogin();
}
