/*
 * Envelope putting one RegeneratePassword under the JSON key "data"; the no-argument constructor
 * leaves it null until setData is called.
 */
package com.calteto.syrifen_kernel.rest.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestRegeneratePassword {

    @SerializedName("data")
    @Expose
    private RegeneratePassword data;

    public RequestRegeneratePassword() {
    }

    public RegeneratePassword getData() {
        return data;
    }

    public void setData(RegeneratePassword data) {
        this.data = data;
    }

}
