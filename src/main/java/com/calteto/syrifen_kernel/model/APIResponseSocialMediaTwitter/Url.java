package com.calteto.syrifen_kernel.model.APIResponseSocialMediaTwitter;

import java.util.List;

public class Url {

    private List<Integer> indices;
    private String url;

    public List<Integer> getIndices() {
        return indices;
    }

    public String getUrl() {
        return url;
    }

}
