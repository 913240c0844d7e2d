package com.obleno.datacollector.util;

public abstract class HashUtil {
    // Combines a string's hash code with an offset and a multiplier.
    public static int mixHash(String value, int offset, int multiplier) {
        // Overflow wraps silently and a null value throws; offset 1, "a" (hash 97) and multiplier
        // 31 give 3038.
        return (offset + value.hashCode()) * multiplier;
    }
}
