/*
 * Contract for showing a banner ad at a named position and reporting completion to a listener.
 */
package com.calteto.syrifen_kernel.utils;

public interface NimbusBannerAdsInterface {
    public abstract void showAds(String pos, NimbusBannerAds.NimbusBannerCompleteListener nimbusBannerCompleteListener);
}
