/*
 * Declares Retrofit GET calls on relative paths resolved against the client's base URL, each
 * sending the integer client id as a query parameter.
 */
package pelvolor.com.sdk.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

import pelvolor.com.sdk.api.model.ApiFingerprintCheckResponse;
import pelvolor.com.sdk.api.model.ApiFingerprintResponse;

public interface STFingerprintService {
    @GET("fingerprints/link")
    Call<ApiFingerprintResponse> getFingerprint(@Query("clientId") int clientId);

    /**
     * Retrofit leaves a null hashMd5 out of the query string.
     */
    @GET("fingerprints/check")
    Call<ApiFingerprintCheckResponse> checkFingerprint(@Query("clientId") int clientId,@Query("hashMd5") String hashMd5);
}
