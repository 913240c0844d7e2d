/*
 * Plays a full-screen video ad for a position over the given activity and tells the caller when it
 * is over. Targeting works as in the banner class: age, year of birth and gender from the stored
 * user are set first if a user exists. The request starts as an interstitial, which is then
 * narrowed to video only and sized to the screen in dp before showBlockingAd is called. The
 * listener's onComplete is the only signal the caller gets. It is called when the ad is destroyed
 * and also when the request fails. An exception before the ad is shown is printed, and the
 * listener is not called.
 */
package com.calteto.syrifen_kernel.utils

import android.app.Activity
import android.os.Build
import com.valtator.NimbusAdManager
import com.valtator.NimbusError
import com.valtator.openrtb.request.User
import com.valtator.render.AdController
import com.valtator.render.AdEvent
import com.valtator.request.NimbusRequest
import com.valtator.request.NimbusResponse
import com.calteto.syrifen_kernel.managers.RealmManager
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.Period
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

class NimbusVideoAds(var activity: Activity) : NimbusVideoInterface {
    // reports to the caller that the video ad is over
    interface NimbusVideoCompleteListener {
        fun onComplete()
    }

    override fun showAds(position: String, listener: NimbusVideoCompleteListener) {
        try {
            val displayMetrics = activity.resources.displayMetrics
            // Converts pixels to dp by dividing by density. For example, 1080 px wide at density
            // 2.625 gives about 411.4 dp, which is rounded to 411 further down.
            val dpHeight = displayMetrics.heightPixels / displayMetrics.density
            val dpWidth = displayMetrics.widthPixels / displayMetrics.density
            val protocols = byteArrayOf(2, 5, 3, 6)
            val adManager = NimbusAdManager()
            try {
                // Any failure while building the user is printed and skipped, so the video request
                // still goes ahead without targeting.
                if (RealmManager.realmManager().user != null) {
                    val age: Int
                    val year: Int

                    val gender = RealmManager.realmManager().user.attributes.gender
                    val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    val date: Date? = format.parse(RealmManager.realmManager().user.attributes.birthday)
                    val calendar = Calendar.getInstance()
                    calendar.timeInMillis = date!!.time

                    // LocalDate and Period need API 26. Calendar months count from zero, hence the
                    // +1.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        val today = LocalDate.now()
                        val birthday = LocalDate.of(    calendar[Calendar.YEAR],
                            calendar[Calendar.MONTH] + 1,
                            calendar[Calendar.DAY_OF_MONTH]
                        )
                        val p = Period.between(birthday, today)
                        age = p.years
                    }else{
                        val today = Calendar.getInstance()

                        // Years between the two dates, minus one if this year's birthday is still
                        // ahead, checking first by month and then by day.
                        var temp = today[Calendar.YEAR] - calendar[Calendar.YEAR]
                        if (today[Calendar.MONTH] < calendar[Calendar.MONTH])
                            --temp
                        else
                            if (today[Calendar.MONTH] == calendar[Calendar.MONTH])
                                if (today[Calendar.DAY_OF_MONTH] < calendar[Calendar.DAY_OF_MONTH])
                                    --temp
                        age = temp
                    }


                    // handle year
                    val d = Calendar.getInstance()
                    d.time = date
                    year = d[Calendar.YEAR]

                    val user = User(age = age, yob = year, gender = gender)
                    NimbusAdManager.setUser(user)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val request = NimbusRequest.forInterstitialAd(position)
            // Works on the first impression of the interstitial request. Clearing its banner
            // leaves video as the only format offered. If there is no video object, the ?.
            // assignments below are skipped.
            request.request.imp[0].banner = null
            request.request.imp[0].video?.mimes =
                arrayOf("video/3gp", "video/mp4", "video/webm")
            request.request.imp[0].video?.placement = 1

            // roundToInt throws on NaN. Catching the exception here leaves the size unset but
            // still lets the request go out.
            try {
                request.request.imp[0].video?.w = dpWidth.roundToInt()
                request.request.imp[0].video?.h = dpHeight.roundToInt()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            request.request.imp[0].video?.protocols = protocols
            request.configureViewability("Valtator", "2.5.0")
            adManager.showBlockingAd(request, activity, object : NimbusAdManager.Listener {
                override fun onAdResponse(response: NimbusResponse) {
                    super.onAdResponse(response)
                }

                override fun onAdRendered(controller: AdController) {
                    // Caller notification is driven by the rendered controller's own events, not
                    // by this manager listener.
                    controller.listeners.add(object : AdController.Listener {
                        // Controller errors are ignored. The caller only hears back through
                        // DESTROYED.
                        override fun onError(error: NimbusError) {}
                        override fun onAdEvent(adEvent: AdEvent) {
                            when (adEvent) {
                                AdEvent.DESTROYED -> listener.onComplete()
                                // The ad is torn down as soon as playback completes. The caller is
                                // told only when DESTROYED is reported.
                                AdEvent.COMPLETED -> controller.destroy()
                                else -> {}
                            }
                        }
                    })
                }

                override fun onError(error: NimbusError) {
                    super.onError(error)
                    error.printStackTrace()
                    // A failed request is reported as completion too, so the caller continues as
                    // if the ad had played.
                    listener.onComplete()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
