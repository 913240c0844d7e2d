/*
 * Realm record for a single audio ad, decoded by Gson: an audio string and an identifier string,
 * with plain accessors and no checks, so either may be null.
 */
package com.calteto.syrifen_kernel.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class AudioAd extends RealmObject {

    @SerializedName("audio")
    @Expose
    private String audio;

    @SerializedName("audioIdentifier")
    @Expose
    private String audioIdentifier;

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getAudioIdentifier() {
        return audioIdentifier;
    }

    public void setAudioIdentifier(String audioIdentifier) {
        this.audioIdentifier = audioIdentifier;
    }
}
