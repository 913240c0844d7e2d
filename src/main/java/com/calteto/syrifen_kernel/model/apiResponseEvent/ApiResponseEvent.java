package com.calteto.syrifen_kernel.model.apiResponseEvent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApiResponseEvent {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("id")
        @Expose
        private int id;
        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("attributes")
        @Expose
        private Attr attr;

        public int getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public Attr getAttr() {
            return attr;
        }
    }

    public static class Attr {
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("owner")
        @Expose
        private String owner;
        @SerializedName("startTimes")
        @Expose
        private List<String> startTimes;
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
        private List<String> tags;

        public String getOwner() {
            return owner;
        }

        public List<String> getStartTimes() {
            return startTimes;
        }
    }

}
