package com.calteto.syrifen_kernel.model.APIResponseSocialMediaTwitter;

public class Medium extends Url {

    private String type;
    private String mediaUrl;

    public String getType() {
        return type;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

}
