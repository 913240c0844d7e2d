/*
 * Wraps one username for the JSON key "username"; ApiFCMRequest nests it under "filter".
 */
package com.calteto.syrifen_kernel.rest.requests;

import com.google.gson.annotations.SerializedName;

public class ApiFilter {

    @SerializedName("username")
    String username;

    public ApiFilter(String userName) {
        this.username = userName;
    }
}
