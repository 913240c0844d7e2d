package com.calteto.syrifen_kernel.model.apiResponseEventsList;

import com.calteto.syrifen_kernel.model.apiResponseEvent.ApiResponseEvent;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Event implements Serializable {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("attributes")
    @Expose
    private Attribute attributes;

    public Event(ApiResponseEvent event) {
        this.id = event.getData().getId();
        this.type = event.getData().getType();
        Gson gson = new Gson();
        this.attributes = gson.fromJson(gson.toJsonTree(event.getData().getAttr()), Attribute.class);
    }

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public Attribute getAttributes() {
        return attributes;
    }

    public String getEventName() {
        return attributes.getTitle();
    }

    public String getOwner() {
        return attributes.getOwner();
    }

}
