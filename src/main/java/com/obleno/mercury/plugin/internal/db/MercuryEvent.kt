package com.obleno.mercury.plugin.internal.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A stored ad-lifecycle event: its payload and client fields, as protobuf bytes. */
@Entity(tableName = "mercury_event")
class MercuryEvent(
    @PrimaryKey(autoGenerate = true) @JvmField val id: Long,
    @JvmField val uuid: String,
    @JvmField val type: String,
    @JvmField val event: ByteArray,
    @ColumnInfo(name = "client_fields") @JvmField val clientFields: ByteArray
)
