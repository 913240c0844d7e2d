/*
 * Keeps a cached fingerprint in sync with a remote service. updateFingerprint asks whether the
 * given hash is current; if not, it fetches metadata, downloads a zip into the external files
 * directory, checks and extracts it, then copies each extracted file into the cache directory.
 * Network calls block the caller, and the asynchronous download is made blocking by polling flags
 * that its listener sets.
 */
package pelvolor.com.sdk.api

import android.content.Context
import android.util.Log
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import ir.mahdi.mzip.zip.ZipArchive
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import pelvolor.com.sdk.api.model.ApiFingerprintResponse
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipFile

class STFingerprintHelper private constructor(val context: Context) {
  var client: OkHttpClient = OkHttpClient()

  val CACHE_DIR: String = context.cacheDir.absolutePath!!

  private val retrofit: Retrofit
  private val apiService: STFingerprintService

  init {
    // BASE_URL is read only here, so later changes to the system property do not affect this
    // instance.
    retrofit = Retrofit.Builder()
        .baseUrl(BASE_URL)
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    apiService = retrofit.create(STFingerprintService::class.java)
  }

  /**
   * Status 1 returns the new hash only if download, extraction and copying all succeed; status 2
   * keeps the given hash; other statuses, HTTP failures, empty bodies and exceptions give null.
   */
  fun updateFingerprint(clientId: Int, hash: String): String? {
    try {
      val response = apiService.checkFingerprint(clientId, hash).execute()
      val fingerprintCheckResponse = response.body()
      return if (response.isSuccessful && fingerprintCheckResponse != null) {
        when (fingerprintCheckResponse.status) {
          1 -> getFingerprint(clientId)
          2 -> hash
          else -> null
        }
      } else null
    } catch (ex: Exception) {
      ex.printStackTrace()
    }

    return null
  }

  @Throws(IOException::class, InterruptedException::class)
  private fun getFingerprint(clientId: Int): String? {
    val response = apiService.getFingerprint(clientId).execute()
    val fingerprintResponse = response.body()
    return if (response.isSuccessful && fingerprintResponse != null
        && downloadFingerprint(fingerprintResponse)) {
      fingerprintResponse.hashMd5
    } else null
  }

  @Throws(InterruptedException::class)
  private fun downloadFingerprint(
      fingerprintResponse: ApiFingerprintResponse
  ): Boolean {
    var complete = false
    var success = false

    val baseDir = context.getExternalFilesDir(null)!!
    val name = fingerprintResponse.hashMd5
    // Rejects names that resolve outside the external files directory; a hash of "../x" points one
    // level up and is refused before any download starts.
    if (name == null
        || !isInside(baseDir, File(baseDir, "$name.zip"))
        || !isInside(baseDir, File(baseDir, name))) {
      return false
    }

    PRDownloader.initialize(context)
    PRDownloader
        .download(
            fingerprintResponse.url!!,
            context.getExternalFilesDir(null)!!.absolutePath,
            fingerprintResponse.hashMd5 + ".zip"
        )
        .build()
        .start(object : OnDownloadListener {
          override fun onDownloadComplete() {
            // If extraction is refused, complete stays false and the wait below runs until its
            // timeout.
            if (unzip(fingerprintResponse.hashMd5!!)) {
              success = moveFiles(fingerprintResponse.hashMd5!!)
              complete = true
            }
          }

          override fun onError(error: com.downloader.Error?) {
            Log.e("FigerprintHelper", "Error: ${error.toString()}")
            complete = true
          }
        })

    // Polls until the download listener finishes or the wait times out
    var timeout = 0
    // At most 101 sleeps of 100 ms, about 10.1 seconds; on timeout, success is still false.
    while (!complete) {
      Thread.sleep(100)
      timeout++
      if (timeout == 101) {
        break
      }
    }

    return success
  }

  private fun unzip(zipName: String): Boolean {
    val baseDir = context.getExternalFilesDir(null)!!
    if (!entriesStayInside(File(baseDir, "$zipName.zip"), File(baseDir, zipName))) {
      return false
    }
    ZipArchive.unzip(
        "${context.getExternalFilesDir(null)!!.absolutePath}${File.separator}$zipName.zip",
        "${context.getExternalFilesDir(null)!!.absolutePath}${File.separator}$zipName",
        ""
    )
    return true
  }

  private fun isInside(base: File, target: File): Boolean {
    // The added separator makes the base itself, and a sibling sharing its prefix such as files2
    // beside files, count as outside.
    return target.canonicalPath.startsWith(base.canonicalPath + File.separator)
  }

  private fun entriesStayInside(zipFile: File, outputDir: File): Boolean {
    return try {
      // An archive with no entries passes; one that cannot be read is logged and returns false.
      ZipFile(zipFile).use { zip ->
        zip.entries().asSequence().all { isInside(outputDir, File(outputDir, it.name)) }
      }
    } catch (ex: IOException) {
      Log.e("FigerprintHelper", "Error: ${ex.toString()}")
      false
    }
  }

  private fun moveFiles(dir: String): Boolean {
    val outputDir = File(context.getExternalFilesDir(null), dir)
    // Only top-level entries are copied; a missing folder gives false, and a subdirectory makes
    // FileInputStream throw, which ends the loop with false.
    val outputFiles = outputDir.listFiles()
    val success = outputDir.exists()
    if (success) {
      try {
        for (file in outputFiles!!) {
          copyFileToCache(file)
        }
      } catch (ex: IOException) {
        Log.e("FigerprintHelper", "Error: ${ex.toString()}")
        return false
      }
    }
    return success
  }

  @Throws(IOException::class)
  fun copyFileToCache(file: File): Boolean {
    // For example, x.bin becomes CACHE_DIR/x.bin.mfp; an existing file at that path is
    // overwritten.
    val cachedFile = "$CACHE_DIR${File.separator}${file.name}.mfp"
    FileInputStream(file).use { inStream ->
      FileOutputStream(cachedFile).use { outStream ->
        val buffer = ByteArray(1024)
        var length = inStream.read(buffer)
        while (length != -1) {
          outStream.write(buffer, 0, length)
          length = inStream.read(buffer)
        }
      }
    }

    return true
  }

  companion object {
    var helper: STFingerprintHelper? = null
    /**
     * The system property overrides the default host; Retrofit requires a base URL that ends in a
     * slash.
     */
    private val BASE_URL: String get() = System.getProperty("syrifen.tones", "https://api.toneservice.example") + "/"

    fun getInstance(context: Context): STFingerprintHelper {
      // Created on the first call; later calls return the same instance and ignore the context
      // passed.
      if (helper == null)
        helper = STFingerprintHelper(context)
      return helper!!
    }
  }
}
