/*
 * Carries a request token and an event id, which Gson writes under the JSON keys "token" and "id".
 */
package com.calteto.syrifen_kernel.rest.requests;

import com.google.gson.annotations.SerializedName;

public class ApiEventRequest {

    @SerializedName("token")
    String token;

    @SerializedName("id")
    Integer eventId;

    public ApiEventRequest(String token, Integer id) {
        this.token = token;
        this.eventId = id;
    }

}
