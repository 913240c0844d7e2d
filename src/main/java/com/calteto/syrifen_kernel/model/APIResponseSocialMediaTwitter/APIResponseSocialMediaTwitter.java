package com.calteto.syrifen_kernel.model.APIResponseSocialMediaTwitter;

import java.util.List;

public class APIResponseSocialMediaTwitter {

    private Meta meta;
    private List<TwitterDatum> data;

    public Meta getMeta() {
        return meta;
    }

    public List<TwitterDatum> getData() {
        return data;
    }

}
