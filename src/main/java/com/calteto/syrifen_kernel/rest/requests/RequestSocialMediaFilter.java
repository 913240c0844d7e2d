package com.calteto.syrifen_kernel.rest.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestSocialMediaFilter {

    @SerializedName("id")
    @Expose
    private String id;

    public RequestSocialMediaFilter(String id) {
        this.id = id;
    }

}
