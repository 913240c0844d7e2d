package com.calteto.syrifen_kernel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class Facebook extends RealmObject {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("pages")
    @Expose
    private RealmList<Page> pages;

    public String getId() {
        return id;
    }

    public RealmList<Page> getPages() {
        return pages;
    }

}
