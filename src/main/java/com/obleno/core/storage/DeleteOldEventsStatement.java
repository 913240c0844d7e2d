/*
 * Deletes events whose triggerTimestamp, plus an age bound to the first placeholder, is below the
 * time bound to the second.
 */
package com.obleno.core.storage;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteOldEventsStatement extends SharedSQLiteStatement {
    public DeleteOldEventsStatement(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        // Example: triggerTimestamp 100, age 50 and now 200 give 150 < 200, so the row is deleted.
        return "DELETE FROM events WHERE triggerTimestamp+? < ?";
    }
}
