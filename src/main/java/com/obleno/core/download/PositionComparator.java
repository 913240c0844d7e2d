/*
 * Orders ad data by ascending position, counting a null position as -1 so items without one sort
 * before any non-negative position.
 */
package com.obleno.core.download;

import com.obleno.core.podcast.callbacks.PodcastAdData;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Orders ad data by position; a missing position counts as -1.
 */
public final class PositionComparator implements Comparator<PodcastAdData> {
    @Override
    public final int compare(PodcastAdData first, PodcastAdData second) {
        double firstPosition;
        Double firstValue = first.getPosition();
        // Preset to -1 and replaced only when the second item has a position.
        double secondPosition = -1.0d;
        if (firstValue == null) {
            firstPosition = -1.0d;
        } else {
            firstPosition = firstValue.doubleValue();
        }
        Double secondValue = second.getPosition();
        if (secondValue != null) {
            secondPosition = secondValue.doubleValue();
        }
        // For example, null against 2.5 compares -1.0 with 2.5 and returns a negative result.
        return ComparisonsKt.compareValues(firstPosition, secondPosition);
    }
}
