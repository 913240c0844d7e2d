/*
 * Builds one JSON body in two shapes: one constructor fills the event id, request token and FCM
 * token, while the other fills only the token and a username filter nested under "filter".
 */
package com.calteto.syrifen_kernel.rest.requests;

import com.google.gson.annotations.SerializedName;

public class ApiFCMRequest {

    @SerializedName("id")
    Integer eventId;

    @SerializedName("token")
    String token;

    @SerializedName("fcmToken")
    String fcmToken;

    @SerializedName("filter")
    ApiFilter filter;

    public ApiFCMRequest(Integer eventId, String requestToken, String fcmToken) {
        this.eventId = eventId;
        this.token = requestToken;
        this.fcmToken = fcmToken;
    }

    /**
     * Leaves eventId and fcmToken null, and Gson by default skips null fields, so this shape
     * carries only "token" and "filter".
     */
    public ApiFCMRequest(String requestToken, String userName) {
        this.token = requestToken;
        this.filter = new ApiFilter(userName);
    }
}
