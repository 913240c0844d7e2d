/*
 * Binds each MercuryEvent into a reusable INSERT OR REPLACE statement for Room's
 * EntityInsertionAdapter, which calls bind once per entity. Parameter positions 1 to 5 follow the
 * columns id, uuid, type, event and client_fields.
 */
package com.obleno.mercury.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obleno.mercury.plugin.internal.db.MercuryEvent;
import com.obleno.mercury.plugin.internal.db.MercuryEventDatabase;

public final class MercuryEventInsertAdapter extends EntityInsertionAdapter<MercuryEvent> {
    @Override
    public final String createQuery() {
        // nullif turns an id of 0 into NULL so SQLite assigns a new autoincrement key, while any
        // other id, say 7, replaces row 7 if it exists or inserts it with that key.
        return "INSERT OR REPLACE INTO `mercury_event` (`id`,`uuid`,`type`,`event`,`client_fields`) VALUES (nullif(?, 0),?,?,?,?)";
    }

    public MercuryEventInsertAdapter(MercuryEventDatabase mercuryEventDatabase) {
        super(mercuryEventDatabase);
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, MercuryEvent mercuryEvent) {
        supportSQLiteStatement.bindLong(1, mercuryEvent.id);
        String value = mercuryEvent.uuid;
        // Null fields are bound as SQL NULL; the table declares every column NOT NULL, so such a
        // row fails the insert.
        if (value == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, value);
        }
        value = mercuryEvent.type;
        if (value == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, value);
        }
        byte[] blob = mercuryEvent.event;
        if (blob == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindBlob(4, blob);
        }
        blob = mercuryEvent.clientFields;
        if (blob == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindBlob(5, blob);
        }
    }
}
