package com.nortaren.audioid.framework;

import java.util.ArrayList;

/** Reports a search result as the native search does when it recognises a fingerprint (its stand-in never does). */
public final class NativeSearch {

    public static void recognise(int fingerprintId) {
        ArrayList<SearchResult> results = new ArrayList<>();
        results.add(new SearchResult(fingerprintId, 0, 8000, 0, 8000, (short) 90));
        IdentificationControllerImpl.getInstance().onSearchResult(results, 1, ProductType.AUDIOID_INAPP);
    }
}
