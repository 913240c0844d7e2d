/*
 * Declares get/set pairs for a type string, an id string and a nested
 * ApiResponseActivateAttributes object, which a Realm proxy class implements to read and write the
 * stored fields.
 */
package io.realm;

import com.calteto.syrifen_kernel.model.apiResponseActivate.ApiResponseActivateAttributes;

public interface com_calteto_syrifen_kernel_model_apiResponseActivate_ApiResponseActivateDataRealmProxyInterface {
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$id();
    public void realmSet$id(String value);
    public ApiResponseActivateAttributes realmGet$attributes();
    public void realmSet$attributes(ApiResponseActivateAttributes value);
}
