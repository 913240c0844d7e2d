package com.calteto.syrifen_kernel.model.apiResponseUsers;

import com.calteto.syrifen_kernel.model.PagingMeta;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;

public class ApiResponseUsers {

    @SerializedName("meta")
    @Expose
    private PagingMeta meta;
    @SerializedName("data")
    @Expose
    private RealmList<UsersMetadata> data;

    public PagingMeta getMeta() {
        return meta;
    }

    public RealmList<UsersMetadata> getData() {
        return data;
    }

}
