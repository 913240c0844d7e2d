package com.calteto.syrifen_kernel.model.apiResponseEventsList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApiResponseEventsList {

    @SerializedName("data")
    @Expose
    private List<Event> events;

    public List<Event> getEvents() {
        return events;
    }

}
