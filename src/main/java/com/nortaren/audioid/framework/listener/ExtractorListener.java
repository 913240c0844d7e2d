/*
 * Callbacks reporting a written fingerprint file or an extraction failure.
 */
package com.nortaren.audioid.framework.listener;

import java.io.File;

public interface ExtractorListener {

    public void fingerprintFileWritten(File fp);
    public void extractionDidFail(String errorMessage, Integer errorCode);
}
