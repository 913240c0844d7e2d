package com.obleno.core.download;

import com.obleno.core.podcast.callbacks.PodcastAdData;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Orders ad data by position; a missing position counts as -1.
 */
public final class PositionComparator implements Comparator<PodcastAdData> {
    @Override
    public final int compare(PodcastAdData podcastAdData, PodcastAdData podcastAdData2) {
        double d;
        Double position = podcastAdData.getPosition();
        double d2 = -1.0d;
        if (position == null) {
            d = -1.0d;
        } else {
            d = position.doubleValue();
        }
        Double position2 = podcastAdData2.getPosition();
        if (position2 != null) {
            d2 = position2.doubleValue();
        }
        return ComparisonsKt.compareValues(d, d2);
    }
}
