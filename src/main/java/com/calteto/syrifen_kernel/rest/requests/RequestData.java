/*
 * Realm object holding a phone value, a type string and a nested RequestAttributes, which Gson
 * serializes as "id", "type" and "attributes". Getters and setters call realmGet$/realmSet$ so a
 * Realm proxy can serve them from the database. RequestUserRegistration nests one of these under
 * "data".
 */
package com.calteto.syrifen_kernel.rest.requests;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.com_calteto_syrifen_kernel_rest_requests_RequestDataRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class RequestData extends RealmObject
        implements com_calteto_syrifen_kernel_rest_requests_RequestDataRealmProxyInterface {

    /**
     * Stored in the phone field but read and written under the JSON key "id", so the JSON body
     * never has a "phone" key; code that maps responses must look for "id".
     */
    @SerializedName("id")
    @Expose
    private String phone;
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * A RealmObject field, so Realm stores it as a link to a separate RequestAttributes object
     * rather than copying the values inline.
     */
    @SerializedName("attributes")
    @Expose
    private RequestAttributes attributes;

    /**
     * Injects the Realm context only when this is a proxy; for a plain instance built before being
     * sent, nothing happens.
     */
    public RequestData() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getPhone() {
        return realmGet$phone();
    }

    public void setPhone(String phone) {
        realmSet$phone(phone);
    }

    public RequestAttributes getAttributes() {
        return realmGet$attributes();
    }

    public void setAttributes(RequestAttributes attributes) {
        realmSet$attributes(attributes);
    }

    public String getType() {
        return realmGet$type();
    }

    public void setType(String type) {
        realmSet$type(type);
    }

    @Override
    public RequestAttributes realmGet$attributes() {
        return attributes;
    }

    @Override
    public String realmGet$phone() {
        return phone;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$attributes(RequestAttributes attributes) {
        this.attributes = attributes;
    }

    @Override
    public void realmSet$phone(String phone) {
        this.phone = phone;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

}
