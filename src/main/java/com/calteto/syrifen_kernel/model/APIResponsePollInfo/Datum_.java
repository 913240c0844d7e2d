package com.calteto.syrifen_kernel.model.APIResponsePollInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Datum_ {

    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("attributes")
    @Expose
    private Attributes attributes;

    public int getId() {
        return id;
    }

    public Attributes getAttributes() {
        return attributes;
    }

    public static class Attributes {
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("pollId")
        @Expose
        private int pollId;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getPollId() {
            return pollId;
        }
    }

}
