/*
 * Deletes every row of the events table through a statement that Room compiles once and reuses.
 */
package com.obleno.core.storage;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAllEventsStatement extends SharedSQLiteStatement {
    public DeleteAllEventsStatement(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        // "WHERE 1" is true for every row, so the whole table is cleared.
        return "DELETE FROM events WHERE 1";
    }
}
