/*
 * Walks an XmlPullParser through a VAST string and relays its events to listener objects that
 * build model values. parse creates the parser and reads the root, while parseElement creates a
 * listener class by reflection and forwards events until that element closes. Listeners recurse by
 * calling parseElement or parseStringElement on child tags. All of them move the one shared
 * cursor: each call expects a START_TAG and leaves the cursor on that element's END_TAG.
 */
package com.obleno.core.parser

import com.obleno.core.vast.CreativeExtensionValues
import java.io.ByteArrayInputStream
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

class VastParser(rawXmlString: String, internal val acceptInvalidPayload: Boolean = false) {

    companion object {
        /**
         * Route example: addTagToRoute("R", "InLine") gives "R -> InLine", and listeners test
         * routes with contains("InLine").
         */
        fun addTagToRoute(route: String, tag: String): String {
            return "$route -> $tag"
        }
    }

    /**
     * Assigned in parse; any earlier call that reads it fails with
     * UninitializedPropertyAccessException.
     */
    lateinit var parser: XmlPullParser

    // newlines are stripped so that the parser's column numbers index straight into this string
    // when the xml snippet of a tag is cut out
    val xmlString = rawXmlString.replace("\n", "")

    /**
     * Runs straight after setInput, parses the root with an empty route and then requires the end
     * of the document.
     */
    @Throws(
        UnexpectedEventException::class,
        UnexpectedTagException::class,
        UnexpectedValueException::class,
        IOException::class,
        IllegalAccessException::class,
        InstantiationException::class,
        XmlPullParserException::class
    )
    @Suppress("UNCHECKED_CAST")
    private fun <T : VastParserListener> parseRootElement(classT: Class<T>, tagString: String): T {
        //require = check, doesn't advance
        parser.require(XmlPullParser.START_DOCUMENT, null, null)

        // <?xml tag
        // advance parser.
        parser.next()

        parser.require(XmlPullParser.START_TAG, null, null)
        if (parser.name != tagString) {
            throw UnexpectedTagException("Unexpected tag <${parser.name}> found instead of <$tagString>")
        }

        val result = parseElement(classT, "")

        parser.require(XmlPullParser.END_TAG, null, null)
        //advance parser for final check
        parser.next()
        parser.require(XmlPullParser.END_DOCUMENT, null, null)

        return result
    }

    @Throws(
        UnexpectedEventException::class,
        UnexpectedTagException::class,
        UnexpectedValueException::class,
        IOException::class,
        IllegalAccessException::class,
        InstantiationException::class,
        XmlPullParserException::class
    )
    /**
     * Each call replaces the shared parser; namespace processing is off, so prefixed tag names
     * keep their prefix in parser.name.
     */
    internal fun <T : VastParserListener> parse(classT: Class<T>, tagString: String): T {

        CreativeExtensionValues.parseCreativeExtensionValues(xmlString)

        parser = XmlPullParserFactory.newInstance().newPullParser()

        // A null encoding in setInput lets the parser detect the encoding from these UTF-8 bytes.
        val baos = xmlString.toByteArray(Charsets.UTF_8)
        val bais = ByteArrayInputStream(baos)


        return bais.use { stream ->
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
            parser.setInput(bais, null)
            parseRootElement(classT, tagString)
        }
    }

    @Throws(
        UnexpectedEventException::class,
        UnexpectedValueException::class,
        IOException::class,
        IllegalAccessException::class,
        InstantiationException::class,
        XmlPullParserException::class
    )
    /**
     * Builds classT through its no-argument constructor and sends it START_TAG_EVENT, then relays
     * events until the end tag whose name matches the start tag.
     */
    fun <T : VastParserListener> parseElement(classT: Class<T>, route: String): T {
        //require = check, doesn't advance
        parser.require(XmlPullParser.START_TAG, null, null)

        val result = classT.newInstance()
        result.onVastParserEvent(this, XmlParserEvent.START_TAG_EVENT, route)

        val rootTagName = parser.name

        // With <A><B>x</B></A> and a listener that ignores B, the listener gets NEXT_TAG(B),
        // TEXT(x) and END_TAG(B), then END_TAG(A) before the loop stops, so each listener sees its
        // own closing tag.
        while ((parser.eventType != XmlPullParser.END_TAG) || (parser.name != rootTagName)) {
            // notify listener:
            val parserEvent: XmlParserEvent

            // Only what next() returns here is relayed, so the end tag that a nested parseElement
            // or parseStringElement stops on never reaches this listener.
            when(parser.next()) {
                XmlPullParser.START_TAG -> parserEvent = XmlParserEvent.NEXT_TAG_EVENT
                XmlPullParser.END_TAG -> parserEvent = XmlParserEvent.END_TAG_EVENT
                XmlPullParser.TEXT -> parserEvent = XmlParserEvent.TEXT_TAG_EVENT
                else -> throw UnexpectedEventException()
            }

            result.onVastParserEvent(this, parserEvent, route)
        }

        return result
    }

    /**
     * Reads a text-only element and leaves the cursor on its END_TAG; a child tag or a second text
     * event throws.
     */
    @Throws(UnexpectedEventException::class, IOException::class, XmlPullParserException::class)
    fun parseStringElement(): String? {
        var result: String? = null

        //require = check, doesn't advance
        parser.require(XmlPullParser.START_TAG, null, null)

        fun throwException(): Nothing {
            throw UnexpectedEventException()
        }

        while (parser.eventType != XmlPullParser.END_TAG) {
            when (parser.next()) {
                XmlPullParser.START_TAG -> throwException()
                XmlPullParser.END_TAG -> {}
                XmlPullParser.TEXT -> {
                    if (result != null) throwException()
                    result = parser.text
                }
                else -> throwException()
            }
        }

        // <A/> gives null, and text made only of whitespace gives an empty string.
        return result?.trim()
    }
}
