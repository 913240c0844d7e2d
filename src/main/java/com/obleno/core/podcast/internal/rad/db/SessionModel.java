package com.obleno.core.podcast.internal.rad.db;

/**
 * The listening session of a podcast: a row of the table `sessions`.
 */
public class SessionModel {
    public String podcastUrl;
    public String sessionId;
    public long timestamp;
    public long lastread;
}
