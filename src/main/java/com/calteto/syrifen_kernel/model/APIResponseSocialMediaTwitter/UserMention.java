package com.calteto.syrifen_kernel.model.APIResponseSocialMediaTwitter;

import java.util.List;

public class UserMention {

    private List<Integer> indices;
    private String screenName;

    public List<Integer> getIndices() {
        return indices;
    }

    public String getScreenName() {
        return screenName;
    }

}
