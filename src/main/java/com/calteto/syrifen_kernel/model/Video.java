package com.calteto.syrifen_kernel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class Video extends RealmObject {

    @SerializedName("video")
    @Expose
    private String video;
    @SerializedName("videoIdentifier")
    @Expose
    private String videoIdentifier;
    @SerializedName("link")
    @Expose
    private String link;

    public String getVideo() {
        return video;
    }

    public String getVideoIdentifier() {
        return videoIdentifier;
    }

    public String getLink() {
        return link;
    }

}
