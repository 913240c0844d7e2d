/*
 * Envelope putting one RequestDataTempPassword under the JSON key "data"; the no-argument
 * constructor leaves it null until setData is called.
 */
package com.calteto.syrifen_kernel.rest.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestTempPassword {

    @SerializedName("data")
    @Expose
    private RequestDataTempPassword data;

    public RequestTempPassword() {
    }

    public RequestDataTempPassword getData() {
        return data;
    }

    public void setData(RequestDataTempPassword data) {
        this.data = data;
    }

}
