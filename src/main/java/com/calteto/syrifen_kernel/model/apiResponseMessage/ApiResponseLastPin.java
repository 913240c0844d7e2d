package com.calteto.syrifen_kernel.model.apiResponseMessage;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiResponseLastPin {

    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("attributes")
        @Expose
        private Attr attr;

        public Attr getAttr() {
            return attr;
        }
    }

    public static class Attr {
        @SerializedName("message")
        @Expose
        private ApiResponseLastPinMessage message;

        public ApiResponseLastPinMessage getMessage() {
            return message;
        }
    }

}
