/* Stand-in for the OM SDK inside the Nimbus ads SDK (an ad service, not rebuilt): an ad session with its id and its state publisher. */
package com.iab.omid.library.valtator.adsession;

public class a {
    private final String adSessionId;
    private final StatePublisher statePublisher = new StatePublisher();

    public a(String adSessionId) {
        this.adSessionId = adSessionId;
    }

    public String getAdSessionId() {
        return adSessionId;
    }

    public StatePublisher getAdSessionStatePublisher() {
        return statePublisher;
    }

    /** Publishes the native view state to the session (a: the whole state, b: a change); keeps the last one. */
    public static class StatePublisher {
        private String lastState;

        public void a(String state, long timestamp) {
            lastState = state;
        }

        public void b(String state, long timestamp) {
            lastState = state;
        }
    }
}
