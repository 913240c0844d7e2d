/*
 * Deletes every row of the sessions table through a statement that Room compiles once and reuses.
 */
package com.obleno.core.storage;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAllSessionsStatement extends SharedSQLiteStatement {
    public DeleteAllSessionsStatement(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        // The condition is true for every row, so all sessions are removed.
        return "DELETE FROM sessions WHERE 1";
    }
}
