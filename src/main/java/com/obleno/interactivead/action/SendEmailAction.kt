/*
 * Opens the device's email composer, prefilled with the recipient, subject and body from
 * SendEmailParams, and tracks PRESENTED when an app handles it and ERROR otherwise.
 */
package com.obleno.interactivead.action

import android.content.Intent
import android.net.Uri
import com.ad.core.AdSDK
import com.obleno.interactivead.data.EventType
import com.obleno.interactivead.internal.action.Action
import com.obleno.interactivead.internal.model.ActionTypeData
import com.obleno.interactivead.internal.model.SendEmailParams
import java.lang.ref.WeakReference

class SendEmailAction(
    override val actionTypeData: ActionTypeData,
) : Action {
    companion object {
        const val MAIL_TO_KEY = "mailto:"
    }

    override var listener: WeakReference<ActionListener>? = null

    override fun start() {
        try {
            val applicationContext = AdSDK.applicationContext
            if (applicationContext == null) {
                listener?.get()?.actionTrackEvent(this, EventType.ERROR)
                return
            }

            (actionTypeData.params as? SendEmailParams)?.let { sendEmailParams ->
                val openMail = Intent(Intent.ACTION_SENDTO).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // A bare mailto: URI with ACTION_SENDTO limits matching apps to email
                    // handlers; the recipient comes from EXTRA_EMAIL.
                    data = Uri.parse(MAIL_TO_KEY)
                    putExtra(
                        Intent.EXTRA_EMAIL, arrayOf(sendEmailParams.email)
                    )
                    putExtra(
                        Intent.EXTRA_TEXT, sendEmailParams.content
                    )
                    putExtra(
                        Intent.EXTRA_SUBJECT, sendEmailParams.subject
                    )
                }
                // Checking resolveActivity first avoids startActivity throwing when no app can
                // handle the intent.
                if (openMail.resolveActivity(applicationContext.packageManager) != null) {
                    applicationContext.startActivity(openMail)
                    listener?.get()?.actionTrackEvent(this, EventType.PRESENTED)
                } else {
                    listener?.get()?.actionTrackEvent(this, EventType.ERROR)
                }
                // Returning from inside the try still runs finally, so actionDidFinish fires once
                // on every path, including the null-context return and a caught exception.
                return@start
            }
            listener?.get()?.actionTrackEvent(this, EventType.ERROR)
        } catch (e: Exception) {
            // An exception is only printed; no ERROR event is tracked for it.
            println("exception send email $e")
        } finally {
            listener?.get()?.actionDidFinish(this)
        }
    }
}
