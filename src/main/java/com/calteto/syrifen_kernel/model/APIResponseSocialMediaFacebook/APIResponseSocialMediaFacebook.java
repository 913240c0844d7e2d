package com.calteto.syrifen_kernel.model.APIResponseSocialMediaFacebook;

import java.util.List;

public class APIResponseSocialMediaFacebook {

    private Meta meta;
    private List<FacebookDatum> data;

    public Meta getMeta() {
        return meta;
    }

    public List<FacebookDatum> getData() {
        return data;
    }

}
