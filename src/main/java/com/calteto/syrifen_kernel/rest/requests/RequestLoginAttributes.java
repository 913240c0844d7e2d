/*
 * Holds a single public password field, which callers set directly before sending.
 */
package com.calteto.syrifen_kernel.rest.requests;

public class RequestLoginAttributes {

    public String password;

    public RequestLoginAttributes() {
    }

}
