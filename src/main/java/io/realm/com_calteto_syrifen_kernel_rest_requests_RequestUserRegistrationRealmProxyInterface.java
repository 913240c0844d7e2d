package io.realm;

import com.calteto.syrifen_kernel.rest.requests.RequestData;

public interface com_calteto_syrifen_kernel_rest_requests_RequestUserRegistrationRealmProxyInterface {
    public RequestData realmGet$data();
    public void realmSet$data(RequestData value);
}
