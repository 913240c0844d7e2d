/*
 * Reads and writes rows of the mercury_event table on the Room database given at construction.
 * insertAll saves a batch through the insert adapter inside one transaction, and getAll turns
 * every row into a MercuryEvent. deleteEvents hands a copy of the list, along with this DAO, to
 * EventDeleter.
 */
package com.obleno.mercury.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.obleno.mercury.plugin.internal.db.MercuryEvent;
import com.obleno.mercury.plugin.internal.db.MercuryEventDatabase;

import java.util.ArrayList;
import java.util.List;

public final class MercuryEventDao {
    public final RoomDatabase database;
    public final MercuryEventDeleteStatement deleteStatement;
    public final MercuryEventInsertAdapter insertAdapter;

    public MercuryEventDao(MercuryEventDatabase mercuryEventDatabase) {
        this.database = mercuryEventDatabase;
        this.insertAdapter = new MercuryEventInsertAdapter(mercuryEventDatabase);
        this.deleteStatement = new MercuryEventDeleteStatement(mercuryEventDatabase);
    }

    public void insertAll(MercuryEvent... events) {
        // Room's guard against running inside a suspending transaction. After it the batch is
        // all-or-nothing, because endTransaction without setTransactionSuccessful rolls back if
        // any insert throws.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(events);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public List<MercuryEvent> getAll() {
        // The query takes no bound arguments, and the pooled query object is released in the
        // finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM mercury_event", 0);
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Indices are looked up once by name and throw if a column is missing, so the loop
            // reads each row by position.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
            final int _cursorIndexOfClientFields = CursorUtil.getColumnIndexOrThrow(_cursor, "client_fields");
            // An empty table yields an empty list, never null.
            final List<MercuryEvent> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(new MercuryEvent(_cursor.getLong(_cursorIndexOfId), _cursor.getString(_cursorIndexOfUuid),
                        _cursor.getString(_cursorIndexOfType), _cursor.getBlob(_cursorIndexOfEvent), _cursor.getBlob(_cursorIndexOfClientFields)));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    public int deleteEvents(List<MercuryEvent> events) {
        // EventDeleter receives a new list, so later changes to the caller's list do not reach it.
        return EventDeleter.deleteEvents(this, new ArrayList<>(events));
    }
}
