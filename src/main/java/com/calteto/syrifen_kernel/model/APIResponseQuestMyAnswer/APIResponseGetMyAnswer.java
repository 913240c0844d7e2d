package com.calteto.syrifen_kernel.model.APIResponseQuestMyAnswer;

import com.calteto.syrifen_kernel.model.APIResponsePollInfo.Datum_;
import com.calteto.syrifen_kernel.model.APIResponsePollInfo.Meta;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class APIResponseGetMyAnswer {

    @SerializedName("data")
    @Expose
    private List<Datum_> data;
    @SerializedName("meta")
    @Expose
    private Meta meta;

    public List<Datum_> getData() {
        return data;
    }

    public Meta getMeta() {
        return meta;
    }

}
