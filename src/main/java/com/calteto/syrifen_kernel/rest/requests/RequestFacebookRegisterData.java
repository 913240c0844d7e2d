package com.calteto.syrifen_kernel.rest.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class RequestFacebookRegisterData {

    @SerializedName("type")
    @Expose
    private String type = "user";
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("attributes")
    @Expose
    private Map<String, String> attributes = new HashMap<>();

    public RequestFacebookRegisterData(String facebookId, String accessToken, String email) {
        this.id = facebookId;
        attributes.put("accessToken", accessToken);
        attributes.put("email", email);
    }

}
