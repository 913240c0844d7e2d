package com.calteto.syrifen_kernel.rest.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Twitter feed query carrying only a filter; unlike the Facebook and Instagram queries, it has no
 * sort or page.
 */
public class RequestTwitterSocialMedia {

    @SerializedName("filter")
    @Expose
    private RequestTwitterFiler filter;

    /**
     * No args constructor for use in serialization
     */
    public RequestTwitterSocialMedia() {
    }

    /**
     * @return The filter
     */
    public RequestTwitterFiler getFilter() {
        return filter;
    }

    /**
     * @param filter The filter
     */
    public void setFilter(RequestTwitterFiler filter) {
        this.filter = filter;
    }

}
