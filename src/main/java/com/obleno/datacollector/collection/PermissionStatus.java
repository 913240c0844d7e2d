/*
 * Permission states, each with a fixed integer code from 0 to 3 that getIntValue returns.
 */
package com.obleno.datacollector.collection;

public enum PermissionStatus {
    NOT_DETERMINED(0),
    RESTRICTED(1),
    DENIED(2),
    AUTHORIZED(3);

    private final int intValue;

    PermissionStatus(int intValue) {
        this.intValue = intValue;
    }

    public final int getIntValue() {
        return this.intValue;
    }
}
