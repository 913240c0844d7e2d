/*
 * Query body for an events list: a meta map, an owner, start and end time strings and an optional
 * tags list, all filled once in the constructor.
 */
package com.calteto.syrifen_kernel.rest.requests;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RequestEventsList {

    Map<String, Object> meta;

    String owner;

    String startTime;

    String endTime;

    List<String> tags;

    /**
     * meta ends up as the caller's own map, so later changes to that map show up here. tags stays
     * null when tag is null; otherwise it becomes a one-element list, for example tag "music"
     * gives ["music"].
     */
    public RequestEventsList(Map<String, Object> myMeta, String myOwner, String tag, String myStartTime, String myEndTime) {
        meta = new HashMap<>();
        meta = myMeta;
        owner = myOwner;

        startTime = myStartTime;
        endTime = myEndTime;
        if (tag != null) {
            tags = new ArrayList<>();
            tags.add(tag);
        }
    }

}
