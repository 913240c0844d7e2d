/*
 * Get/set pairs that link an activation response to its meta and data objects, so a Realm proxy
 * can read or replace each nested object through these methods.
 */
package io.realm;

import com.calteto.syrifen_kernel.model.apiResponseActivate.ApiResponseActivateData;
import com.calteto.syrifen_kernel.model.apiResponseActivate.ApiResponseActivateMeta;

public interface com_calteto_syrifen_kernel_model_apiResponseActivate_ApiResponseActivateRealmProxyInterface {
    public ApiResponseActivateMeta realmGet$meta();
    public void realmSet$meta(ApiResponseActivateMeta value);
    public ApiResponseActivateData realmGet$data();
    public void realmSet$data(ApiResponseActivateData value);
}
