package com.calteto.syrifen_kernel.model.apiResponseEventsList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Attribute implements Serializable {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("owner")
    @Expose
    private String owner;
    @SerializedName("startTimes")
    @Expose
    private String[] startTimes;
    @SerializedName("rrule")
    @Expose
    private String rrule;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("duration")
    @Expose
    private int duration;
    @SerializedName("hosts")
    @Expose
    private List<String> hosts;
    @SerializedName("tags")
    @Expose
    private String[] tags;

    public String getTitle() {
        return title;
    }

    public String getOwner() {
        return owner;
    }

    public String[] getStartTimes() {
        return startTimes;
    }

    public String getRrule() {
        return rrule;
    }

    public String getDescription() {
        return description;
    }

    public int getDuration() {
        return duration;
    }

    public List<String> getHosts() {
        return hosts;
    }

    public String[] getTags() {
        return tags;
    }

}
