package com.calteto.syrifen_kernel.ui.views;

import com.calteto.syrifen_kernel.model.apiResponseMessage.ApiResponseMessages;
import com.calteto.syrifen_kernel.ui.callbacks.ErrorCallbacks;
import com.calteto.syrifen_kernel.ui.callbacks.LoadingCallback;

public interface ChatView extends LoadingCallback, ErrorCallbacks {
    void onResetChat();
    void onMessagesFetched(ApiResponseMessages messages);
    void onNewMessagesFetched(ApiResponseMessages messages);
    void onSocketError();
    void onSocketDisconnect();
    void onNewMessageReceived(ApiResponseMessages.Message message, boolean isMine);
    void onFailedToSendMessage();
}
