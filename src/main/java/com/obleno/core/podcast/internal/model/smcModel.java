package com.obleno.core.podcast.internal.model;

/**
 * A podcast's SMC side file, the JSON form of its ad breaks: {"vast": "<VAST ...>"}, the VAST of its ads.
 */
public class smcModel {
    public String vast;
}
