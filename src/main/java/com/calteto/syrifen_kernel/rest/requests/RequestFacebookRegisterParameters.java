/*
 * Envelope with one RequestFacebookRegisterData under the JSON key "data". The field is
 * package-private, so classes in this package can set it directly as well as through setData.
 */
package com.calteto.syrifen_kernel.rest.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestFacebookRegisterParameters {

    @SerializedName("data")
    @Expose
    RequestFacebookRegisterData data;

    public RequestFacebookRegisterParameters() {
    }

    public RequestFacebookRegisterData getData() {
        return data;
    }

    public void setData(RequestFacebookRegisterData data) {
        this.data = data;
    }

}
