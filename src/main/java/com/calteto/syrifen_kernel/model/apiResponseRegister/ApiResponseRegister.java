package com.calteto.syrifen_kernel.model.apiResponseRegister;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiResponseRegister {

    @SerializedName("meta")
    @Expose
    private MetaData metaData;

    public MetaData getMetaData() {
        return metaData;
    }

    public static class MetaData {
        @SerializedName("uid")
        @Expose
        private String uid;

        public String getUid() {
            return uid;
        }
    }

}
