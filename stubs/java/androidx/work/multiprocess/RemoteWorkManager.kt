/*
 * Stand-in for androidx.work:work-multiprocess's RemoteWorkManager (the artifact is not served): it hands the
 * work on to the app's own WorkManager (work-runtime), in this process. Like the real one, it can't be had
 * (IllegalStateException) while WorkManager isn't initialized.
 */
package androidx.work.multiprocess

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkContinuation
import androidx.work.WorkManager

class RemoteWorkManager private constructor(private val workManager: WorkManager) {

    fun beginUniqueWork(uniqueWorkName: String, existingWorkPolicy: ExistingWorkPolicy, work: OneTimeWorkRequest): WorkContinuation =
        workManager.beginUniqueWork(uniqueWorkName, existingWorkPolicy, work)

    companion object {
        @JvmStatic
        fun getInstance(context: Context): RemoteWorkManager = RemoteWorkManager(WorkManager.getInstance(context))
    }
}
