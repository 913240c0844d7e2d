/*
 * Builds a table from WorkManager state ordinals to case numbers: CANCELLED 1, SUCCEEDED 2, FAILED
 * 3, and every other state 0.
 */
package com.obleno.core.download;

import androidx.work.WorkInfo;

public abstract class WorkStateSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[WorkInfo.State.values().length];
        // If a constant is absent at runtime, the caught NoSuchFieldError leaves its slot at 0 and
        // setup continues.
        try {
            mapping[WorkInfo.State.CANCELLED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[WorkInfo.State.SUCCEEDED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[WorkInfo.State.FAILED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
