package com.calteto.syrifen_kernel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class Page extends RealmObject {

    @SerializedName("id")
    @Expose
    private String id;

}
