package com.calteto.syrifen_kernel.model.apiResponseActivate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ApiResponseActivateData extends RealmObject {

    @SerializedName("type")
    @Expose
    private String type;
    @PrimaryKey
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("attributes")
    @Expose
    private ApiResponseActivateAttributes attributes;

    public String getId() {
        return id;
    }

    public ApiResponseActivateAttributes getAttributes() {
        return attributes;
    }

}
