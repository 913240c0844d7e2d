package com.calteto.syrifen_kernel.rest.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegeneratePassword {

    @SerializedName("attributes")
    @Expose
    private RegenerateAttributes attributes;

}
