package com.calteto.syrifen_kernel.model.apiResponseActivate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ApiResponseActivateMeta extends RealmObject {

    @PrimaryKey
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("jwt")
    @Expose
    private String jwt;

    public String getId() {
        return id;
    }

    public String getJwt() {
        return jwt;
    }

}
