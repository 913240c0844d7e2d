/*
 * Builds a table, indexed by the ordinal of each XmlParserEvent constant, that gives the fixed
 * case numbers 1 to 4 for the start, next, text and end tag events. A switch that reads this table
 * does not depend on the order of the enum constants.
 */
package com.obleno.core.vast;

import com.obleno.core.parser.XmlParserEvent;

public abstract class TagEventSwitchMapOne {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Sized from the enum's current constants. A slot that is never filled keeps 0, which
        // matches no case.
        $EnumSwitchMapping$0 = new int[XmlParserEvent.values().length];
        try {
            TagEventSwitchMapOne.$EnumSwitchMapping$0[XmlParserEvent.START_TAG_EVENT.ordinal()] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError) {
        }
        try {
            TagEventSwitchMapOne.$EnumSwitchMapping$0[XmlParserEvent.NEXT_TAG_EVENT.ordinal()] = 2;
        }
        catch (NoSuchFieldError noSuchFieldError2) {
        }
        try {
            TagEventSwitchMapOne.$EnumSwitchMapping$0[XmlParserEvent.TEXT_TAG_EVENT.ordinal()] = 3;
        }
        catch (NoSuchFieldError noSuchFieldError3) {
        }
        try {
            TagEventSwitchMapOne.$EnumSwitchMapping$0[XmlParserEvent.END_TAG_EVENT.ordinal()] = 4;
        }
        catch (NoSuchFieldError noSuchFieldError4) {
        }
    }
}
