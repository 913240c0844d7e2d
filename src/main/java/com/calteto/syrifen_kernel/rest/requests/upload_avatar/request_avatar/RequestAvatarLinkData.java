package com.calteto.syrifen_kernel.rest.requests.upload_avatar.request_avatar;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestAvatarLinkData {

    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("attributes")
    private RequestAvatarLinkAttributes attributes;

    public void setType(String type) {
        this.type = type;
    }

    public void setAttributes(RequestAvatarLinkAttributes attributes) {
        this.attributes = attributes;
    }

}
