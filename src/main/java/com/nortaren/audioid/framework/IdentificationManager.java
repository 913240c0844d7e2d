/*
 * Gives apps the one shared controller instance; the class itself cannot be instantiated.
 */
package com.nortaren.audioid.framework;

public class IdentificationManager {
    private static IdentificationController singleton = IdentificationControllerImpl.getInstance();

    private IdentificationManager() {}

    public static IdentificationController sharedController() {
        return singleton;
    }
}
