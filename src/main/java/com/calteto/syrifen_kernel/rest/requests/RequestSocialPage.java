package com.calteto.syrifen_kernel.rest.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestSocialPage {

    @SerializedName("cursor")
    @Expose
    private String cursor;
    @SerializedName("limit")
    @Expose
    private int limit;

    public RequestSocialPage(String cursor, int limit) {
        this.cursor = cursor;
        this.limit = limit;
    }

}
