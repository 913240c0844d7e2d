/*
 * Get/set pairs for an id string and a jwt string, implemented by a Realm proxy class.
 */
package io.realm;

public interface com_calteto_syrifen_kernel_model_apiResponseActivate_ApiResponseActivateMetaRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$jwt();
    public void realmSet$jwt(String value);
}
