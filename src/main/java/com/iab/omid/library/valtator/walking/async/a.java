/*
 * Holds a copied set of session ids, a JSON payload and a timestamp for tasks built on b.
 */
package com.iab.omid.library.valtator.walking.async;

import java.util.HashSet;

import org.json.JSONObject;

public abstract class a extends b {

    protected final HashSet<String> c_2;
    protected final JSONObject d;
    protected final long e;

    public a(b.b_2 callback,
             HashSet<String> sessionIds,
             JSONObject json,
             long timestamp) {
        super(callback);
        // Copying the set means later changes to the caller's set do not change which sessions are
        // targeted.
        this.c_2 = new HashSet<>(sessionIds);
        this.d = json;
        this.e = timestamp;
    }
}
