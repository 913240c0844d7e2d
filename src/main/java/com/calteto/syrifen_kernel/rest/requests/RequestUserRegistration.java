/*
 * Top level of the registration body: a Realm object that puts one RequestData under "data", which
 * in turn holds a RequestAttributes under "attributes". getData and setData go through
 * realmGet$data/realmSet$data so that on a Realm proxy the link is read from and written to the
 * database.
 */
package com.calteto.syrifen_kernel.rest.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.com_calteto_syrifen_kernel_rest_requests_RequestUserRegistrationRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class RequestUserRegistration extends RealmObject
        implements com_calteto_syrifen_kernel_rest_requests_RequestUserRegistrationRealmProxyInterface {

    @SerializedName("data")
    @Expose
    private RequestData data;

    /**
     * Injects the Realm context only for a proxy; an unmanaged instance just starts with data
     * null.
     */
    public RequestUserRegistration() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public RequestData getData() {
        return realmGet$data();
    }

    public void setData(RequestData data) {
        realmSet$data(data);
    }

    @Override
    public RequestData realmGet$data() {
        return data;
    }

    @Override
    public void realmSet$data(RequestData data) {
        this.data = data;
    }

}
