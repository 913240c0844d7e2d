/*
 * Fills two ordinal-indexed tables at class load, giving three InteractivityEvent constants and
 * three EventType constants the branch numbers 1 to 3 for switch statements.
 */
package com.obleno.interactivead.coupon;

import com.obleno.interactivead.InteractivityEvent;
import com.obleno.interactivead.data.EventType;

// Ordinal-to-branch tables for switches over InteractivityEvent and EventType.
public abstract class InteractivityEventMapping {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        // Constants without an entry keep 0, so a switch reading this table sends them to its
        // default branch.
        int[] mapping = new int[InteractivityEvent.values().length];
        // Separate try blocks let one missing constant be skipped without losing the other
        // entries.
        try {
            mapping[InteractivityEvent.AD_WILL_BE_SKIPPED.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[InteractivityEvent.SKIP_AD.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[InteractivityEvent.EXTEND_AD.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        $EnumSwitchMapping$0 = mapping;
        // The local is reused for the second table; the first array is already stored in its
        // field, so reassigning the local leaves it intact.
        mapping = new int[EventType.values().length];
        try {
            mapping[EventType.DETECTED.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[EventType.NOT_DETECTED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[EventType.NO_SPEECH.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        $EnumSwitchMapping$1 = mapping;
    }
}
