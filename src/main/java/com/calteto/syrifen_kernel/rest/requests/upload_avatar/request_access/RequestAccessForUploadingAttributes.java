package com.calteto.syrifen_kernel.rest.requests.upload_avatar.request_access;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RequestAccessForUploadingAttributes {

    @Expose
    @SerializedName("username")
    private String username;
    @Expose
    @SerializedName("files")
    private List<RequestAccessForUploadingFile> files;
    @Expose
    @SerializedName("meta")
    private RequestAccessForUploadingMeta meta;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setFiles(List<RequestAccessForUploadingFile> files) {
        this.files = files;
    }

    public void setMeta(RequestAccessForUploadingMeta meta) {
        this.meta = meta;
    }

}
