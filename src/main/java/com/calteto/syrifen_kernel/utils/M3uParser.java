/*
 * Reads an M3U playlist fetched by StreamParser and reports the first line that looks like a
 * stream URL through callback.onUrlParsed. Lines that are blank or start with '#' or '<' are
 * skipped. If the playlist ends without such a line, neither callback method is called.
 */
package com.calteto.syrifen_kernel.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;

public class M3uParser extends StreamParser {
    public M3uParser(String streamUrl, Callback callback) {
        super(streamUrl, callback);
    }

    @Override
    protected void parseStreamUrlFromCallback(InputStream inputStream, BufferedReader bufferedReader) {
        String line;
        try {
            while ((line = bufferedReader.readLine()) != null) {
                if (isUrl(line)) {
                    callback.onUrlParsed(line);
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            callback.failedToParseUrl();
        }
        try {
            bufferedReader.close();
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Trims first, so "  #EXTM3U" counts as a comment and a URL with surrounding spaces is
     * accepted.
     */
    private boolean isUrl(String value) {
        value = value.trim();
        if (value.length() > 0) {
            if ((value.charAt(0) != '#') && (value.charAt(0) != '<'))
                return true;
        }
        return false;
    }
}
