/*
 * States of a detection: not yet finished, positive, negative, no speech, or error.
 */
package com.obleno.interactivead.result;

public enum DetectionOutcome {
    NOT_FINISHED,
    POSITIVE_OUTCOME,
    NEGATIVE_OUTCOME,
    NO_SPEECH,
    ERROR
}
