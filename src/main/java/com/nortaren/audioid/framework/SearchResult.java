/*
 * Immutable record of one match between query audio and a reference, holding an id, a confidence
 * and start/stop offsets in both. SearchController sorts lists of these by confidence before
 * delivering them.
 */
package com.nortaren.audioid.framework;

import java.io.Serializable;

public final class SearchResult implements Serializable {
    private static final long serialVersionUID = -8941046792231333309L;

    private final int resultId;
    private final short confidence;
    private final long queryStart;
    private final long queryStop;
    private final long refStart;
    private final long refStop;

    /**
     * Sets every final field to zero; the annotation marks that no Java code here calls it.
     */
    @SuppressWarnings("unused")
    private SearchResult() {
        this.resultId = 0;
        this.confidence = 0;
        this.refStop = 0;
        this.refStart = 0;
        this.queryStop = 0;
        this.queryStart = 0;
    }

    /**
     * Argument order differs from field order: confidence comes last, after the four offsets.
     */
    protected SearchResult (int id, long queryStart, long queryStop, long refStart, long refStop, short confidence)
    {
        this.resultId = id;
        this.confidence = confidence;
        this.queryStart = queryStart;
        this.queryStop = queryStop;
        this.refStart = refStart;
        this.refStop = refStop;
    }

    public int getResultId() {
        return resultId;
    }

    /**
     * SearchController delivers higher values first.
     */
    public short getConfidence() {
        return confidence;
    }

    public long getQueryStart() {
        return queryStart;
    }

    public long getQueryStop() {
        return queryStop;
    }

    public long getRefStart() {
        return refStart;
    }

    public long getRefStop() {
        return refStop;
    }
}
