/*
 * Holds fixed HTML fragments for assembling a page: html, head and body tags, plus a device-width,
 * non-scalable viewport meta tag.
 */
package com.obleno.core.companion2;

public final class HtmlTemplates {
    public static final String HTML_TAG = "<html>";
    public static final String HTML_TAG_END = "</html>";
    public static final String HEAD_TAG = "<head>";
    public static final String HEAD_TAG_END = "</head>";
    public static final String META_TAG = "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1,user-scalable=no\"/>";
    public static final String BODY_TAG = "<body style=\'padding:0;margin:0;text-align:center\'>";
    public static final String BODY_TAG_END = "</body>";
    /**
     * Pins every img to the top-left and sizes it to the full page, while object-fit: contain
     * keeps its aspect ratio.
     */
    public static final String STYLE_IMG = "<style>img{position: absolute; top: 0; left: 0; width: 100%; height: 100%; object-fit: contain;}</style>";
    public static final HtmlWrapper Companion = new HtmlWrapper();
}
