package com.calteto.syrifen_kernel.rest.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Facebook feed query serialized as filter, sort and page. All three start null, and under default
 * Gson settings null fields are left out of the JSON.
 */
public class RequestFacebookSocialMedia {

    @SerializedName("filter")
    @Expose
    private RequestFacebookFiler filter;
    /**
     * sort is passed through as a raw string; this class checks no values.
     */
    @SerializedName("sort")
    @Expose
    private String sort;
    @SerializedName("page")
    @Expose
    private RequestSocialPage page;

    /**
     * No args constructor for use in serialization
     */
    public RequestFacebookSocialMedia() {
    }

    /**
     * @return The filter
     */
    public RequestFacebookFiler getFilter() {
        return filter;
    }

    /**
     * @param filter The filter
     */
    public void setFilter(RequestFacebookFiler filter) {
        this.filter = filter;
    }

    /**
     * @return The sort
     */
    public String getSort() {
        return sort;
    }

    /**
     * @param sort The sort
     */
    public void setSort(String sort) {
        this.sort = sort;
    }

    /**
     * @return The page
     */
    public RequestSocialPage getPage() {
        return page;
    }

    /**
     * @param page The page
     */
    public void setPage(RequestSocialPage page) {
        this.page = page;
    }

}
