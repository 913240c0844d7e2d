package com.obleno.core.storage;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obleno.core.podcast.internal.rad.db.EventModel;
import com.obleno.core.podcast.internal.rad.db.SessionModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class EventSessionDao_Impl implements EventSessionDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<SessionModel> __insertionAdapterOfSessionModel;
    private final EntityInsertionAdapter<EventModel> __insertionAdapterOfEventModel;
    private final EntityDeletionOrUpdateAdapter<SessionModel> __deletionAdapterOfSessionModel;
    private final EntityDeletionOrUpdateAdapter<EventModel> __deletionAdapterOfEventModel;
    private final EntityDeletionOrUpdateAdapter<SessionModel> __updateAdapterOfSessionModel;
    private final EntityDeletionOrUpdateAdapter<EventModel> __updateAdapterOfEventModel;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllSessions;
    private final SharedSQLiteStatement __preparedStmtOfDeleteOlderSessions;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllEvents;
    private final SharedSQLiteStatement __preparedStmtOfDeleteOlderEvents;
    private final SharedSQLiteStatement __preparedStmtOfUnlockEvents;

    public EventSessionDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSessionModel = new SessionInsertAdapter(__db);
        this.__insertionAdapterOfEventModel = new EventInsertAdapter(__db);
        this.__deletionAdapterOfSessionModel = new SessionDeleteAdapter(__db);
        this.__deletionAdapterOfEventModel = new EventDeleteAdapter(__db);
        this.__updateAdapterOfSessionModel = new SessionUpdateAdapter(__db);
        this.__updateAdapterOfEventModel = new EventUpdateAdapter(__db);
        this.__preparedStmtOfDeleteAllSessions = new DeleteAllSessionsStatement(__db);
        this.__preparedStmtOfDeleteOlderSessions = new DeleteOldSessionsStatement(__db);
        this.__preparedStmtOfDeleteAllEvents = new DeleteAllEventsStatement(__db);
        this.__preparedStmtOfDeleteOlderEvents = new DeleteOldEventsStatement(__db);
        this.__preparedStmtOfUnlockEvents = new UnlockEventsStatement(__db);
    }

    @Override
    public void insert(final SessionModel session) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfSessionModel.insert(session);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insert(final EventModel event) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfEventModel.insert(event);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final SessionModel session) {
        handle(__deletionAdapterOfSessionModel, session);
    }

    @Override
    public void delete(final EventModel event) {
        handle(__deletionAdapterOfEventModel, event);
    }

    @Override
    public void update(final SessionModel session) {
        handle(__updateAdapterOfSessionModel, session);
    }

    @Override
    public void update(final EventModel event) {
        handle(__updateAdapterOfEventModel, event);
    }

    private <T> void handle(final EntityDeletionOrUpdateAdapter<T> adapter, final T entity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            adapter.handle(entity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAllSessions() {
        execute(__preparedStmtOfDeleteAllSessions);
    }

    @Override
    public void deleteAllEvents() {
        execute(__preparedStmtOfDeleteAllEvents);
    }

    @Override
    public void unlockEvents() {
        execute(__preparedStmtOfUnlockEvents);
    }

    @Override
    public void deleteOlderSessions(final long maxAge, final long now) {
        execute(__preparedStmtOfDeleteOlderSessions, maxAge, now);
    }

    @Override
    public void deleteOlderEvents(final long maxAge, final long now) {
        execute(__preparedStmtOfDeleteOlderEvents, maxAge, now);
    }

    private void execute(final SharedSQLiteStatement statement, final long... args) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = statement.acquire();
        for (int i = 0; i < args.length; i++) {
            _stmt.bindLong(i + 1, args[i]);
        }
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            statement.release(_stmt);
        }
    }

    @Override
    public void deleteEventsFromList(final List<Integer> ids) {
        __db.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM events WHERE id IN (");
        StringUtil.appendPlaceholders(_stringBuilder, ids.size());
        _stringBuilder.append(")");
        final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
        int _argIndex = 1;
        for (Integer _item : ids) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public SessionModel findSession(final String podcastUrl) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM sessions WHERE podcastUrl = ? LIMIT 1", 1);
        if (podcastUrl == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, podcastUrl);
        }
        final List<SessionModel> _result = sessions(_statement);
        return _result.isEmpty() ? null : _result.get(0);
    }

    @Override
    public List<SessionModel> getAllSessions() {
        return sessions(RoomSQLiteQuery.acquire("SELECT * FROM sessions", 0));
    }

    private List<SessionModel> sessions(final RoomSQLiteQuery _statement) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfPodcastUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "podcastUrl");
            final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfLastread = CursorUtil.getColumnIndexOrThrow(_cursor, "lastread");
            final List<SessionModel> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final SessionModel _item = new SessionModel();
                _item.podcastUrl = _cursor.isNull(_cursorIndexOfPodcastUrl) ? null : _cursor.getString(_cursorIndexOfPodcastUrl);
                _item.sessionId = _cursor.isNull(_cursorIndexOfSessionId) ? null : _cursor.getString(_cursorIndexOfSessionId);
                _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                _item.lastread = _cursor.getLong(_cursorIndexOfLastread);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<String> getTrackingUrls() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT DISTINCT trackingUrl FROM events WHERE lockedTimestamp = 0", 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final List<String> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(_cursor.isNull(0) ? null : _cursor.getString(0));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<EventModel> fetchEventsByTrackingUrl(final String url, final int fetchBatchSize) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM events WHERE trackingUrl = ? AND lockedTimestamp = 0 ORDER BY id LIMIT ?", 2);
        if (url == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, url);
        }
        _statement.bindLong(2, fetchBatchSize);
        return events(_statement);
    }

    @Override
    public List<EventModel> getAllEvents() {
        return events(RoomSQLiteQuery.acquire("SELECT * FROM events", 0));
    }

    private List<EventModel> events(final RoomSQLiteQuery _statement) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
            final int _cursorIndexOfTrackingUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "trackingUrl");
            final int _cursorIndexOfEventTime = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTime");
            final int _cursorIndexOfTriggerTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "triggerTimestamp");
            final int _cursorIndexOfTopLevelParams = CursorUtil.getColumnIndexOrThrow(_cursor, "topLevelParams");
            final int _cursorIndexOfCustomParams = CursorUtil.getColumnIndexOrThrow(_cursor, "customParams");
            final int _cursorIndexOfLockedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lockedTimestamp");
            final List<EventModel> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final EventModel _item = new EventModel();
                _item.id = _cursor.getInt(_cursorIndexOfId);
                _item.sessionId = _cursor.isNull(_cursorIndexOfSessionId) ? null : _cursor.getString(_cursorIndexOfSessionId);
                _item.trackingUrl = _cursor.isNull(_cursorIndexOfTrackingUrl) ? null : _cursor.getString(_cursorIndexOfTrackingUrl);
                _item.eventTime = _cursor.isNull(_cursorIndexOfEventTime) ? null : _cursor.getString(_cursorIndexOfEventTime);
                _item.triggerTimestamp = _cursor.getLong(_cursorIndexOfTriggerTimestamp);
                _item.topLevelParams = _cursor.isNull(_cursorIndexOfTopLevelParams) ? null : _cursor.getString(_cursorIndexOfTopLevelParams);
                _item.customParams = _cursor.isNull(_cursorIndexOfCustomParams) ? null : _cursor.getString(_cursorIndexOfCustomParams);
                _item.lockedTimestamp = _cursor.getLong(_cursorIndexOfLockedTimestamp);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
