/*
 * Holds a station id, a metadata string and response content, set only in the constructor and read
 * through getters. Gson writes them as "stationId", "metaData" and "responseContent".
 */
package com.calteto.syrifen_kernel.rest.requests;

import com.google.gson.annotations.SerializedName;

public class RequestAlbumArt {

    @SerializedName("stationId")
    private String stationId;
    @SerializedName("metaData")
    private String metaData;
    @SerializedName("responseContent")
    private String responseContent;

    /**
     * No argument is checked, so a null passes straight through and Gson leaves that key out by
     * default.
     */
    public RequestAlbumArt(String stationId, String metaData, String responseContent) {
        this.stationId = stationId;
        this.metaData = metaData;
        this.responseContent = responseContent;
    }

    public String getStationId() {
        return stationId;
    }

    public String getMetaData() {
        return metaData;
    }

    public String getResponseContent() {
        return responseContent;
    }
}
