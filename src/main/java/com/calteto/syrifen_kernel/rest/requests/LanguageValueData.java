/*
 * Realm-stored pair of a string id and a string value. The public getters and setters call the
 * realmGet$/realmSet$ methods rather than the fields. When the object is a Realm proxy, the
 * proxy's overrides of those methods reach the database, and on a plain unmanaged instance they
 * just read and write the fields.
 */
package com.calteto.syrifen_kernel.rest.requests;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_calteto_syrifen_kernel_rest_requests_LanguageValueDataRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class LanguageValueData extends RealmObject
        implements com_calteto_syrifen_kernel_rest_requests_LanguageValueDataRealmProxyInterface {

    /**
     * Primary key, so within one Realm each id can belong to only one stored object.
     */
    @PrimaryKey
    private String id;

    private String stringValue;

    /**
     * On a proxy this injects the Realm object context before any accessor runs; on a plain
     * instance the check is false and nothing happens.
     */
    public LanguageValueData() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public String getStringValue() {
        return realmGet$stringValue();
    }

    public void setStringValue(String stringValue) {
        realmSet$stringValue(stringValue);
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$stringValue() {
        return stringValue;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$stringValue(String stringValue) {
        this.stringValue = stringValue;
    }

}
