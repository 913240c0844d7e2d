/*
 * Clears the lock on every event that has one.
 */
package com.obleno.core.storage;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UnlockEventsStatement extends SharedSQLiteStatement {
    public UnlockEventsStatement(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        // Only rows with lockedTimestamp above 0 are changed and set to 0. Rows at 0 or below are
        // left as they are.
        return "UPDATE events SET lockedTimestamp=0 WHERE lockedTimestamp>0";
    }
}
