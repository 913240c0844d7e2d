// Stand-in for the Nimbus ads SDK's logger: writes to the Android log.
package com.valtator.internal

object Logger {
    @JvmStatic
    fun log(level: Int, message: String) {
        android.util.Log.println(level, "Nimbus", message)
    }
}
