package com.obleno.core.streaming.internal.model;

import com.obleno.core.model.DvrSessionParser;

import java.util.HashMap;
import java.util.Map;

/**
 * A listening session of a DVR stream, as its server answers it: the query parameters that the stream's URL
 * carries for the session.
 */
public class DvrSession {
    public Map<String, String> parameters = new HashMap<>();

    public static DvrSession fromJson(String json) {
        return new DvrSessionParser().fromJson(json);
    }
}
