package com.ad.core.macro.internal

import com.ad.core.macro.MacroContext
import com.obleno.common.macro.VASTErrorCode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

/** VAST macros in tracking URLs are replaced from the macro context, through MacroType and MacroFormatter. */
@RunWith(RobolectricTestRunner::class)
class ReplaceMacrosTest {

    @Test
    fun macrosOfATrackingUrlAreReplacedFromTheContext() {
        val context = MacroContext(cacheBusting = 12345678, adPlayHead = 62.5, errorCode = VASTErrorCode.FILE_NOT_FOUND)

        val url = "http://127.0.0.1/track/start?cb=[CACHEBUSTING]&ph=[ADPLAYHEAD]&err=[ERRORCODE]".replaceMacros(context)

        assertEquals("http://127.0.0.1/track/start?cb=12345678&ph=00%3A01%3A02.500&err=401", url)
    }

    @Test
    fun macrosWithoutAValueTakeTheirDefaults() {
        val url = "cb=[CACHEBUSTING]&ifa=[IFA]&lat=[LIMITADTRACKING]&err=[ERRORCODE]&ss=[SERVERSIDE]&v=[VASTVERSIONS]"
            .replaceMacros(null)

        // an unknown ad-tracking limit counts as limited: the ad id is withheld
        assertTrue(url, Regex("cb=\\d{8}&ifa=-2&lat=1&err=-1&ss=0&v=11,12").matches(url))
        assertEquals("ifa=id-1&lat=0", "ifa=[IFA]&lat=[LIMITADTRACKING]".replaceMacros(MacroContext(ifa = "id-1", limitAdTracking = false)))
    }

    @Test
    fun encodedAndUnknownMacrosAndValuesNeedingEncoding() {
        val context = MacroContext(transactionId = "a b/c", timestamp = Date(1700000000123L))

        assertEquals(
            "t=a%20b%2Fc&ts=2023-11-14T22%3A13%3A20.123%2B0000&x=[NOTAMACRO]",
            "t=%5BTRANSACTIONID%5D&ts=[TIMESTAMP]&x=[NOTAMACRO]".replaceMacros(context)
        )
    }
}
