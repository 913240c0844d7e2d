package com.obleno.mercury.plugin.internal.db

import androidx.room.Database
import androidx.room.RoomDatabase
import com.obleno.mercury.dao.MercuryEventDao

/** The Room database of the events waiting for their sync (Room's implementation: [MercuryEventDatabase_Impl]). */
@Database(entities = [MercuryEvent::class], version = 1)
abstract class MercuryEventDatabase : RoomDatabase() {

    abstract fun mercuryEventDao(): MercuryEventDao

    companion object {
        @Volatile
        var instance: MercuryEventDatabase? = null
        val lock = Any()
    }
}
