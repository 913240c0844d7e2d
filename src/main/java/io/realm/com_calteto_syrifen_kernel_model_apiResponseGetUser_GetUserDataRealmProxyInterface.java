/*
 * Get/set pairs for a user record's type, id and nested GetUserAttribute object, which a Realm
 * proxy implements to reach the stored values.
 */
package io.realm;

import com.calteto.syrifen_kernel.model.apiResponseGetUser.GetUserAttribute;

public interface com_calteto_syrifen_kernel_model_apiResponseGetUser_GetUserDataRealmProxyInterface {
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$id();
    public void realmSet$id(String value);
    public GetUserAttribute realmGet$attributes();
    public void realmSet$attributes(GetUserAttribute value);
}
