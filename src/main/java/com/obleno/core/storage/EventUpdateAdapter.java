/*
 * Rewrites every column of one event row, selected by the id it already has.
 */
package com.obleno.core.storage;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obleno.core.podcast.internal.rad.db.EventModel;

public final class EventUpdateAdapter extends EntityDeletionOrUpdateAdapter<EventModel> {
    public EventUpdateAdapter(RoomDatabase db) {
        super(db);
    }

    @Override
    public String createQuery() {
        // OR ABORT stops the statement and undoes its changes if a constraint fails. The id is
        // both set and matched, so the row keeps its key.
        return "UPDATE OR ABORT `events` SET `id` = ?,`sessionId` = ?,`trackingUrl` = ?,`eventTime` = ?,`triggerTimestamp` = ?,`topLevelParams` = ?,`customParams` = ?,`lockedTimestamp` = ? WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, EventModel value) {
        // Unlike the insert, the id is bound as it is. An id of 0 therefore matches only a row
        // whose key is 0.
        stmt.bindLong(1, value.id);
        if (value.sessionId == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.sessionId);
        }
        if (value.trackingUrl == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.trackingUrl);
        }
        // eventTime, topLevelParams and customParams follow the same null rule: a null field is
        // bound with bindNull and stored as SQL NULL.
        if (value.eventTime == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.eventTime);
        }
        stmt.bindLong(5, value.triggerTimestamp);
        if (value.topLevelParams == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, value.topLevelParams);
        }
        if (value.customParams == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindString(7, value.customParams);
        }
        // Positions 1 to 8 follow the SET list. Position 9 feeds the WHERE clause.
        stmt.bindLong(8, value.lockedTimestamp);
        // Binding the same id again selects the row to change. Example: id 42 updates only the row
        // whose id is 42.
        stmt.bindLong(9, value.id);
    }
}
