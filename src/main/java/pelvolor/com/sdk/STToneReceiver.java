/*
 * Declares callbacks for detected tone events, decoder state changes, token updates and failures,
 * and whether registering an event-engine track succeeded.
 */
package pelvolor.com.sdk;

import org.json.JSONArray;

interface STToneReceiver {
    void toneEventOccured(STEvent event);
    void decoderFailedWithError(String errorDescription);
    void decoderIdled();
    void decoderReset();
    void decoderStartedListening();
    void decoderUpdatedToken(long newToken);
    void failedToReadTokenFile(Exception exception);
    void failedToFindTokenInBundle(String bundleLocation);
    void registerEventEngineTrack(long trackID, JSONArray jsonArray);
    void failedToRegisterTrack(long trackID, JSONArray jsonArray);
}
