/*
 * Envelope that puts one RequestActivateData under the JSON key "data"; the no-argument
 * constructor leaves it null until setData is called.
 */
package com.calteto.syrifen_kernel.rest.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestActivate {

    @SerializedName("data")
    @Expose
    private RequestActivateData data;

    public RequestActivate() {
    }

    public RequestActivateData getData() {
        return data;
    }

    public void setData(RequestActivateData data) {
        this.data = data;
    }

}
