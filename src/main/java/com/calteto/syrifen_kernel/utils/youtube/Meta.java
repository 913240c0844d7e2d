package com.calteto.syrifen_kernel.utils.youtube;

/** The format of a YouTube stream: its itag and its MIME type. */
public class Meta {
    private final int itag;
    private final String type;

    Meta(int itag, String type) {
        this.itag = itag;
        this.type = type;
    }
}
