/*
 * Converts the JSON payload to a string in doInBackground. In onPostExecute it passes that string
 * and the timestamp to method a of each session's state publisher, for every session from
 * c.c().b() whose id is in the set, and then runs the superclass step.
 */
package com.iab.omid.library.valtator.walking.async;

import java.util.HashSet;

import org.json.JSONObject;

public class e extends com.iab.omid.library.valtator.walking.async.a {

    public e(b.b_2 callback,
             HashSet<String> sessionIds,
             JSONObject json,
             long timestamp) {
        super(callback, sessionIds, json, timestamp);
    }

    private void b(String contents) {
        com.iab.omid.library.valtator.internal.c apm = com.iab.omid.library.valtator.internal.c.c();
        // When c.c() returns null no session is notified, but the superclass onPostExecute still
        // runs.
        if (apm != null) {
            for (com.iab.omid.library.valtator.adsession.a session : apm.b()) {
                if (c_2.contains(session.getAdSessionId())) {
                    session.getAdSessionStatePublisher().a(contents, e);
                }
            }
        }
    }

    @Override
    protected String doInBackground(Object... params) {
        return d.toString();
    }

    @Override
    protected void onPostExecute(String contents) {
        b(contents);

        super.onPostExecute(contents);
    }
}
