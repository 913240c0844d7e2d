package com.calteto.syrifen_kernel.rest.requests.upload_avatar.request_access;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestAccessForUploadingData {

    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("attributes")
    private RequestAccessForUploadingAttributes attributes;

    public void setType(String type) {
        this.type = type;
    }

    public void setAttributes(RequestAccessForUploadingAttributes attributes) {
        this.attributes = attributes;
    }

}
