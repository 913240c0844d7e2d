package com.calteto.syrifen_kernel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class APIResponseTags {

    @SerializedName("data")
    @Expose
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("attributes")
        @Expose
        private Attributes attributes;

        public String getId() {
            return id;
        }

        public Attributes getAttributes() {
            return attributes;
        }
    }

    public static class Attributes {
        @SerializedName("eng")
        @Expose
        private String eng;
        @SerializedName("cover")
        @Expose
        private String cover;
        @SerializedName("priority")
        @Expose
        private int priority;

        public String getEng() {
            return eng;
        }

        public String getCover() {
            return cover;
        }

        public int getPriority() {
            return priority;
        }
    }

}
