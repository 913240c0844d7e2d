/*
 * Checked exception the controller throws, for example on a certificate copy failure, no product
 * added, or samples pushed during internal recording.
 */
package com.nortaren.audioid.framework;

/**
 * Exceptions for audioid SDK
 */

public class AudioidException extends Exception {
    private static final long serialVersionUID = 1L;

    public AudioidException() {
        super();
    }

    public AudioidException(String message, Throwable cause) {
        super(message, cause);
    }

    public AudioidException(String detailMessage) {
        super(detailMessage);
    }

    public AudioidException(Throwable throwable) {
        super(throwable);
    }
}
