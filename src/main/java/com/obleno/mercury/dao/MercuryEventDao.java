package com.obleno.mercury.dao;

import androidx.room.RoomDatabase;

import com.obleno.mercury.plugin.internal.db.MercuryEventDatabase;

public final class MercuryEventDao {
    public final RoomDatabase database;
    public final MercuryEventDeleteStatement deleteStatement;
    public final MercuryEventInsertAdapter insertAdapter;

    public MercuryEventDao(MercuryEventDatabase mercuryEventDatabase) {
        this.database = mercuryEventDatabase;
        this.insertAdapter = new MercuryEventInsertAdapter(mercuryEventDatabase);
        this.deleteStatement = new MercuryEventDeleteStatement(mercuryEventDatabase);
    }
}
