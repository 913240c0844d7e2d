/*
 * Downloads one HTTP resource into a local file for a WorkManager worker and turns the outcome
 * into a WorkManager Result. A GET connection is opened, and any status other than 200 fails
 * before the destination file is touched. The body is then copied in 4 KB chunks while progress is
 * published through the worker's setProgress. A report goes out at the start, roughly every 100
 * KB, on stop and at the end. Exceptions are logged and mapped to failure.
 */
package com.obleno.core.download

import androidx.work.ListenableWorker.Result
import androidx.work.workDataOf
import com.ad.core.podcast.internal.DownloadWorker
import com.obleno.common.log.AdLogger
import com.obleno.common.log.LogType
import java.io.BufferedInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 *
 * @param url string of url to download
 * @param worker DownloadWorker that is actually downloading the file
 * @param destinationPath the destination path us a string where the file will be placed
 */
internal suspend fun downloadFile(
    url: String, worker: DownloadWorker, destinationPath: String
): Result {
    val fileUrl = URL(url) // Create a URL object
    try {
        val conn = fileUrl
            .openConnection() as HttpURLConnection
        conn.connect()
        // HttpURLConnection reports -1 when the server sends no Content-Length, and that -1 is
        // then carried into every progress report unchanged.
        var fileLength = conn.contentLength.toLong()
        if (conn.responseCode != HttpURLConnection.HTTP_OK) {
            return Result.failure()
        }

        BufferedInputStream(conn.inputStream).use { input ->
            FileOutputStream(destinationPath, false).use { output ->
                var data = ByteArray(4096)
                var total: Long = 0
                var lastProgress = 0L

                // This first report goes out with total 0, so an observer learns the expected
                // length before any bytes arrive.
                val progressDataInitial = workDataOf(
                        "total" to 0,
                        "fileLength" to fileLength,
                        "status" to "success")
                worker.setProgress(progressDataInitial)

                val progressThershold = 100 * 1024L // 100KB
                while (true) {
                    // read returns -1 only at end of stream, which is the sole normal exit from
                    // this loop.
                    val count = input.read(data, 0, data.size)
                    if (count == -1) {
                        break
                    }
                    total += count

                    lastProgress += count
                    output.write(data, 0, count) // Write the data to the output file

                    // The stop check comes after the write, so the chunk just read is already in
                    // the file when the loop ends.
                    if (worker.isStopped) {
                        val progressDataCancel = workDataOf(
                            "total" to total,
                            "fileLength" to fileLength,
                            "status" to "cancel")
                        worker.setProgress(progressDataCancel)

                        break
                    }


                    // With full 4096-byte reads, lastProgress reaches 102400 after 25 reads and
                    // drops back to 0. Subtracting instead of resetting keeps any overshoot, so
                    // reports stay about 100 KB apart.
                    if (lastProgress >= progressThershold) {
                        lastProgress -= progressThershold

                        val progressDataProgress= workDataOf(
                            "total" to total,
                            "fileLength" to fileLength,
                            "status" to "success")
                        worker.setProgress(progressDataProgress)
                    }

                }

                output.flush()
            }
        }

        // The final report sets total to fileLength rather than to the bytes actually counted.
        val progressDataFinished= workDataOf(
            "total" to fileLength,
            "fileLength" to fileLength,
            "status" to "finish")
        worker.setProgress(progressDataFinished)
        conn.disconnect()

        return Result.success()


    } catch (e: IOException) {
        AdLogger.log(LogType.e,"DownloadWorker","i/o exception downloading podcast "+e)
        return Result.failure()
    } catch (e: Exception) {
        AdLogger.log(LogType.e,"DownloadWorker","exception downloading podcast "+e)
        return Result.failure()
    }

}
