package com.obleno.core.radevents;

import java.util.Comparator;

import com.obleno.core.rad.PrioritizedAd;

import kotlin.comparisons.ComparisonsKt;

/**
 * Orders {@link PrioritizedAd}s by their sort order, ascending; a null sort order comes first.
 */
public final class SortOrderComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        // Raw Comparator: both arguments must be PrioritizedAd, or the cast throws
        // ClassCastException.
        return ComparisonsKt.compareValues(((PrioritizedAd) first).sortOrder, ((PrioritizedAd) second).sortOrder);
    }
}
