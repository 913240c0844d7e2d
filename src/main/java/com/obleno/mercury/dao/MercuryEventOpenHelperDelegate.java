/*
 * Gives Room's open helper what it needs for version 1 of the event database. That is the SQL to
 * create and drop mercury_event, the running of the database's registered callbacks on create,
 * open and destructive migration, and a check that the table on disk has the expected columns. The
 * callback lists and setters of MercuryEventDatabase_Impl are reached through its static
 * accessors, each of which takes the database held here.
 */
package com.obleno.mercury.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.obleno.mercury.plugin.internal.db.MercuryEventDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

public final class MercuryEventOpenHelperDelegate extends RoomOpenHelper.Delegate {
    public final MercuryEventDatabase_Impl database;

    public MercuryEventOpenHelperDelegate(MercuryEventDatabase_Impl mercuryEventDatabase_Impl) {
        // Schema version 1; Room compares it with the version stored on disk to decide whether a
        // migration is needed.
        super(1);
        this.database = mercuryEventDatabase_Impl;
    }

    @Override
    public final void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
        // IF NOT EXISTS keeps a repeated call from failing; every column is NOT NULL and id is an
        // autoincrement primary key.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `mercury_event` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuid` TEXT NOT NULL, `type` TEXT NOT NULL, `event` BLOB NOT NULL, `client_fields` BLOB NOT NULL)");
        // The master table holds the schema identity hash, which Room checks on later opens to
        // spot a schema change that came without a version bump.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '49a567bfcd92712ab01f3d43e62d8778')");
    }

    @Override
    public final void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
        supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `mercury_event`");
        // A null callback list means none were registered, so only the table drop happens.
        if (MercuryEventDatabase_Impl.getDropCallbacks(this.database) != null) {
            int size = MercuryEventDatabase_Impl.getDropCallbacksForSize(this.database).size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback) MercuryEventDatabase_Impl.getDropCallbacksForItem(this.database).get(i)).onDestructiveMigration(supportSQLiteDatabase);
            }
        }
    }

    @Override
    public final void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
        if (MercuryEventDatabase_Impl.getCreateCallbacks(this.database) != null) {
            int size = MercuryEventDatabase_Impl.getCreateCallbacksForSize(this.database).size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback) MercuryEventDatabase_Impl.getCreateCallbacksForItem(this.database).get(i)).onCreate(supportSQLiteDatabase);
            }
        }
    }

    @Override
    public final void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
        // The opened database is stored and invalidation tracking is started before the registered
        // onOpen callbacks run.
        MercuryEventDatabase_Impl.setDatabase(this.database, supportSQLiteDatabase);
        MercuryEventDatabase_Impl.initInvalidationTracker(this.database, supportSQLiteDatabase);
        if (MercuryEventDatabase_Impl.getOpenCallbacks(this.database) != null) {
            int size = MercuryEventDatabase_Impl.getOpenCallbacksForSize(this.database).size();
            for (int i = 0; i < size; i++) {
                ((RoomDatabase.Callback) MercuryEventDatabase_Impl.getOpenCallbacksForItem(this.database).get(i)).onOpen(supportSQLiteDatabase);
            }
        }
    }

    @Override
    public final void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Removes Room's full-text-search sync triggers before any migration steps run.
        DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
    }

    @Override
    public final void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
    }

    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
        HashMap<String, TableInfo.Column> hashMap = new HashMap<>(5);
        // The arguments are name, type, not-null flag and primary key position: id is key column
        // 1, the others 0, and all are not-null.
        hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        hashMap.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, null, 1));
        hashMap.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        hashMap.put("event", new TableInfo.Column("event", "BLOB", true, 0, null, 1));
        hashMap.put("client_fields", new TableInfo.Column("client_fields", "BLOB", true, 0, null, 1));
        HashSet<TableInfo.ForeignKey> hashSet = new HashSet<>(0);
        HashSet<TableInfo.Index> hashSet2 = new HashSet<>(0);
        TableInfo tableInfo = new TableInfo("mercury_event", hashMap, hashSet, hashSet2);
        // The live table structure is read and compared with the expected one, including foreign
        // keys and indices, both of which are empty here.
        TableInfo read = TableInfo.read(supportSQLiteDatabase, "mercury_event");
        if (tableInfo.equals(read)) {
            return new RoomOpenHelper.ValidationResult(true, null);
        }
        // On a mismatch the message shows the expected and the found structures, which Room
        // reports as the reason validation failed.
        StringBuilder stringBuilder = new StringBuilder("mercury_event(com.obleno.mercury.plugin.internal.db.MercuryEvent).\n Expected:\n");
        stringBuilder.append(tableInfo);
        stringBuilder.append("\n Found:\n");
        stringBuilder.append(read);
        return new RoomOpenHelper.ValidationResult(false, stringBuilder.toString());
    }
}
