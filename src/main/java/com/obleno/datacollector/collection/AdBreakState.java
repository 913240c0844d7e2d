/*
 * Whether collection is inside or outside an ad break; declaration order gives OUTSIDE 0 and
 * INSIDE 1.
 */
package com.obleno.datacollector.collection;

public enum AdBreakState {
    OUTSIDE_AD_BREAK,
    INSIDE_AD_BREAK
}
