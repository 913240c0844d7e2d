/* Stand-in for the OM SDK inside the Nimbus ads SDK (an ad service, not rebuilt): the registry of its ad sessions. */
package com.iab.omid.library.valtator.internal;

import com.iab.omid.library.valtator.adsession.a;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

public class c {
    private static final c INSTANCE = new c();

    private final Collection<a> adSessions = new CopyOnWriteArrayList<>();

    public static c c() {
        return INSTANCE;
    }

    public Collection<a> b() {
        return adSessions;
    }
}
