package com.calteto.syrifen_kernel.model.APIResponseSocialMediaInstagram;

import java.util.List;

public class APIResponseSocialMediaInstagram {

    private APIResponseInstagramMeta meta;
    private List<ApiResponseInstagramData> data;

    public APIResponseInstagramMeta getMeta() {
        return meta;
    }

    public List<ApiResponseInstagramData> getData() {
        return data;
    }

}
