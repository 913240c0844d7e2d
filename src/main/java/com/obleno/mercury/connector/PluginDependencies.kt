/*
 * Builds the plugin's collaborators lazily, so each one is created on first access and then reused
 * by this instance. Asking for scheduler also builds database and workManager. Asking for mapper
 * also builds the network observer and the encoder. The database is shared across instances in the
 * process through a companion field.
 */
package com.obleno.mercury.connector

import android.content.Context
import androidx.room.Room
import androidx.work.multiprocess.RemoteWorkManager
import com.obleno.common.log.DefaultLogger
import com.obleno.mercury.event.Base64Codec
import com.obleno.mercury.event.EventMapper
import com.obleno.mercury.event.EventSyncScheduler
import com.obleno.mercury.http.SimpleHttp
import com.obleno.mercury.network.DeviceNetworkObserver
import com.obleno.mercury.plugin.config.ConfigMercuryAnalyticsPlugin
import com.obleno.mercury.plugin.internal.db.MercuryEventDatabase
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

internal class PluginDependencies(
    config: ConfigMercuryAnalyticsPlugin,
    context: Context
) {

    val scheduler: EventSyncScheduler by lazy {
        // System.getProperty returns config.mercuryEndpoint when the property is unset, so the
        // property overrides the configured endpoint.
        EventSyncScheduler(System.getProperty("syrifen.mercury", config.mercuryEndpoint), database, workManager, config.eventBatchSize)
    }

    val mapper: EventMapper by lazy {
        EventMapper(context, contextStorage, encoder)
    }

    val coroutineContext: CoroutineContext by lazy {
        // Both the connector's coroutines and anything else using this context run on the IO
        // dispatcher.
        Dispatchers.IO
    }

    val simpleHttp: SimpleHttp by lazy {
        SimpleHttp()
    }
    val database: MercuryEventDatabase by lazy {
        // one shared database instance per process, created under a lock
        MercuryEventDatabase.instance ?: synchronized(MercuryEventDatabase.lock) {
            // The second check runs inside the lock, so a thread that waited reuses the instance
            // built by the thread ahead of it.
            MercuryEventDatabase.instance ?: Room.databaseBuilder(
                context.applicationContext,
                MercuryEventDatabase::class.java,
                "mercury-analytics.db"
            )
                .enableMultiInstanceInvalidation()
                .build().also { MercuryEventDatabase.instance = it }
        }
    }
    /**
     * This is null when WorkManager is not set up and getInstance throws IllegalStateException;
     * the scheduler then receives null.
     */
    val workManager: RemoteWorkManager? by lazy {
        try {
            RemoteWorkManager.getInstance(context)
        } catch (e: IllegalStateException) {
            DefaultLogger.e(
                "MercuryPluginDependencies",
                "error using RemoteWorkManager. Please ensure your work manager configuration is setup correctly. ",
                e
            )
            // This null is cached by lazy, so the lookup is not retried.
            null
        }
    }

    private val contextStorage: DeviceNetworkObserver by lazy {
        DeviceNetworkObserver(context)
    }

    val encoder: Base64Codec by lazy {
        Base64Codec
    }
}
