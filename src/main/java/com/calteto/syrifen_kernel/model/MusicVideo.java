package com.calteto.syrifen_kernel.model;

/** A result of the iTunes search; its fields go back to the album-art API within the search's response. */
public class MusicVideo {
    private String artistName;
    private String trackName;
    private String artworkUrl100;
}
