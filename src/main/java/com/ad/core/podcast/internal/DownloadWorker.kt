package com.ad.core.podcast.internal

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.obleno.core.download.downloadFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DownloadWorker(appContext: Context, workerParameters: WorkerParameters):
    CoroutineWorker(appContext, workerParameters) {

    override suspend fun doWork(): Result {
        // A missing input key fails the work at once, with no retry and no download attempt.
        val fromUrl = inputData.getString(FROM_URL) ?: return Result.failure()
        val toFile = inputData.getString(TO_FILE)?: return Result.failure()
        // Runs on the IO dispatcher so the blocking download stays off the worker's default
        // dispatcher; the worker result is whatever downloadFile returns.
        return withContext(Dispatchers.IO) { downloadFile(fromUrl, this@DownloadWorker, toFile) }
    }

    /**
     * STATUS_ERROR is a value of STATUS, while ERROR is a key; both are the string "error".
     */
    companion object {
        /**
         * the url from where the data will be downloaded
         */
        const val FROM_URL = "from"

        /**
         * the destination file location
         */
        const val TO_FILE = "to"

        /**
         * the status
         */
        const val STATUS = "status"

        /**
         * status: success
         */
        const val STATUS_SUCCESS = "success"

        /**
         * status: finish
         */
        const val STATUS_FINISH = "finish"

        /**
         * status: error
         */
        const val STATUS_ERROR = "error"

        /**
         * status: cancel
         */
        const val STATUS_CANCEL = "cancel"

        /**
         * the total bytes downloaded
         */
        const val DOWNLOADED = "total"

        /**
         * the file length
         */
        const val FILE_LENGTH = "fileLength"

        /**
         * the description of the error
         */
        const val ERROR = "error"

        /**
         * Tag for the debugger messages
         */
        const val TAG = "DownloadWorker"
    }
}
