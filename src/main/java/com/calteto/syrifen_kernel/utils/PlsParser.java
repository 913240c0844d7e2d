/*
 * Reads a PLS playlist fetched by StreamParser and reports the value of its first File1 entry
 * through the callback, or reports failure when no entry or no value is found.
 */
package com.calteto.syrifen_kernel.utils;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;

public class PlsParser extends StreamParser {
    private static final String STREAM_IDENTIFIER = "File1";

    public PlsParser(String streamUrl, Callback callback) {
        super(streamUrl, callback);
    }

    @Override
    protected void parseStreamUrlFromCallback(InputStream inputStream, BufferedReader bufferedReader) {
        String line;
        String resultUrl = null;
        try {
            while ((line = bufferedReader.readLine()) != null) {
                if (line.startsWith(STREAM_IDENTIFIER) && line.contains("=")) {
                    // A line "File1=abc" splits into "" and "abc", so "abc" is taken. A line
                    // written as "File1 = abc" does not contain "File1=", so it yields one piece
                    // and is skipped.
                    String[] streamLineSplit = line.split(STREAM_IDENTIFIER + "=");
                    if (streamLineSplit.length >= 2) {
                        resultUrl = streamLineSplit[1];
                        break;
                    }
                }
            }

            if (!TextUtils.isEmpty(resultUrl)) {
                callback.onUrlParsed(resultUrl);
            } else {
                callback.failedToParseUrl();
            }
        } catch (IOException e) {
            e.printStackTrace();
            callback.failedToParseUrl();
        } finally {
            // Only the InputStream is closed here; the BufferedReader is not closed.
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }
}
