/*
 * Get/set pairs for an id string and a string value, implemented by a Realm proxy class.
 */
package io.realm;

public interface com_calteto_syrifen_kernel_rest_requests_LanguageValueDataRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$stringValue();
    public void realmSet$stringValue(String value);
}
