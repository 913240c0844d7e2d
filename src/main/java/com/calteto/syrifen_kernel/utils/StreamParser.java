/*
 * Fetches a station URL's playlist over HTTP with Retrofit and hands the raw body to a subclass
 * that extracts the stream URL. getStreamFromStationUrl enqueues the request and calls
 * failedToParseUrl on a network error, a non-success status or a missing body; otherwise it passes
 * the byte stream and a buffered reader over it to parseStreamUrlFromCallback, leaving the
 * subclass to report through callback.
 */
package com.calteto.syrifen_kernel.utils;

import com.calteto.syrifen_kernel.rest.requests.UtilsApiService;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public abstract class StreamParser {

    private static final int BUFFER_SIZE = 1024;
    private String stationUrl;

    public interface Callback {
        void onUrlParsed(String streamUrl);

        void failedToParseUrl();
    }

    Callback callback;

    StreamParser(String stationUrl, Callback onUrlParsedCallback) {
        this.stationUrl = stationUrl;
        callback = onUrlParsedCallback;
    }

    /**
     * Both arguments read the same bytes, and the reader buffers ahead of the stream, so a
     * subclass should read from only one of them.
     */
    protected abstract void parseStreamUrlFromCallback(InputStream inputStream, BufferedReader reader);

    public void getStreamFromStationUrl() {
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://mock.mock/").build();
        UtilsApiService utilsApiService = retrofit.create(UtilsApiService.class);
        utilsApiService.getPls(stationUrl).enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A non-2xx status or missing body counts as failure, the same as a network error
                // in onFailure.
                if (!response.isSuccessful() || response.body() == null) {
                    callback.failedToParseUrl();
                    return;
                }
                InputStream is = response.body().byteStream();
                // The reader buffers 1024 chars and decodes with the platform default charset.
                BufferedReader br = new BufferedReader(new InputStreamReader(is), BUFFER_SIZE);
                parseStreamUrlFromCallback(is, br);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.failedToParseUrl();
            }
        });
    }
}
