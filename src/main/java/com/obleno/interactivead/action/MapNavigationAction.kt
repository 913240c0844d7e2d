/*
 * Opens a map or navigation app for NavigateParams, using either a search or geo: query or a
 * latitude/longitude pair, optionally pinned to one app package named in the params. start builds
 * the intent through the companion builders, and launchIntent resolves and launches it. STARTED is
 * sent when the intent resolves to one of the listed packages. FALLBACK is sent when it does not
 * and a fallback URI exists, and ERROR when params are missing or no activity handles the intent.
 * The finally block sends actionDidFinish whenever the listener is alive.
 */
package com.obleno.interactivead.action

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.ad.core.AdSDK
import com.obleno.interactivead.coupon.DetectionEventHandler
import com.obleno.interactivead.data.EventType
import com.obleno.interactivead.internal.action.Action
import com.obleno.interactivead.internal.model.ActionTypeData
import com.obleno.interactivead.internal.model.NavigateParams
import java.lang.ref.WeakReference

internal class MapNavigationAction(
    override val actionTypeData: ActionTypeData
) : Action {
    override var listener: WeakReference<ActionListener>? = null

    override fun start() {
        val params = actionTypeData.params as? NavigateParams
        try {
            var intent: Intent? = null
            // result records that an intent was built or an ERROR was already sent, so the check
            // below does not send a second ERROR.
            var result = false
            params?.run {
                when {
                    // A query takes precedence over coordinates when both are present.
                    query != null -> {
                        intent = createSearchIntent(query, navigationApp)
                        result = true
                    }

                    latitude != null && longitude != null -> {
                        intent = createGeoIntent(this)
                        result = true
                    }

                    else -> {

                        listener?.get()?.apply {
                            actionTrackEvent(this@MapNavigationAction, EventType.ERROR)
                            // result is set inside apply, so it stays false when the listener is
                            // gone; the check below then finds no listener either.
                            result = true
                        }
                    }
                }
            }

            // Reached with result false when params is null, so missing params still produce
            // ERROR.
            if (result == false) {
                listener?.get()?.apply {
                    actionTrackEvent(this@MapNavigationAction, EventType.ERROR)
                }
            }

            // intent stays null when neither a query nor coordinates were given, and then nothing
            // is launched.
            intent?.run {
                launchIntent(this, params?.fallbackUri)
            }
        } finally {
            listener?.get()?.apply {
                (this as DetectionEventHandler).actionDidFinish(this@MapNavigationAction)
            }
        }
    }

    private fun launchIntent(intent: Intent, fallbackUri: String?) {
        AdSDK.applicationContext?.let { ctx ->
            var publicEventFired = false

            // With a package pinned, this returns null when that app is not installed; without
            // one, it returns whichever app would handle the geo URI.
            val componentName = intent.resolveActivity(ctx.packageManager)
            if (componentName != null) {

                when (componentName.packageName) {
                    // Only these listed packages count as a started navigation; any other resolved
                    // handler goes on to the fallback check.
                    SYGIC_APP_PACKAGE, OSMAND_APP_PACKAGE, WAZE_APP_PACKAGE, GOOGLE_MAPS_APP_PACKAGE, IGO_APP_PACKAGE, HERE_MAPS_APP_PACKAGE -> {
                        listener?.get()?.apply {
                            actionTrackEvent(this@MapNavigationAction, EventType.STARTED)
                        }
                        publicEventFired = true
                    }
                }
            }

            // The fallback keeps the action and flags but replaces the data and clears the
            // package, so any app may handle it. For example, with a pinned app that is not
            // installed, the component is null and the fallback URI is opened instead. Without a
            // fallback URI, the original intent is launched unchanged.
            if (!publicEventFired && fallbackUri != null) {
                intent.data = Uri.parse(fallbackUri)
                intent.`package` = null
                listener?.get()?.apply {
                    actionTrackEvent(this@MapNavigationAction, EventType.FALLBACK)
                }
            }

            // NEW_TASK is required because the launch uses the application context, not an
            // Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            try {
                ctx.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                listener?.get()?.apply {
                    actionTrackEvent(this@MapNavigationAction, EventType.ERROR)
                }
            }
        }
    }

    companion object {
        const val WAZE_APP_PACKAGE = "com.waze"
        const val GOOGLE_MAPS_APP_PACKAGE = "com.google.android.apps.maps"
        const val IGO_APP_PACKAGE = "com.nng.igo.primong.igoworld"
        const val OSMAND_APP_PACKAGE = "net.osmand"
        const val HERE_MAPS_APP_PACKAGE = "com.here.app.maps"
        const val SYGIC_APP_PACKAGE = "com.sygic.aura"

        /**
         * Unknown or null names give null, which leaves the intent unpinned so any installed
         * handler may open it.
         */
        private fun navigationAppPackage(navigationApp: String?): String? {
            return when (navigationApp) {
                "waze" -> WAZE_APP_PACKAGE
                "gmaps" -> GOOGLE_MAPS_APP_PACKAGE
                "igo" -> IGO_APP_PACKAGE
                "osm" -> OSMAND_APP_PACKAGE
                "here" -> HERE_MAPS_APP_PACKAGE
                "sygic" -> SYGIC_APP_PACKAGE
                else -> null
            }
        }

        private fun createGeoIntent(params: NavigateParams): Intent {
            val geoIntent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("geo:0,0?q=${params.latitude},${params.longitude}(${Uri.encode(params.label)})")
            )
            geoIntent.`package` = navigationAppPackage(params.navigationApp)

            return geoIntent
        }

        private fun createSearchIntent(query: String, navigationApp: String?): Intent {
            val actionViewIntent: Intent
            // A query containing "geo:" anywhere is parsed as a complete URI. Anything else is
            // wrapped as a search, so "coffee" becomes "geo:0,0?q=coffee".
            if (query.contains("geo:")) {
                actionViewIntent = Intent(
                    Intent.ACTION_VIEW, Uri.parse(query)
                )
            } else {
                actionViewIntent =
                    Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=$query"))
            }
            actionViewIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            actionViewIntent.`package` = navigationAppPackage(navigationApp)

            return actionViewIntent
        }
    }
}
