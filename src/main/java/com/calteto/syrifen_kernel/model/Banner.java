/*
 * Realm record for one banner in an Ads list: an image string, a link string and an identifier,
 * each mapped to its JSON key and stored without checks.
 */
package com.calteto.syrifen_kernel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class Banner extends RealmObject {

    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("link")
    @Expose
    private String link;

    /**
     * Held as plain text. Nothing here enforces uniqueness across banners.
     */
    @SerializedName("bannerIdentifier")
    @Expose
    private String bannerIdentifier;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getBannerIdentifier() {
        return bannerIdentifier;
    }

    public void setBannerIdentifier(String bannerIdentifier) {
        this.bannerIdentifier = bannerIdentifier;
    }
}
