/*
 * Deletes sessions whose lastread time, plus an age bound to the first placeholder, is below the
 * time bound to the second.
 */
package com.obleno.core.storage;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteOldSessionsStatement extends SharedSQLiteStatement {
    public DeleteOldSessionsStatement(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        // Example: lastread 100, age 50 and now 120 give 150, which is not below 120, so the row
        // stays.
        return "DELETE FROM sessions WHERE lastread+? < ?";
    }
}
