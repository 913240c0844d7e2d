package com.calteto.syrifen_kernel.rest.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestTwitterFiler {

    @SerializedName("username")
    @Expose
    private String username;

    public RequestTwitterFiler(String username) {
        this.username = username;
    }

}
