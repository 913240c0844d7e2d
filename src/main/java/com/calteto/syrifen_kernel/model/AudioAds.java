/*
 * Realm wrapper for the list of AudioAd records that Attributes links under audioAds. The list
 * stays null until JSON or setAudios supplies it.
 */
package com.calteto.syrifen_kernel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class AudioAds extends RealmObject {

    @Expose
    @SerializedName("audios")
    private RealmList<AudioAd> audios;

    public RealmList<AudioAd> getAudios() {
        return audios;
    }

    public void setAudios(RealmList<AudioAd> audios) {
        this.audios = audios;
    }
}
