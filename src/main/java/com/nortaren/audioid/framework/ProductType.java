/*
 * The four products a controller can hold, each with its own SDK string.
 */
package com.nortaren.audioid.framework;

public enum ProductType {
    AUDIOID_SERVER,
    AUDIOID_CDS,
    AUDIOID_INAPP,
    AUDIOID_EXTRACTOR;
}
