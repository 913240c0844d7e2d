/*
 * Gson bean holding a challenge type and a uid under the keys "challengeType" and "uid". Both
 * start null and are filled through the setters. @Expose keeps them when Gson is built to exclude
 * unexposed fields.
 */
package com.calteto.syrifen_kernel.rest.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegenerateAttributes {

    @SerializedName("challengeType")
    @Expose
    private String challengeType;
    @SerializedName("uid")
    @Expose
    private String uid;

    public RegenerateAttributes() {
    }

    public String getChallengeType() {
        return challengeType;
    }

    public void setChallengeType(String challengeType) {
        this.challengeType = challengeType;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

}
