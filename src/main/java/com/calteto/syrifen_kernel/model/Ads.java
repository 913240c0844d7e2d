/*
 * Realm-persisted banner ad setup that Gson fills from JSON: a display-time value plus an ordered
 * list of Banner records.
 */
package com.calteto.syrifen_kernel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class Ads extends RealmObject {

    @SerializedName("bannerDisplayTime")
    @Expose
    private float bannerDisplayTime;

    @Expose(serialize = false)
    @SerializedName("banners")
    private RealmList<Banner> banners = null;

    public float getBannerDisplayTime() {
        return bannerDisplayTime;
    }

    public void setBannerDisplayTime(float bannerDisplayTime) {
        this.bannerDisplayTime = bannerDisplayTime;
    }

    public RealmList<Banner> getBanners() {
        return banners;
    }

    public void setBanners(RealmList<Banner> banners) {
        this.banners = banners;
    }

}
