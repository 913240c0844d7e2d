/*
 * Works like the sibling task but publishes through method b of each matching session's state
 * publisher. It skips publishing entirely when utils.c.h matches the payload against b.a().
 */
package com.iab.omid.library.valtator.walking.async;

import android.text.TextUtils;

import java.util.HashSet;

import org.json.JSONObject;

public class f extends com.iab.omid.library.valtator.walking.async.a {

    public f(b.b_2 callback,
             HashSet<String> sessionIds,
             JSONObject json,
             long timestamp) {
        super(callback, sessionIds, json, timestamp);
    }

    private void b(String contents) {
        com.iab.omid.library.valtator.internal.c apm = com.iab.omid.library.valtator.internal.c.c();
        if (apm != null) {
            for (com.iab.omid.library.valtator.adsession.a session : apm.b()) {
                if (c_2.contains(session.getAdSessionId())) {
                    session.getAdSessionStatePublisher().b(contents, e);
                }
            }
        }
    }

    @Override
    protected String doInBackground(Object... params) {

        // Nothing to publish when the check against the callback's state succeeds
        if (com.iab.omid.library.valtator.utils.c.h(d, b.a())) {
            // A null result makes onPostExecute skip publishing, because TextUtils.isEmpty treats
            // null as empty.
            return null;
        }

        // Reached only when the check fails, and hands the payload to b.a before it is serialized.
        b.a(d);

        return d.toString();
    }

    @Override
    protected void onPostExecute(String contents) {
        // Null or empty strings skip the session loop; the superclass step runs either way.
        if (!TextUtils.isEmpty(contents)) {
            b(contents);
        }

        super.onPostExecute(contents);
    }
}
