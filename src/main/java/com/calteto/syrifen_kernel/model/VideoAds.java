package com.calteto.syrifen_kernel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class VideoAds extends RealmObject {

    @SerializedName("videos")
    @Expose
    private RealmList<Video> videoList;

    public RealmList<Video> getVideoList() {
        return videoList;
    }

}
