/*
 * Deletes one event row, matched by its id alone.
 */
package com.obleno.core.storage;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obleno.core.podcast.internal.rad.db.EventModel;

public final class EventDeleteAdapter extends EntityDeletionOrUpdateAdapter<EventModel> {
    public EventDeleteAdapter(RoomDatabase db) {
        super(db);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `events` WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, EventModel value) {
        // Only the id is bound, so the other fields of the model play no part in which row is
        // deleted.
        stmt.bindLong(1, value.id);
    }
}
