/*
 * Public token and id fields, set directly by callers and named by their field names.
 */
package com.calteto.syrifen_kernel.rest.requests;

public class RequestActivateAttributes {

    public String token;
    public String id;

    public RequestActivateAttributes() {
    }

}
