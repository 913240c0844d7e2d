/*
 * Holds one reusable Room statement that deletes every mercury_event row whose uuid equals its
 * single bound argument.
 */
package com.obleno.mercury.dao;

import androidx.room.SharedSQLiteStatement;

import com.obleno.mercury.plugin.internal.db.MercuryEventDatabase;

public final class MercuryEventDeleteStatement extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM mercury_event where uuid=?";
    }

    public MercuryEventDeleteStatement(MercuryEventDatabase mercuryEventDatabase) {
        super(mercuryEventDatabase);
    }
}
