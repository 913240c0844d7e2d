/*
 * Fills, once at class load, an array indexed by ActionId ordinal whose entries are the branch
 * numbers 1 to 10 used by ActionFactory's switch.
 */
package com.obleno.interactivead.action;

import com.obleno.interactivead.internal.action.Action.ActionId;

// Ordinal-to-branch table for switches over ActionId.
public abstract class ActionIdMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Sized to the enum's constant count at run time; any constant not assigned below keeps 0,
        // which a switch over this table treats as its default branch.
        int[] mapping = new int[ActionId.values().length];
        // Each assignment has its own try block, so a NoSuchFieldError for one absent constant
        // skips only that entry and the rest of the table is still filled.
        try {
            mapping[ActionId.BROWSE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[ActionId.CALENDAR.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[ActionId.CALL.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[ActionId.DOWNLOAD_IMAGE_FILE.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[ActionId.DOWNLOAD_PASS_FILE.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[ActionId.NAVIGATE.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[ActionId.PERMISSION.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[ActionId.PLAY_MEDIA_FILE.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[ActionId.SEND_EMAIL.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[ActionId.SKIP.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
