package com.calteto.syrifen_kernel.model.APIResponseSocialMediaFacebook;

public class Meta {

    private String cursor;
    private int count;

    public String getCursor() {
        return cursor;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public int getCount() {
        return count;
    }

}
