package com.obleno.core.rad

import androidx.room.Room
import com.ad.core.AdSDK
import com.obleno.core.podcast.internal.rad.db.RadDatabase
import com.obleno.core.podcast.internal.rad.db.SessionModel
import com.obleno.core.storage.EventSessionDao

/** The RAD storage: the podcasts' listening sessions and the events waiting for upload, in a Room database. */
internal object DeviceInfoProvider {
    @Volatile
    private var database: RadDatabase? = null

    val dao: EventSessionDao
        get() = (database ?: synchronized(this) {
            database ?: Room.databaseBuilder(AdSDK.applicationContext!!, RadDatabase::class.java, "obleno_rad.db").build()
                .also { database = it }
        }).eventSessionDao()

    fun getSession(podcastUrl: String): SessionModel? = dao.findSession(podcastUrl)

    fun insertSession(session: SessionModel) = dao.insert(session)

    fun updateSession(session: SessionModel) = dao.update(session)

    fun removeEventsList(ids: List<Int>) = dao.deleteEventsFromList(ids)
}
