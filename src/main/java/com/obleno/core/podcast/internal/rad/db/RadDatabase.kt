package com.obleno.core.podcast.internal.rad.db

import androidx.room.RoomDatabase
import com.obleno.core.storage.EventSessionDao

/** The Room database of the podcast listening beacons: the tables `sessions` and `events`. */
abstract class RadDatabase : RoomDatabase() {
    abstract fun eventSessionDao(): EventSessionDao
}
