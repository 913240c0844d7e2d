/*
 * Mixes a string's hash with two ints as (hashCode + i1) * i2, with int overflow wrapping.
 */
package com.obleno.core.util;

public abstract class HashUtil
{
    public static int combineHash(String s, int i1, int i2)
    {
        // Example: "a" has hash 97, so combineHash("a", 3, 31) gives 100 * 31 = 3100.
        return (s.hashCode() + i1)*i2;
    }
}
