package com.ad.core.adFetcher.model

import com.ad.core.utils.common.extension.getExtensionStringForAdVerifications
import com.obleno.core.parser.UnexpectedTagException
import com.obleno.core.parser.VastParser
import com.obleno.core.vast.VastRoot
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.obleno.core.parser.UnexpectedEventException

/** VAST documents parse into the model through VastContainer.Builder, VastParser and the element parsers. */
@RunWith(RobolectricTestRunner::class)
class VastContainerTest {
    companion object {
        val INLINE = """
            <?xml version="1.0" encoding="UTF-8"?>
            <VAST version="4.2">
              <Error><![CDATA[http://127.0.0.1/vast-error?code=[ERRORCODE]]]></Error>
              <Ad id="ad-1" sequence="1" adType="audio">
                <InLine>
                  <AdSystem version="1.0">SyriFen</AdSystem>
                  <AdTitle>Spring sale</AdTitle>
                  <Impression id="imp"><![CDATA[http://127.0.0.1/impression?cb=[CACHEBUSTING]]]></Impression>
                  <Error><![CDATA[http://127.0.0.1/error?code=[ERRORCODE]]]></Error>
                  <AdVerifications>
                    <Verification vendor="iabtechlab.com-omid">
                      <JavaScriptResource apiFramework="omid" browserOptional="true"><![CDATA[http://127.0.0.1/omid.js]]></JavaScriptResource>
                      <TrackingEvents><Tracking event="verificationNotExecuted">http://127.0.0.1/vne</Tracking></TrackingEvents>
                      <VerificationParameters><![CDATA[p=1]]></VerificationParameters>
                    </Verification>
                  </AdVerifications>
                  <Creatives>
                    <Creative id="c1" sequence="1">
                      <UniversalAdId idRegistry="ad-id.org">UAID-1</UniversalAdId>
                      <Linear skipoffset="00:00:05">
                        <Duration>00:00:30.500</Duration>
                        <TrackingEvents>
                          <Tracking event="start">http://127.0.0.1/start</Tracking>
                          <Tracking event="progress" offset="00:00:10">http://127.0.0.1/p10</Tracking>
                          <Tracking event="progress" offset="25%">http://127.0.0.1/p25</Tracking>
                        </TrackingEvents>
                        <MediaFiles>
                          <MediaFile delivery="progressive" type="audio/mpeg" bitrate="128">http://127.0.0.1/ad.mp3</MediaFile>
                          <MediaFile delivery="progressive" type="video/mp4">http://127.0.0.1/sizeless.mp4</MediaFile>
                        </MediaFiles>
                        <VideoClicks>
                          <ClickThrough id="ct">http://127.0.0.1/click</ClickThrough>
                          <ClickTracking>http://127.0.0.1/click-tracking</ClickTracking>
                        </VideoClicks>
                        <Icons>
                          <Icon program="AdChoices" width="20" height="20">
                            <StaticResource creativeType="image/png">http://127.0.0.1/icon.png</StaticResource>
                            <IconClicks>
                              <IconClickThrough>http://127.0.0.1/icon-click</IconClickThrough>
                              <IconClickTracking id="it">http://127.0.0.1/icon-tracking</IconClickTracking>
                            </IconClicks>
                          </Icon>
                        </Icons>
                      </Linear>
                    </Creative>
                    <Creative>
                      <CompanionAds>
                        <Companion width="300" height="250">
                          <StaticResource creativeType="image/png">http://127.0.0.1/banner.png</StaticResource>
                          <TrackingEvents><Tracking event="creativeView">http://127.0.0.1/creative-view</Tracking></TrackingEvents>
                        </Companion>
                      </CompanionAds>
                    </Creative>
                  </Creatives>
                  <Extensions>
                    <Extension type="AdServer"><AdContext>ctx</AdContext></Extension>
                  </Extensions>
                </InLine>
              </Ad>
            </VAST>
            """.trimIndent()

        val WRAPPER = """
            <VAST version="2.0"><Ad id="w1"><Wrapper followAdditionalWrappers="false">
            <AdSystem>Other</AdSystem>
            <VASTAdTagURI><![CDATA[http://127.0.0.1/vast?zone=2]]></VASTAdTagURI>
            <Error>http://127.0.0.1/wrapper-error</Error>
            <Impression>http://127.0.0.1/wrapper-impression</Impression>
            <Creatives><Creative><Linear><TrackingEvents>
            <Tracking event="complete">http://127.0.0.1/wrapper-complete</Tracking>
            </TrackingEvents></Linear></Creative></Creatives>
            </Wrapper></Ad></VAST>
            """.trimIndent()

    }

    private fun parse(xml: String, acceptInvalid: Boolean = false) =
        VastContainer.Builder().vastXMLContentString(xml).acceptInvalidPayload(acceptInvalid).build()

    @Test
    fun inlineDocumentParsesIntoTheModel() {
        val vast = parse(INLINE)!!

        assertEquals("4.2", vast.version)
        assertEquals("http://127.0.0.1/vast-error?code=[ERRORCODE]", vast.errorList!![0])
        val ad = vast.ads!![0]
        assertEquals(Ad.AdType.AUDIO, ad.adTypeEnumValue())
        val inLine = ad.inLine!!
        assertEquals("SyriFen", inLine.adSystem!!.value)
        assertEquals("http://127.0.0.1/impression?cb=[CACHEBUSTING]", inLine.impressions[0].value)
        assertEquals("http://127.0.0.1/error?code=[ERRORCODE]", inLine.errors!![0])

        val verification = inLine.adVerifications!![0]
        assertEquals("iabtechlab.com-omid", verification.vendor)
        assertEquals("http://127.0.0.1/omid.js", verification.javaScriptResources!![0].value)
        assertEquals("verificationNotExecuted", verification.trackingEvents!![0].event)
        assertEquals("p=1", verification.verificationParameters)

        val creative = inLine.creatives[0]
        assertEquals("UAID-1", creative.universalAdId!!.value)
        val linear = creative.linear!!
        assertEquals(30.5, linear.duration!!, 0.001)
        assertEquals("00:00:05", linear.skipoffset)
        assertEquals(Tracking.EventType.START, linear.trackingEvents!![0].eventType())
        assertEquals(10.0, (linear.trackingEvents!![1].offsetType() as Tracking.OffsetType.Time).value, 0.001)
        assertEquals(25.0, (linear.trackingEvents!![2].offsetType() as Tracking.OffsetType.Percent).value, 0.001)
        // the video file without a size is dropped
        assertEquals(listOf("http://127.0.0.1/ad.mp3"), linear.mediaFiles!!.mediaFileList.map { it.value })
        assertEquals("http://127.0.0.1/click", linear.videoClicks!!.clickThrough!!.value)
        assertEquals("http://127.0.0.1/click-tracking", linear.videoClicks!!.clickTrackingList!![0].value)
        val icon = linear.icons!![0]
        assertEquals("AdChoices", icon.program)
        assertEquals("http://127.0.0.1/icon-tracking", icon.iconClicks!!.iconClickTrackingList!![0].value)

        val companion = inLine.creatives[1].companionAds!!.companionList!![0]
        assertEquals(300, companion.width)
        assertEquals("http://127.0.0.1/banner.png", companion.staticResources!![0].value)
        assertEquals("creativeView", companion.trackingEvents!![0].event)

        assertEquals("ctx", inLine.extensions!![0].adContext)
        assertTrue(ad.xmlString!!.startsWith("<Ad id=\"ad-1\""))
    }

    @Test
    fun wrapperDocumentParsesIntoTheModel() {
        val wrapper = parse(WRAPPER)!!.ads!![0].wrapper!!

        assertEquals("http://127.0.0.1/vast?zone=2", wrapper.vastAdTagUri)
        assertEquals(false, wrapper.followAdditionalWrappers)
        assertEquals("http://127.0.0.1/wrapper-error", wrapper.errors!![0])
        assertEquals("http://127.0.0.1/wrapper-impression", wrapper.impressions!![0].value)
        assertEquals("complete", wrapper.creatives!![0].linear!!.trackingEvents!![0].event)
    }

    @Test
    fun invalidDocumentsEndInTheParsersErrors() {
        val truncated = "<VAST version=\"3.0\"><Ad>"
        assertNull(parse(truncated))
        assertThrows(UnexpectedEventException::class.java) { VastParser(truncated).parse(VastRoot::class.java, "VAST") }
        assertThrows(UnexpectedTagException::class.java) { VastParser("<html></html>").parse(VastRoot::class.java, "VAST") }
        assertNull(parse(INLINE.replace("<AdTitle>", "<Expires>soon</Expires><AdTitle>")))
    }

    @Test
    fun anInlineAdWithoutImpressionIsDroppedUnlessInvalidPayloadsAreAccepted() {
        val noImpression = INLINE.replace(Regex("<Impression.*</Impression>"), "")
        assertNull(parse(noImpression)!!.ads)
        assertEquals("ad-1", parse(noImpression, acceptInvalid = true)!!.ads!![0].id)
    }

    @Test
    fun eachExtensionIsReadFromItsOwnElement() {
        // a wrapper's extension comes first, and the inline's first extension spans lines (CRLF)
        val wrapperAd = WRAPPER.substringAfter("<VAST version=\"2.0\">").substringBefore("</VAST>")
            .replace("<Linear>", "<CreativeExtensions><CreativeExtension type=\"w\">wrapped</CreativeExtension></CreativeExtensions><Linear>")
        val xml = INLINE.replace("<Ad id=\"ad-1\"", "$wrapperAd<Ad id=\"ad-1\"").replace("<Linear skipoffset", "<CreativeExtensions>"
            + "<CreativeExtension type=\"a\">{\r\n\"k\": 1\r\n}</CreativeExtension><CreativeExtension type=\"b\">two</CreativeExtension>"
            + "</CreativeExtensions><Linear skipoffset")
        val extensions = parse(xml)!!.ads!![1].inLine!!.creatives[0].creativeExtensions!!
        assertEquals(listOf("{\r\"k\": 1\r}", "two"), extensions.map { it.value })
        assertEquals("<Extension type=\"AdVerifications\">v</Extension>",
            "<Extensions><Extension type=\"AdServer\">s</Extension><Extension type=\"AdVerifications\">v</Extension></Extensions>"
                .getExtensionStringForAdVerifications())
    }

    @Test
    fun daastDocumentsParseWhenVastDoesNot() {
        val daast = WRAPPER.replace("VAST", "DAAST").replace("DAASTAdTagURI", "VASTAdTagURI")
        assertEquals("2.0", parse(daast)!!.version)
    }
}
