package com.calteto.syrifen_kernel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class Twitter extends RealmObject {

    @SerializedName("username")
    @Expose
    private String username;

    public String getUsername() {
        return username;
    }

}
