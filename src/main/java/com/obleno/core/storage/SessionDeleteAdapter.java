/*
 * Deletes one session row, matched by its podcastUrl.
 */
package com.obleno.core.storage;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obleno.core.podcast.internal.rad.db.SessionModel;

public final class SessionDeleteAdapter extends EntityDeletionOrUpdateAdapter<SessionModel> {
    public SessionDeleteAdapter(RoomDatabase db) {
        super(db);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `sessions` WHERE `podcastUrl` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, SessionModel value) {
        // A null podcastUrl is bound as NULL, and "podcastUrl = NULL" is never true in SQL, so
        // that call deletes nothing.
        if (value.podcastUrl == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.podcastUrl);
        }
    }
}
