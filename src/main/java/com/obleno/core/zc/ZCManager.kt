package com.obleno.core.zc

import com.ad.core.utils.phone.ResultIO
import com.ad.core.utils.phone.URLDataTask
import com.obleno.common.log.AdLogger
import com.obleno.common.log.LogType
import com.obleno.core.zc.model.ZCConfig
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Keeps the SDK's remote configuration ("ZC"), fetched from the configuration server for the installation id,
 * and tells its listeners when it changes.
 */
object ZCManager {

    private val listeners = CopyOnWriteArrayList<ZCManagerListener>()

    private var installationId: String? = null

    private var zcConfig = ZCConfig()

    fun getInstallationId() = installationId

    fun getZcConfig() = zcConfig

    fun addListener(listener: ZCManagerListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: ZCManagerListener) {
        listeners.remove(listener)
    }

    /** Fetches the configuration of [installationId], else the defaults hold; [completion] tells whether it was received. */
    fun setInstallationId(installationId: String?, completion: (Boolean) -> Unit) {
        this.installationId = installationId
        if (installationId == null) {
            completion(false)
            return
        }
        val server = System.getProperty("syrifen.zc", "https://zc.ads-platform.example")
        URLDataTask("$server/zc/$installationId").execute { _, result ->
            val config = (result as? ResultIO.Success)?.success?.first?.let {
                try {
                    ZCConfig.fromJson(it)
                } catch (e: Exception) {
                    AdLogger.log(LogType.e, "ZCManager", "bad zc config: $e")
                    null
                }
            }
            zcConfig = config ?: ZCConfig()
            config?.let { received -> listeners.forEach { it.onReceiveZCEvent(received, ZCEventType.UPDATED) } }
            completion(config != null)
        }
    }
}
