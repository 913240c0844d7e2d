package com.calteto.syrifen_kernel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PagingMeta {

    @SerializedName("page")
    @Expose
    private int page;
    @SerializedName("pages")
    @Expose
    private int pages;
    @SerializedName("cursor")
    @Expose
    private int cursor;

    public int getPage() {
        return page;
    }

    public int getPages() {
        return pages;
    }

    public int getCursor() {
        return cursor;
    }

}
