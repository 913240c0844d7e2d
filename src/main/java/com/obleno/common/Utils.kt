package com.obleno.common

import android.content.ContentResolver
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.webkit.MimeTypeMap
import androidx.core.content.pm.PackageInfoCompat
import com.ad.core.macro.MacroContext
import com.obleno.common.exceptions.Not2xxHTTPStatusCodeException
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import java.net.HttpURLConnection
import java.net.URL
import kotlin.random.Random

object Utils {

    enum class HttpMethodEnum {
        GET, POST
    }

    val currentTimeMillis: Long
        get() = System.currentTimeMillis()

    /** Whether the Open Measurement trackers add IAB's validation and compliance scripts to each session. */
    var enablOmsdkTesting = false

    fun getPackageName(context: Context): String = context.packageName

    val uptimeMillis: Long
        get() = SystemClock.uptimeMillis()

    val androidSdkVersion: Int
        get() = Build.VERSION.SDK_INT

    fun random8Digits(): Int = Random.nextInt(10000000, 100000000)

    fun deepCopy(macroContext: MacroContext?): MacroContext? = macroContext?.copy()

    fun getPackageVersionName(context: Context): String? =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName

    fun getPackageVersionCode(context: Context): Long =
        PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0))

    fun getDefaultUserAgent(): String = System.getProperty("http.agent") ?: ""

    fun getMimeType(context: Context, uri: Uri): String? =
        if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            context.contentResolver.getType(uri)
        } else {
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()).lowercase())
        }

    /** Whether the device can sense a tap on it (it has an accelerometer). */
    fun isTapTapCapable(context: Context): Boolean =
        (context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager)?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null

    /** Makes a request and answers its body and headers; throws the connection's errors, and [Not2xxHTTPStatusCodeException]. */
    fun synchronousApiCall(
        apiUrl: String,
        httpMethod: HttpMethodEnum,
        httpHeaders: Map<String, String>?,
        body: ByteArray?,
        connectTimeoutMillis: Int?
    ): Pair<String?, Map<String, List<String>>>? =
        apiCall(apiUrl, httpMethod, httpHeaders, body, connectTimeoutMillis)?.let { it.body to it.headers }

    fun apiCall(
        apiUrl: String,
        httpMethod: HttpMethodEnum,
        httpHeaders: Map<String, String>?,
        body: ByteArray?,
        connectTimeoutMillis: Int?
    ): ApiResponse? {
        val connection = connect(apiUrl, httpMethod, httpHeaders, body, connectTimeoutMillis)
        try {
            if (connection.responseCode !in 200..299) {
                throw Not2xxHTTPStatusCodeException(connection.responseCode)
            }
            val text = connection.inputStream.bufferedReader().use { it.readText() }
            return ApiResponse(apiUrl, text, connection.headerFields.filterKeys { it != null })
        } finally {
            connection.disconnect()
        }
    }

    /** Sends a request, following up to [maxRedirects] redirects, and answers its HTTP status (-1 when it can't be sent). */
    fun synchronousApiCallWithStatus(
        apiUrl: String,
        httpMethod: HttpMethodEnum,
        httpHeaders: Map<String, Any>?,
        body: ByteArray?,
        connectTimeoutMillis: Int?,
        maxRedirects: Int
    ): Int {
        var url = apiUrl
        repeat(maxRedirects + 1) {
            try {
                val connection = connect(url, httpMethod, httpHeaders?.mapValues { it.value.toString() }, body, connectTimeoutMillis, false)
                try {
                    val location = connection.getHeaderField("Location")
                    if (connection.responseCode !in 300..399 || location == null) {
                        return connection.responseCode
                    }
                    url = URL(URL(url), location).toString()
                } finally {
                    connection.disconnect()
                }
            } catch (e: IOException) {
                return -1
            }
        }
        return -1
    }

    /** Opens the connection of a request and sends its body. */
    internal fun connect(
        apiUrl: String,
        httpMethod: HttpMethodEnum,
        httpHeaders: Map<String, String>?,
        body: ByteArray?,
        connectTimeoutMillis: Int?,
        followRedirects: Boolean = true
    ): HttpURLConnection {
        val connection = URL(apiUrl).openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = followRedirects
        connection.requestMethod = httpMethod.name
        connectTimeoutMillis?.let {
            connection.connectTimeout = it
            connection.readTimeout = it
        }
        httpHeaders?.forEach { (key, value) -> connection.setRequestProperty(key, value) }
        body?.let { bytes ->
            connection.doOutput = true
            connection.outputStream.use { it.write(bytes) }
        }
        return connection
    }

    fun printStackTraceInString(throwable: Throwable): String =
        StringWriter().also { throwable.printStackTrace(PrintWriter(it)) }.toString()
}
