/*
 * Deletes stored events one at a time, through the DAO's shared delete statement and database.
 * Each event's uuid is bound, the delete runs, and the statement goes back to its pool. The row
 * counts are added up, so three single-row deletes return 3 and an empty list returns 0.
 */
package com.obleno.mercury.dao

import androidx.sqlite.db.SupportSQLiteStatement
import com.obleno.mercury.plugin.internal.db.MercuryEvent

internal abstract class EventDeleter {
    companion object {
        // deletes each event by id in its own transaction and returns the total number of deleted rows
        @JvmStatic
        fun deleteEvents(dao: MercuryEventDao, events: ArrayList<MercuryEvent>): Int {
            return events.map {
                val idToDelete: String? = it.uuid

                // Room throws here if the caller is inside a suspending transaction.
                dao.database.assertNotSuspendingTransaction()
                val _stmt: SupportSQLiteStatement = dao.deleteStatement.acquire()

                if (idToDelete == null) {
                    _stmt.bindNull(1)
                } else {
                    _stmt.bindString(1, idToDelete)
                }

                // setTransactionSuccessful is only reached if the delete does not throw, so a
                // failure rolls back.
                dao.database.beginTransaction()

                return@map try {
                    _stmt.executeUpdateDelete().also {
                        dao.database.setTransactionSuccessful()
                    }
                } finally {
                    // This runs on success and failure alike, so the transaction always ends and
                    // the statement always returns to its pool.
                    dao.database.endTransaction()
                    dao.deleteStatement.release(_stmt)
                }
            }.sum()
        }
    }
}
