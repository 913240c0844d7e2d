package com.calteto.syrifen_kernel.rest.requests.upload_avatar.access_response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AccessResponse {

    @Expose
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @Expose
        @SerializedName("links")
        private List<String> links;
        @Expose
        @SerializedName("attributes")
        private Attributes attributes;

        public List<String> getLinks() {
            return links;
        }

        public Attributes getAttributes() {
            return attributes;
        }
    }

    public static class Attributes {
        @Expose
        @SerializedName("uploadId")
        private String uploadId;

        public String getUploadId() {
            return uploadId;
        }
    }

}
