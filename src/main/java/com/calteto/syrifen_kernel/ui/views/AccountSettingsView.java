package com.calteto.syrifen_kernel.ui.views;

import com.calteto.syrifen_kernel.model.apiResponseActivate.ApiResponseActivateData;
import com.calteto.syrifen_kernel.rest.requests.upload_avatar.avatar_link_response.AvatarLinkResponse;
import com.calteto.syrifen_kernel.ui.callbacks.ErrorCallbacks;
import com.calteto.syrifen_kernel.ui.callbacks.LoadingCallback;

public interface AccountSettingsView extends LoadingCallback, ErrorCallbacks {
    void onUserInfoFetched(ApiResponseActivateData data);
    void onUserInfoUpdated();
    void setAvatarLink(AvatarLinkResponse avatarLinkResponse);
    void onError(Throwable throwable);
}
