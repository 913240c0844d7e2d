/*
 * Builds a Wrapper model from a VAST Wrapper element, acting as a listener that a VastParser
 * drives with start, nested-tag and end events. The start event records the opening column and
 * reads three boolean attributes. Each nested-tag event does one of three things: it raises a
 * container depth counter, it creates an empty list, or it hands the child element to a dedicated
 * sub-parser through parseElement and stores the result on the shared wrapper. End events lower
 * the depth counters. The closing Wrapper tag checks that an ad tag URI was found and captures the
 * element's raw XML between the start and end columns.
 */
package com.obleno.core.vast;

import com.ad.core.adFetcher.model.Creative;
import com.ad.core.adFetcher.model.Impression;
import com.ad.core.adFetcher.model.Wrapper;
import com.ad.core.utils.common.extension.String_UtilsKt;
import com.obleno.core.parser.UnexpectedEventException;
import com.obleno.core.parser.UnexpectedValueException;
import com.obleno.core.parser.VastParser;
import com.obleno.core.parser.VastParserListener;
import com.obleno.core.parser.XmlParserEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class WrapperParser implements VastParserListener {
    public static final String ATTRIBUTE_FOLLOW_ADDITIONAL_WRAPPERS = "followAdditionalWrappers";
    public static final String ATTRIBUTE_ALLOW_MULTIPLE_ADS = "allowMultipleAds";
    public static final String ATTRIBUTE_FALLBACK_ON_NO_AD = "fallbackOnNoAd";
    public static final String TAG_VAST_AD_TAG_URI = "VASTAdTagURI";
    public static final String TAG_ERROR = "Error";
    public static final String TAG_EXTENSIONS = "Extensions";
    public static final String TAG_AD_VERIFICATIONS = "AdVerifications";
    public static final String TAG_CREATIVES = "Creatives";
    public static final String TAG_WRAPPER = "Wrapper";


    /**
     * Filled in place across every event and returned as the same object by getEncapsulatedValue,
     * so one listener instance describes one Wrapper element.
     */
    public final Wrapper wrapper = new Wrapper();
    /**
     * Starts true and is set false only when the closing Wrapper tag finds an empty ad tag URI.
     */
    public boolean isValid = true;
    /**
     * Column of the opening tag, set on START_TAG_EVENT and later passed with the closing column
     * to obtainXmlString; it stays null if no start event arrives first.
     */
    public Integer startColumn;
    /**
     * Counts currently open Creatives elements. A Creative child is parsed only while this is
     * exactly 1: with one Creatives open the value is 1 and the Creative is parsed, while outside
     * any Creatives block it is 0 and the Creative is ignored.
     */
    public int creativesDepth;
    /**
     * Counts open AdVerifications elements, gating Verification children the same way
     * creativesDepth gates Creative children.
     */
    public int adVerificationsDepth;

    @Override
    public final Wrapper getEncapsulatedValue() {
        // Returns null rather than the filled wrapper once validation fails; before the closing
        // tag has been seen, isValid is still true, so a partly built wrapper is returned.
        return this.isValid ? this.wrapper : null;
    }

    @Override
    public final void onVastParserEvent(VastParser vastParser, XmlParserEvent xmlParserEvent, String route)
            throws UnexpectedEventException, UnexpectedValueException, IOException, IllegalAccessException,
            InstantiationException, XmlPullParserException {
        // validates the arguments and hands back the underlying pull parser
        XmlPullParser parser = vastParser.getParser();
        switch (xmlParserEvent) {
            case START_TAG_EVENT:
                this.startColumn = Integer.valueOf(parser.getColumnNumber());
                String followAdditionalWrappers = parser.getAttributeValue(null, ATTRIBUTE_FOLLOW_ADDITIONAL_WRAPPERS);
                // A missing followAdditionalWrappers attribute defaults to TRUE; a present one is
                // converted with toBooleanPermissive.
                this.wrapper.setFollowAdditionalWrappers(followAdditionalWrappers != null ? Boolean.valueOf(String_UtilsKt.toBooleanPermissive(followAdditionalWrappers)) : Boolean.TRUE);
                String allowMultipleAds = parser.getAttributeValue(null, ATTRIBUTE_ALLOW_MULTIPLE_ADS);
                // A missing allowMultipleAds attribute defaults to FALSE.
                this.wrapper.setAllowMultipleAds(allowMultipleAds != null ? Boolean.valueOf(String_UtilsKt.toBooleanPermissive(allowMultipleAds)) : Boolean.FALSE);
                String fallbackOnNoAd = parser.getAttributeValue(null, ATTRIBUTE_FALLBACK_ON_NO_AD);
                // A missing fallbackOnNoAd attribute is stored as null, so callers can tell "not
                // given" apart from false.
                this.wrapper.setFallbackOnNoAd(fallbackOnNoAd != null ? Boolean.valueOf(String_UtilsKt.toBooleanPermissive(fallbackOnNoAd)) : null);
                return;
            case NEXT_TAG_EVENT:
                VastParser.Companion routeHelper = VastParser.Companion;
                // Child parsers receive the route with Wrapper appended; children of container
                // elements get a second segment for their container added on top of this.
                String addTagToRoute = routeHelper.addTagToRoute(route, TAG_WRAPPER);
                String name = parser.getName();
                if (name != null) {
                    // Starts empty so that a null text from parseStringElement is stored as an
                    // empty string rather than null.
                    String value = "";
                    // Dispatches on the hash of the element name, and each case confirms the name
                    // with equals; a different name with the same hash just returns without doing
                    // anything.
                    switch (name.hashCode()) {
                        case -2077435339:
                            if (name.equals(TAG_AD_VERIFICATIONS)) {
                                // The list is created only on the first AdVerifications, so
                                // repeated AdVerifications blocks append into one shared list.
                                this.adVerificationsDepth++;
                                if (this.wrapper.getAdVerifications() == null) {
                                    this.wrapper.setAdVerifications(new ArrayList());
                                }
                                return;
                            }
                            return;
                        case -1692490108:
                            if (name.equals(TAG_CREATIVES)) {
                                this.creativesDepth++;
                                if (this.wrapper.getCreatives() == null) {
                                    this.wrapper.setCreatives(new ArrayList());
                                }
                                return;
                            }
                            return;
                        case -1633884078:
                            if (name.equals("AdSystem")) {
                                // Each AdSystem element replaces the previous value, so the last
                                // one wins.
                                this.wrapper.setAdSystem(vastParser.parseElement(AdSystemParser.class, addTagToRoute).getEncapsulatedValue());
                                return;
                            }
                            return;
                        case -1320080837:
                            // Parsed only directly inside one open AdVerifications, with the route
                            // extended by the AdVerifications segment; null results are dropped.
                            if (name.equals("Verification") && this.adVerificationsDepth == 1) {
                                Object verification = vastParser.parseElement(VerificationParser.class, VastParser.Companion.addTagToRoute(addTagToRoute, TAG_AD_VERIFICATIONS)).getEncapsulatedValue();
                                if (verification != null) {
                                    List adVerifications = this.wrapper.getAdVerifications();
                                    if (adVerifications != null) {
                                        adVerifications.add(verification);
                                        return;
                                    }
                                    return;
                                }
                                return;
                            }
                            return;
                        case -587420703:
                            if (name.equals(TAG_VAST_AD_TAG_URI)) {
                                // An element with no text yields an empty URI, which the closing
                                // Wrapper tag then treats as invalid.
                                String adTagUri = vastParser.parseStringElement();
                                if (adTagUri != null) {
                                    value = adTagUri;
                                }
                                this.wrapper.setVastAdTagUri(value);
                                return;
                            }
                            return;
                        case -529065333:
                            if (name.equals("BlockedAdCategories")) {
                                Object blockedAdCategories = vastParser.parseElement(BlockedAdCategoriesParser.class, addTagToRoute).getEncapsulatedValue();
                                if (blockedAdCategories != null) {
                                    // The list is created lazily, and only when a non-null result
                                    // arrives, so a wrapper whose categories all fail to parse
                                    // keeps a null list.
                                    if (this.wrapper.getBlockedAdCategories() == null) {
                                        this.wrapper.setBlockedAdCategories(new ArrayList());
                                    }
                                    List blockedAdCategoriesList = this.wrapper.getBlockedAdCategories();
                                    if (blockedAdCategoriesList != null) {
                                        blockedAdCategoriesList.add(blockedAdCategories);
                                        return;
                                    }
                                    return;
                                }
                                return;
                            }
                            return;
                        case 67232232:
                            if (name.equals(TAG_ERROR)) {
                                // The list is created before the text is read, so even a null text
                                // adds an empty-string entry.
                                if (this.wrapper.getErrors() == null) {
                                    this.wrapper.setErrors(new ArrayList());
                                }
                                String error = vastParser.parseStringElement();
                                if (error != null) {
                                    value = error;
                                }
                                List errors = this.wrapper.getErrors();
                                if (errors != null) {
                                    errors.add(value);
                                    return;
                                }
                                return;
                            }
                            return;
                        case 184043572:
                            // Only creates the list, and only the first time; Extension children
                            // are handled in their own case.
                            if (name.equals(TAG_EXTENSIONS) && this.wrapper.getExtensions() == null) {
                                this.wrapper.setExtensions(new ArrayList());
                                return;
                            }
                            return;
                        case 1083804936:
                            if (name.equals("ViewableImpression")) {
                                // Each ViewableImpression element replaces any earlier value.
                                this.wrapper.setViewableImpression(vastParser.parseElement(ViewableImpressionParser.class, addTagToRoute).getEncapsulatedValue());
                                return;
                            }
                            return;
                        case 1349597094:
                            if (name.equals("Pricing")) {
                                // Each Pricing element replaces any earlier value.
                                this.wrapper.setPricing(vastParser.parseElement(PricingParser.class, addTagToRoute).getEncapsulatedValue());
                                return;
                            }
                            return;
                        case 1391410207:
                            if (name.equals("Extension")) {
                                // No depth counter is checked here; a parsed Extension is stored
                                // only if the Extensions list already exists, and otherwise it is
                                // dropped.
                                Object extension = vastParser.parseElement(VastExtensionParser.class, VastParser.Companion.addTagToRoute(addTagToRoute, TAG_EXTENSIONS)).getEncapsulatedValue();
                                if (extension != null) {
                                    List extensions = this.wrapper.getExtensions();
                                    if (extensions != null) {
                                        extensions.add(extension);
                                        return;
                                    }
                                    return;
                                }
                                return;
                            }
                            return;
                        case 1885066191:
                            // Parsed only while exactly one Creatives is open, with the route
                            // extended by the Creatives segment; null results are not added.
                            if (name.equals("Creative") && this.creativesDepth == 1) {
                                Creative creative = vastParser.parseElement(CreativeParser.class, VastParser.Companion.addTagToRoute(addTagToRoute, TAG_CREATIVES)).getEncapsulatedValue();
                                if (creative != null) {
                                    List creatives = this.wrapper.getCreatives();
                                    if (creatives != null) {
                                        creatives.add(creative);
                                        return;
                                    }
                                    return;
                                }
                                return;
                            }
                            return;
                        case 2114088489:
                            if (name.equals("Impression")) {
                                Impression impression = vastParser.parseElement(ImpressionParser.class, addTagToRoute).getEncapsulatedValue();
                                if (impression != null) {
                                    // The impressions list is created on the first non-null
                                    // Impression; every later one is appended to it.
                                    if (this.wrapper.getImpressions() == null) {
                                        this.wrapper.setImpressions(new ArrayList());
                                    }
                                    List impressions = this.wrapper.getImpressions();
                                    if (impressions != null) {
                                        impressions.add(impression);
                                        return;
                                    }
                                    return;
                                }
                                return;
                            }
                            return;
                        // Any other tag name is ignored by this listener.
                        default:
                            return;
                    }
                }
                return;
            case END_TAG_EVENT:
                String name2 = parser.getName();
                if (name2 != null) {
                    boolean isUriEmpty = true;
                    switch (name2.hashCode()) {
                        case -2077435339:
                            if (name2.equals(TAG_AD_VERIFICATIONS)) {
                                // Mirrors the increment on the opening tag, so balanced XML brings
                                // the counter back to zero after each block.
                                this.adVerificationsDepth--;
                                return;
                            }
                            return;
                        case -1692490108:
                            if (name2.equals(TAG_CREATIVES)) {
                                // Leaving Creatives lowers the depth, so later Creative tags
                                // outside the block no longer pass the depth-1 check.
                                this.creativesDepth--;
                                return;
                            }
                            return;
                        case -1034806157:
                            if (name2.equals(TAG_WRAPPER)) {
                                // A VASTAdTagURI whose text was empty or null leaves a zero-length
                                // URI, which marks the wrapper invalid; getEncapsulatedValue then
                                // returns null.
                                if (this.wrapper.getVastAdTagUri().length() != 0) {
                                    isUriEmpty = false;
                                }
                                if (isUriEmpty) {
                                    this.isValid = false;
                                }
                                // The raw XML string is stored even when the wrapper has just been
                                // marked invalid, using the recorded start column and the current
                                // end column.
                                this.wrapper.setXmlString(VastParserListener.Companion.obtainXmlString(vastParser.getXmlString(), this.startColumn, Integer.valueOf(parser.getColumnNumber())));
                                return;
                            }
                            return;
                        default:
                            return;
                    }
                } else {
                    return;
                }
            default:
                // Any other event kind leaves the wrapper unchanged.
                return;
        }
    }
}
