/*
 * Get/set pairs for a request's type, phone and nested RequestAttributes object, implemented by a
 * Realm proxy to read and write them.
 */
package io.realm;

import com.calteto.syrifen_kernel.rest.requests.RequestAttributes;

public interface com_calteto_syrifen_kernel_rest_requests_RequestDataRealmProxyInterface {
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$phone();
    public void realmSet$phone(String value);
    public RequestAttributes realmGet$attributes();
    public void realmSet$attributes(RequestAttributes value);
}
