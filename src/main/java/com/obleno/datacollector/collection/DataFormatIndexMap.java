/*
 * Table from DataFormatEnum ordinal to case number, with JSON at 1, PROTOBUF at 2 and unlisted
 * constants at 0.
 */
package com.obleno.datacollector.collection;

import com.obleno.datacollector.config.DataFormatEnum;

public abstract class DataFormatIndexMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[DataFormatEnum.values().length];
        try {
            // Each assignment is guarded on its own, so one absent constant does not stop the
            // other.
            mapping[DataFormatEnum.JSON.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[DataFormatEnum.PROTOBUF.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
