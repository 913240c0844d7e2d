package com.obleno.core.podcast.internal.rad.db;

/**
 * A listening event of a podcast session waiting to be uploaded: a row of the table `events`.
 */
public class EventModel {
    public int id;
    public String sessionId;
    public String trackingUrl;
    public String eventTime;
    public long triggerTimestamp;
    public String topLevelParams;
    public String customParams;
    public long lockedTimestamp;
}
