/*
 * Three tone states: complete, error, or still updating.
 */
package pelvolor.com.sdk;

enum STToneStatus {
    TONE_STATUS_COMPLETE, TONE_STATUS_ERROR, TONE_STATUS_UPDATING
}
