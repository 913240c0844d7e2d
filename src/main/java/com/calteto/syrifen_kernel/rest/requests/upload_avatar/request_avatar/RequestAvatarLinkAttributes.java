package com.calteto.syrifen_kernel.rest.requests.upload_avatar.request_avatar;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestAvatarLinkAttributes {

    @Expose
    @SerializedName("uploadId")
    private String uploadId;
    @Expose
    @SerializedName("userName")
    private String userName;

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
