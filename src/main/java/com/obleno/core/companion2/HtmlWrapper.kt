/*
 * Turns ad creative content into standalone HTML pages: a static resource becomes a full-screen
 * image page, iframe markup gets a black, margin-free body, and arbitrary markup gets a head
 * carrying an image-fitting style and a fixed viewport. The methods share no state and can be
 * called in any order.
 */
package com.obleno.core.companion2

class HtmlWrapper() {

    /**
     * The resource goes unescaped into the src attribute, and the style makes the image fill the
     * viewport while keeping its aspect ratio.
     */
    internal fun preProcessStaticResource(staticRes: String): String {
        return "<html>" +
                "<head>" +
                "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"/>" +
                "<style>img{position: absolute; top: 0; left: 0; width: 100%; height: 100%; object-fit: contain;}</style>" +
                "</head><body style=\"margin: 0; padding: 0\">" +
                "<img src=\"$staticRes\"></body></html>"
    }

    /**
     * Returns null for null input; otherwise only the first "<iframe" occurrence is given 100%
     * width and height, and later iframes keep their own size.
     */
    internal fun preProcessIFrameContent(s: String?): String? {
        return if (s == null) {
            null
        } else "<html>" +
                "<html>" +
                " <head> " +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"></head>" +
                " <body style=\"background:black;margin:0 0 0 0; padding:0 0 0 0;\"> " + s.replaceFirst(
            "<iframe",
            "<iframe width=\"100%\" height=\"100%\""
        ) + "" +
                "</body>" +
                " </html> "
    }



    /**
     * Rebuilds the page around a head that carries the image style and a non-scalable viewport,
     * adding html and body tags when the input lacks them.
     */
    internal fun handleContent(htmlData: String): String {
        // Both positions refer to the first occurrence in the original input and are reused later
        // to copy the head out of it; -1 means not found.
        val headStartIndex = htmlData.indexOf("<head>")
        // 7 is the length of "</head>"
        val headEndIndex = htmlData.indexOf("</head>").let { if (it == -1) -1 else it + 7 }

        // Strip the <head> section from the content
        var htmlDataModified = htmlData
        // The head is removed only when both tags exist in order, e.g. "<head></head><p>x</p>"
        // gives start 0 and end 13, leaving "<p>x</p>".
        if (headStartIndex != -1 && headEndIndex != -1 && headEndIndex > headStartIndex) {
            htmlDataModified = htmlData.removeRange(headStartIndex, headEndIndex)
        }
        val sb = StringBuilder()
        if (!htmlData.contains("<html>")) {
            sb.append("<html>")
            val headContent = StringBuilder()
            // An end at or before the start, which includes a missing </head>, falls back to a
            // default head; otherwise the page's own head is kept, with the style and viewport
            // inserted right after its opening tag.
            if (headStartIndex == -1 || headEndIndex <= headStartIndex) {
                headContent.append("<head><style>img{position: absolute; top: 0; left: 0; width: 100%; height: 100%; object-fit: contain;}</style><meta name=\"viewport\" content=\"width=device-width,initial-scale=1,user-scalable=no\"/></head>")
            } else {
                headContent.append(
                    htmlData.substring(
                        headStartIndex,
                        headEndIndex
                    )
                        .replaceFirst(
                            "<head>",
                            "<head><style>img{position: absolute; top: 0; left: 0; width: 100%; height: 100%; object-fit: contain;}</style><meta name=\"viewport\" content=\"width=device-width,initial-scale=1,user-scalable=no\"/>",
                            false
                        )
                )
            }

            sb.append(headContent)
            // Only the literal "<body>" text is matched, so a fragment like "<p>x</p>" gets a
            // centered, margin-free body.
            if (!htmlDataModified.contains("<body>")) {
                sb.append("<body style='padding:0;margin:0;text-align:center'>$htmlDataModified</body>")
            } else {
                sb.append(htmlDataModified)
            }

            sb.append("</html>")
        } else {
            val headContent = StringBuilder()
            if (headStartIndex == -1 || headEndIndex <= headStartIndex) {
                headContent.append("<head><style>img{position: absolute; top: 0; left: 0; width: 100%; height: 100%; object-fit: contain;}</style><meta name=\"viewport\" content=\"width=device-width,initial-scale=1,user-scalable=no\"/></head>")
            } else {
                headContent.append(
                    htmlData.substring(
                        headStartIndex,
                        headEndIndex
                    )
                        .replaceFirst(
                            "<head>",
                            "<head><style>img{position: absolute; top: 0; left: 0; width: 100%; height: 100%; object-fit: contain;}</style><meta name=\"viewport\" content=\"width=device-width,initial-scale=1,user-scalable=no\"/>",
                            false
                        )
                )
            }

            // The rebuilt head goes directly after the first <html> tag of the head-stripped
            // content.
            sb.append(
                htmlDataModified.replaceFirst("<html>", """<html>$headContent""", false)
            )
        }

        return sb.toString()

    }

}
