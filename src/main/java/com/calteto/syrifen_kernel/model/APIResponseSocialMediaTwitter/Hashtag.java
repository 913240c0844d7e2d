package com.calteto.syrifen_kernel.model.APIResponseSocialMediaTwitter;

import java.util.List;

public class Hashtag {

    private List<Integer> indices;
    private String text;

    public List<Integer> getIndices() {
        return indices;
    }

    public String getText() {
        return text;
    }

}
