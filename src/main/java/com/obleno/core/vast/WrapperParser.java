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


    public final Wrapper wrapper = new Wrapper();
    public boolean isValid = true;
    public Integer startColumn;
    public int creativesDepth;
    public int adVerificationsDepth;

    @Override
    public final Wrapper getEncapsulatedValue() {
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
                Wrapper wrapper2 = this.wrapper;
                String attributeValue = parser.getAttributeValue((String) null, ATTRIBUTE_FOLLOW_ADDITIONAL_WRAPPERS);
                wrapper2.setFollowAdditionalWrappers(attributeValue != null ? Boolean.valueOf(String_UtilsKt.toBooleanPermissive(attributeValue)) : Boolean.TRUE);
                Wrapper wrapper3 = this.wrapper;
                String attributeValue2 = parser.getAttributeValue((String) null, ATTRIBUTE_ALLOW_MULTIPLE_ADS);
                wrapper3.setAllowMultipleAds(attributeValue2 != null ? Boolean.valueOf(String_UtilsKt.toBooleanPermissive(attributeValue2)) : Boolean.FALSE);
                Wrapper wrapper4 = this.wrapper;
                String attributeValue3 = parser.getAttributeValue((String) null, ATTRIBUTE_FALLBACK_ON_NO_AD);
                wrapper4.setFallbackOnNoAd(attributeValue3 != null ? Boolean.valueOf(String_UtilsKt.toBooleanPermissive(attributeValue3)) : null);
                return;
            case NEXT_TAG_EVENT:
                VastParser.Companion routeHelper = VastParser.Companion;
                String addTagToRoute = routeHelper.addTagToRoute(route, TAG_WRAPPER);
                String name = parser.getName();
                if (name != null) {
                    String value = "";
                    switch (name.hashCode()) {
                        case -2077435339:
                            if (name.equals(TAG_AD_VERIFICATIONS)) {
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
                                this.wrapper.setAdSystem(vastParser.parseElement(AdSystemParser.class, addTagToRoute).getEncapsulatedValue());
                                return;
                            }
                            return;
                        case -1320080837:
                            if (name.equals("Verification") && this.adVerificationsDepth == 1) {
                                Object verification = vastParser.parseElement(VerificationParser.class, VastParser.Companion.addTagToRoute(addTagToRoute, TAG_AD_VERIFICATIONS)).getEncapsulatedValue();
                                if (verification != null) {
                                    List encapsulatedValue = this.wrapper.getAdVerifications();
                                    if (encapsulatedValue != null) {
                                        encapsulatedValue.add(verification);
                                        return;
                                    }
                                    return;
                                }
                                return;
                            }
                            return;
                        case -587420703:
                            if (name.equals(TAG_VAST_AD_TAG_URI)) {
                                Wrapper wrapper5 = this.wrapper;
                                String parseStringElement$obleno_core_release = vastParser.parseStringElement();
                                if (parseStringElement$obleno_core_release != null) {
                                    value = parseStringElement$obleno_core_release;
                                }
                                wrapper5.setVastAdTagUri(value);
                                return;
                            }
                            return;
                        case -529065333:
                            if (name.equals("BlockedAdCategories")) {
                                Object blockedAdCategories = vastParser.parseElement(BlockedAdCategoriesParser.class, addTagToRoute).getEncapsulatedValue();
                                if (blockedAdCategories != null) {
                                    if (this.wrapper.getBlockedAdCategories() == null) {
                                        this.wrapper.setBlockedAdCategories(new ArrayList());
                                    }
                                    List encapsulatedValue2 = this.wrapper.getBlockedAdCategories();
                                    if (encapsulatedValue2 != null) {
                                        encapsulatedValue2.add(blockedAdCategories);
                                        return;
                                    }
                                    return;
                                }
                                return;
                            }
                            return;
                        case 67232232:
                            if (name.equals(TAG_ERROR)) {
                                if (this.wrapper.getErrors() == null) {
                                    this.wrapper.setErrors(new ArrayList());
                                }
                                String parseStringElement$obleno_core_release2 = vastParser.parseStringElement();
                                if (parseStringElement$obleno_core_release2 != null) {
                                    value = parseStringElement$obleno_core_release2;
                                }
                                List encapsulatedValue3 = this.wrapper.getErrors();
                                if (encapsulatedValue3 != null) {
                                    encapsulatedValue3.add(value);
                                    return;
                                }
                                return;
                            }
                            return;
                        case 184043572:
                            if (name.equals(TAG_EXTENSIONS) && this.wrapper.getExtensions() == null) {
                                this.wrapper.setExtensions(new ArrayList());
                                return;
                            }
                            return;
                        case 1083804936:
                            if (name.equals("ViewableImpression")) {
                                this.wrapper.setViewableImpression(vastParser.parseElement(ViewableImpressionParser.class, addTagToRoute).getEncapsulatedValue());
                                return;
                            }
                            return;
                        case 1349597094:
                            if (name.equals("Pricing")) {
                                this.wrapper.setPricing(vastParser.parseElement(PricingParser.class, addTagToRoute).getEncapsulatedValue());
                                return;
                            }
                            return;
                        case 1391410207:
                            if (name.equals("Extension")) {
                                Object extension = vastParser.parseElement(VastExtensionParser.class, VastParser.Companion.addTagToRoute(addTagToRoute, TAG_EXTENSIONS)).getEncapsulatedValue();
                                if (extension != null) {
                                    List encapsulatedValue4 = this.wrapper.getExtensions();
                                    if (encapsulatedValue4 != null) {
                                        encapsulatedValue4.add(extension);
                                        return;
                                    }
                                    return;
                                }
                                return;
                            }
                            return;
                        case 1885066191:
                            if (name.equals("Creative") && this.creativesDepth == 1) {
                                Creative encapsulatedValue5 = vastParser.parseElement(CreativeParser.class, VastParser.Companion.addTagToRoute(addTagToRoute, TAG_CREATIVES)).getEncapsulatedValue();
                                if (encapsulatedValue5 != null) {
                                    List encapsulatedValue6 = this.wrapper.getCreatives();
                                    if (encapsulatedValue6 != null) {
                                        encapsulatedValue6.add(encapsulatedValue5);
                                        return;
                                    }
                                    return;
                                }
                                return;
                            }
                            return;
                        case 2114088489:
                            if (name.equals("Impression")) {
                                Impression encapsulatedValue7 = vastParser.parseElement(ImpressionParser.class, addTagToRoute).getEncapsulatedValue();
                                if (encapsulatedValue7 != null) {
                                    if (this.wrapper.getImpressions() == null) {
                                        this.wrapper.setImpressions(new ArrayList());
                                    }
                                    List encapsulatedValue8 = this.wrapper.getImpressions();
                                    if (encapsulatedValue8 != null) {
                                        encapsulatedValue8.add(encapsulatedValue7);
                                        return;
                                    }
                                    return;
                                }
                                return;
                            }
                            return;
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
                                this.adVerificationsDepth--;
                                return;
                            }
                            return;
                        case -1692490108:
                            if (name2.equals(TAG_CREATIVES)) {
                                this.creativesDepth--;
                                return;
                            }
                            return;
                        case -1034806157:
                            if (name2.equals(TAG_WRAPPER)) {
                                if (this.wrapper.getVastAdTagUri().length() != 0) {
                                    isUriEmpty = false;
                                }
                                if (isUriEmpty) {
                                    this.isValid = false;
                                }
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
                return;
        }
    }
}
