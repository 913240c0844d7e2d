/*
 * Translates AdBreakState ordinals into case numbers: INSIDE_AD_BREAK becomes 1 and
 * OUTSIDE_AD_BREAK becomes 2, and a caught NoSuchFieldError leaves that slot 0.
 */
package com.obleno.datacollector.collection;

public abstract class AdBreakStateOrdinalMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[AdBreakState.values().length];
        try {
            mapping[AdBreakState.INSIDE_AD_BREAK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[AdBreakState.OUTSIDE_AD_BREAK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
