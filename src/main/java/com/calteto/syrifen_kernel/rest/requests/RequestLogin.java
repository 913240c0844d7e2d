/*
 * Envelope putting one RequestLoginData under the JSON key "data"; it stays null until setData is
 * called.
 */
package com.calteto.syrifen_kernel.rest.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestLogin {

    @SerializedName("data")
    @Expose
    private RequestLoginData data;

    public RequestLogin() {
    }

    public RequestLoginData getData() {
        return data;
    }

    public void setData(RequestLoginData data) {
        this.data = data;
    }

}
