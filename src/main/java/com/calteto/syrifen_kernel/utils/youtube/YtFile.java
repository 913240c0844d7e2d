/*
 * Holds a YouTube stream URL paired with its Meta; instances are created only within this package
 * and never changed afterwards.
 */
package com.calteto.syrifen_kernel.utils.youtube;

public class YtFile {
    private Meta meta;
    private String url;

    YtFile(Meta meta, String url) {
        this.meta = meta;
        this.url = url;
    }

    public String getUrl()
    {
        return this.url;
    }
    public Meta getMeta()
    {
        return this.meta;
    }

}
