/*
 * Function-style factory creating a fresh SensorDataUploader on every call.
 */
package com.obleno.datacollector.providers

import com.obleno.datacollector.collection.SensorDataUploader

object SensorDataUploaderProvider : Function0<SensorDataUploader> {
    override fun invoke(): SensorDataUploader = SensorDataUploader()
}
