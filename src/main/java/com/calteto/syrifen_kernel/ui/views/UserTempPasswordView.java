package com.calteto.syrifen_kernel.ui.views;

import com.calteto.syrifen_kernel.ui.callbacks.ErrorCallbacks;
import com.calteto.syrifen_kernel.ui.callbacks.LoadingCallback;

public interface UserTempPasswordView extends LoadingCallback, ErrorCallbacks {
    void sendToHomeScreen(String phone);
    void onNewCodeSent();
}
