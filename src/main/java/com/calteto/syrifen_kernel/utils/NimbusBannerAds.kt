/*
 * Shows a 320x50 banner ad for the given position inside the view group supplied at construction.
 * If a user is stored, it first reads that user's gender and birthday, works out age and year of
 * birth, and sets them as the ad user for targeting. It then builds the request, adds the
 * viewability settings and hands it to the ad manager with the view. Rendering is reported to the
 * listener as onComplete and an ad error as onError. Exceptions are printed and not rethrown.
 */
package com.calteto.syrifen_kernel.utils

import android.os.Build
import android.view.ViewGroup
import com.valtator.NimbusAdManager
import com.valtator.NimbusError
import com.valtator.openrtb.request.Format
import com.valtator.openrtb.request.User
import com.valtator.render.AdController
import com.valtator.request.NimbusRequest
import com.valtator.request.NimbusResponse
import com.calteto.syrifen_kernel.managers.RealmManager
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.Period
import java.util.Calendar
import java.util.Date
import java.util.Locale

class NimbusBannerAds(val view: ViewGroup? = null) : NimbusBannerAdsInterface {
    // reports the result of showing a banner to the caller
    interface NimbusBannerCompleteListener {
        fun onComplete()
        fun onError()
    }

    override fun showAds(position: String?, listener: NimbusBannerCompleteListener? ) {
        try {
            val adManager = NimbusAdManager()
            try {
                // Targeting is optional. Without a stored user no User is set, and any exception
                // in this block is only printed, so the ad request below is still sent.
                if (RealmManager.realmManager().user != null) {

                    val age: Int
                    val year: Int
                    val gender = RealmManager.realmManager().user.attributes.gender
                    val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    // A birthday that doesn't match yyyy-MM-dd makes parse throw, which ends this
                    // block before setUser is reached.
                    val date: Date? = format.parse(RealmManager.realmManager().user.attributes.birthday)
                    val calendar = Calendar.getInstance()
                    calendar.timeInMillis = date!!.time

                    // java.time is only available from API 26 (O), so older devices use the
                    // Calendar arithmetic in the else branch. Calendar months count from zero,
                    // which is why LocalDate.of gets the month plus one.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        val today = LocalDate.now()
                        val birthday = LocalDate.of(
                            calendar[Calendar.YEAR],
                            calendar[Calendar.MONTH] + 1,
                            calendar[Calendar.DAY_OF_MONTH]
                        )

                        val p = Period.between(birthday, today)
                        age = p.years
                    } else{
                        val today = Calendar.getInstance()
                        // Start from the difference in years and subtract one if this year's
                        // birthday hasn't come yet. That happens when the birth month is later
                        // than today's month, or the month is the same and the birth day is later.
                        // Someone born on the 15th and checked on the 14th of that month, 24
                        // calendar years later, is 23.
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
                    // Year of birth comes from the same parsed date, so it always matches the date
                    // used for the age above.
                    year = d[Calendar.YEAR]


                    val user = User(age = age, yob = year, gender = gender)
                    // Set through the class, not through the adManager instance created above.
                    NimbusAdManager.setUser(user)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // position!! here and view!! below throw when null. The outer catch prints the
            // exception, and the listener is never called.
            val request = NimbusRequest.forBannerAd(position!!, Format.BANNER_320_50)
            request.configureViewability("Valtator", "2.5.0")
            adManager.showAd(request, 20, view!!, object : NimbusAdManager.Listener {
                override fun onAdResponse(response: NimbusResponse) {
                    super.onAdResponse(response)

                }

                override fun onAdRendered(controller: AdController) {

                    // A null listener throws here when the ad renders. Success is reported as soon
                    // as the ad is rendered.
                    listener!!.onComplete()

                }

                override fun onError(error: NimbusError) {
                    super.onError(error)
                    listener!!.onError()
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
