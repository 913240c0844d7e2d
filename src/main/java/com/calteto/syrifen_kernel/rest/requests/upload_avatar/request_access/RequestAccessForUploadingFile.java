package com.calteto.syrifen_kernel.rest.requests.upload_avatar.request_access;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestAccessForUploadingFile {

    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("contentType")
    private String contentType;
    @Expose
    @SerializedName("contentLength")
    private String contentLength;
    @Expose
    @SerializedName("md5Hash")
    private String md5Hash;

    public void setType(String type) {
        this.type = type;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setContentLength(String contentLength) {
        this.contentLength = contentLength;
    }

    public void setMd5Hash(String md5Hash) {
        this.md5Hash = md5Hash;
    }

}
