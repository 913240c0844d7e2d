package com.calteto.syrifen_kernel.rest.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestLoginData {

    @SerializedName("type")
    @Expose
    private String type = "user";
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("attributes")
    @Expose
    private RequestLoginAttributes attributes;

    public RequestLoginData(String id, RequestLoginAttributes attributes) {
        this.id = id;
        this.attributes = attributes;
    }

}
