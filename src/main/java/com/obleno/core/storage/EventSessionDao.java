/*
 * Declares the storage operations on sessions and events: insert, update, lookup, age-based and
 * full deletes, listing, batched fetch by tracking URL, unlocking and deletion by a list of ids.
 * The statement and adapter classes in this package supply the SQL that has the same shapes.
 */
package com.obleno.core.storage;

import com.obleno.core.podcast.internal.rad.db.EventModel;
import com.obleno.core.podcast.internal.rad.db.SessionModel;

import java.util.List;

public abstract interface EventSessionDao {   
    /* Session handling */
    public abstract void insert(SessionModel session);

    public abstract void update(SessionModel session);

    public abstract SessionModel findSession(String podcastUrl);

    public abstract void deleteAllSessions();

    /**
     * The arguments (maxAge, now) are in the same order as the two placeholders in the age-based
     * delete statements.
     */
    public abstract void deleteOlderSessions(long maxAge, long now);

    public abstract void delete(SessionModel session);

    public abstract List<SessionModel> getAllSessions();

    /* Event handling */
    public abstract void insert(EventModel event);

    public abstract void update(EventModel event);

    public abstract List<String> getTrackingUrls();

    public abstract void deleteOlderEvents(long maxAge, long now);

    public abstract void delete(EventModel event);

    public abstract void deleteAllEvents();

    /**
     * fetchBatchSize limits how many events one call may return.
     */
    public abstract List<EventModel> fetchEventsByTrackingUrl(String url, int fetchBatchSize);

    public abstract void unlockEvents();

    public abstract void deleteEventsFromList(List<Integer> ids);
    
    public abstract List<EventModel> getAllEvents();
}
