/*
 * Reads an Android raw resource into a String, using the Resources of the Context given at
 * construction. getResource opens the stream by id, and getStringFromResource joins its lines.
 */
package com.calteto.syrifen_kernel.rest.resources;

import android.content.Context;
import android.content.res.Resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class MockResources {

    private final Resources testRes;

    public MockResources(Context context) {
        testRes = context.getResources();
    }

    /**
     * Lines are appended with no separator, so the newlines vanish: "a\nb" comes back as "ab". On
     * IOException the stack trace is printed and whatever text was read so far is returned.
     */
    private String getStringFromResource(InputStream inputStream) {
        BufferedReader br = new BufferedReader(
                new InputStreamReader(inputStream));
        String read;
        StringBuilder sb = new StringBuilder();
        try {
            while ((read = br.readLine()) != null) {
                sb.append(read);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * An unknown id makes openRawResource throw Resources.NotFoundException, which is not caught
     * here.
     */
    public String getResource(int resource) {
        return getStringFromResource(testRes.openRawResource(resource));
    }
}
