/*
 * Rewrites all four columns of one session row, selected by its podcastUrl.
 */
package com.obleno.core.storage;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obleno.core.podcast.internal.rad.db.SessionModel;

public final class SessionUpdateAdapter extends EntityDeletionOrUpdateAdapter<SessionModel> {
    public SessionUpdateAdapter(RoomDatabase db) {
        super(db);
    }

    @Override
    public String createQuery() {
        // OR ABORT undoes this statement's changes if a constraint fails.
        return "UPDATE OR ABORT `sessions` SET `podcastUrl` = ?,`sessionId` = ?,`timestamp` = ?,`lastread` = ? WHERE `podcastUrl` = ?";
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
        stmt.bindLong(3, value.timestamp);
        stmt.bindLong(4, value.lastread);
        // Position 5 is the WHERE key and repeats podcastUrl. When it is null, "= NULL" matches no
        // row and nothing is updated.
        if (value.podcastUrl == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, value.podcastUrl);
        }
    }
}
