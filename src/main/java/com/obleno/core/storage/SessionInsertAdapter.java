/*
 * Writes a SessionModel into the sessions table, binding the four columns in the order of the
 * insert list.
 */
package com.obleno.core.storage;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obleno.core.podcast.internal.rad.db.SessionModel;

public final class SessionInsertAdapter extends EntityInsertionAdapter<SessionModel> {
    public SessionInsertAdapter(RoomDatabase db) {
        super(db);
    }

    @Override
    public String createQuery() {
        // OR REPLACE removes an existing row that conflicts on a unique key and then inserts the
        // new values. Saving a session again overwrites it.
        return "INSERT OR REPLACE INTO `sessions` (`podcastUrl`,`sessionId`,`timestamp`,`lastread`) VALUES (?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, SessionModel value) {
        if (value.podcastUrl == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.podcastUrl);
        }
        if (value.sessionId == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.sessionId);
        }
        // timestamp and lastread are bound as longs at positions 3 and 4, after the two text
        // fields.
        stmt.bindLong(3, value.timestamp);
        stmt.bindLong(4, value.lastread);
    }
}
