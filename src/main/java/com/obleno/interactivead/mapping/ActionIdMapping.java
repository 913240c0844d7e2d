/*
 * Builds, once when the class loads, a table from each Action.ActionId ordinal to a branch number,
 * running from 1 for CALL to 12 for NONE in the order listed.
 */
package com.obleno.interactivead.mapping;

import com.obleno.interactivead.internal.action.Action;

public abstract class ActionIdMapping {
    // Maps each action id ordinal to its branch index in a when statement.
    public static final int[] $EnumSwitchMapping$0;

    static {
        // The array is sized to the whole enum, so any ActionId not listed below keeps the default
        // 0, which matches none of the numbered branches.
        int[] mapping = new int[Action.ActionId.values().length];
        // Each store has its own guard, so if a constant no longer exists at run time the
        // NoSuchFieldError leaves only that slot at 0 and the rest are still filled.
        try {
            mapping[Action.ActionId.CALL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[Action.ActionId.BROWSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[Action.ActionId.NAVIGATE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[Action.ActionId.DOWNLOAD_PASS_FILE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[Action.ActionId.DOWNLOAD_IMAGE_FILE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[Action.ActionId.SEND_EMAIL.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[Action.ActionId.CALENDAR.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[Action.ActionId.SKIP.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[Action.ActionId.PLAY_MEDIA_FILE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[Action.ActionId.PERMISSION.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[Action.ActionId.IN_APP_NOTIFICATION_DISMISS.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[Action.ActionId.NONE.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
        }
        // The table is published only after every slot has been set.
        $EnumSwitchMapping$0 = mapping;
    }
}
