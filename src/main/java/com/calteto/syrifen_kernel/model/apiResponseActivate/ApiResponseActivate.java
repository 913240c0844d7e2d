package com.calteto.syrifen_kernel.model.apiResponseActivate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class ApiResponseActivate extends RealmObject {

    @SerializedName("meta")
    @Expose
    private ApiResponseActivateMeta meta;
    @SerializedName("data")
    @Expose
    private ApiResponseActivateData data;

    public ApiResponseActivateMeta getMeta() {
        return meta;
    }

    public ApiResponseActivateData getData() {
        return data;
    }

}
